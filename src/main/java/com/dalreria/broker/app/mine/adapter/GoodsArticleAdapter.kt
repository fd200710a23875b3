/*
 * Binds article entries to the rows of mine_item_goods_article. It loads each icon with the same
 * placeholder for loading and error, fills the title, visit count and share count, and registers
 * the delete icon and the row container for child clicks. articleType decides whether the delete
 * icon stays shown.
 */
package com.dalreria.broker.app.mine.adapter

import android.view.View
import android.widget.ImageView
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.ArticleListBean
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class GoodsArticleAdapter(articleType: Int, datas: List<ArticleListBean.ArticleBean>) :
    CommonRecyclerAdapter<ArticleListBean.ArticleBean>(
        datas,
        R.layout.mine_item_goods_article
    ) {
    /**
     * Starts at 1 and is replaced in init by the constructor argument; convert reads it for every
     * row, so a later change affects only rows bound after it.
     */
    var articleType: Int = 1

    init {
        // Registers the delete icon and the whole row as child-click targets, so the host can tell
        // a delete tap from an open tap.
        addChildClickViewIds(R.id.ivDel, R.id.rlayoutItem)
        this.articleType = articleType
    }

    override fun convert(holder: ViewRecyclerHolder, item: ArticleListBean.ArticleBean) {
        ImageLoaderManager.loadImage(
            item.articleIcon,
            R.mipmap.img_placeholder,
            R.mipmap.img_placeholder,
            holder.getView(R.id.ivPic)
        )
        holder.setText(R.id.tvTitle, item.articleTitle)
            .setText(R.id.tvGetCustomer, "${item.visitCount}人次")
            .setText(R.id.tvShareNum, item.shareCount)
        // For type 1 the delete icon is hidden; for other types convert leaves its visibility as
        // the layout set it.
        if (this.articleType == 1) {
            holder.getView<ImageView>(R.id.ivDel).visibility = View.GONE
        }
    }

}
