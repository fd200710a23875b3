/*
 * Binds friend-picture entries to grid rows: it loads picContent into the image with a placeholder
 * and shows hotDegree followed by "次". The srl view is registered for child clicks so the host
 * handles taps.
 */
package com.dalreria.broker.app.mine.adapter

import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.FriendspicBean
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class MaterialFriendsAdapter(datas: List<FriendspicBean.FriendsListBean>) :
    CommonRecyclerAdapter<FriendspicBean.FriendsListBean>(datas, R.layout.mine_item_material_friends) {

    init {
        addChildClickViewIds(R.id.srl)
    }

    override fun convert(holder: ViewRecyclerHolder, item: FriendspicBean.FriendsListBean) {
        ImageLoaderManager.loadImage(item.picContent,R.mipmap.img_placeholder,R.mipmap.img_placeholder,holder.getView(R.id.ivContent))
        // The count is interpolated as is, so a null hotDegree would show as "null次".
        holder.setText(R.id.tvHotDegree, "${item.hotDegree}次")
    }
}
