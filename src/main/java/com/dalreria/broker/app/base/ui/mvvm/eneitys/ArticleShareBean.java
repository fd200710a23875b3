package com.dalreria.broker.app.base.ui.mvvm.eneitys;

/**
 * 文章分享文案：复制到粘贴板的口播内容，和它所属文章的 id（分享回调 "CopyEssay" 带回）。
 */
public class ArticleShareBean {
    /** Empty for a share without a caption (CopyCaptionPopup's 直接分享): no caption, no id. */
    public String brokerGetCustomerFriendsArticleId = "";
    public String content = "";
}
