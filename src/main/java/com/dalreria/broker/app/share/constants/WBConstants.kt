/*
 * Holds the Weibo app key, the OAuth redirect URL and the requested scopes as compile-time
 * constants. SCOPE is one comma-separated string joined from three literals.
 */
package com.dalreria.broker.app.share.constants

object WBConstants {

    /**
     * 第三方应用在新浪微博官网申请的唯一标识，相当于微信分享里面的APPID
     */
    const val APP_KEY = "YOUR_WEIBO_APP_KEY"

    /**
     * 授权回调地址
     */
    const val REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"

    /**
     * SCOPE 应用申请的高级权限，多个权限用逗号分隔
     */
    const val SCOPE = (
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,invitation_write")

}
