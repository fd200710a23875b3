package com.dalreria.broker.app.base.services

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalreria.broker.app.base.draftvideodb.DraftVideoDb
import com.dalreria.broker.app.base.interfaces.OnLoadDraftListListener
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MessageInfoBean
import com.dalreria.broker.app.base.user.UserManager
import org.wcy.android.utils.RxActivityTool
import org.wcy.android.utils.RxTool
import java.util.concurrent.Executors

/**
 * The video service's part that lives on the device: the drafts the recorder saved (DraftBean's
 * table, the signed-in user's rows), read and deleted off the main thread. The video pages
 * themselves (the /video routes) and the private-send picker belong to the video module, which the first
 * commit doesn't hold.
 */
@Route(path = "/video/video_service")
class VideoServiceImpl : VideoService {

    private val executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    override fun init(context: Context?) {
    }

    override fun enterVideoDetails(videoIDArr: Array<String>, pos: Int) {
        val bundle = Bundle()
        bundle.putStringArray("video_id_array", videoIDArr)
        bundle.putInt("video_current_pos", pos)
        ARouter.getInstance().build("/video/video_details").with(bundle).navigation(RxActivityTool.currentActivity())
    }

    override fun privateSendShare(fragmentManager: FragmentManager, messageInfoBean: MessageInfoBean) {
        // The friend picker that sends messageInfoBean as a chat message is a page of the video
        // module, which is not here.
    }

    override fun deleteDraftByID(draftID: Long) {
        val db = DraftVideoDb.get(RxTool.getContext())
        executor.execute { db.delete(draftID) }
    }

    override fun getDraftVideoList(listener: OnLoadDraftListListener?) {
        val db = DraftVideoDb.get(RxTool.getContext())
        val userId = UserManager.getInstance().userInfo.id.toString()
        executor.execute {
            try {
                val list = db.list(userId)
                main.post { listener?.onLoadDraft(list) }
            } catch (e: Exception) {
                main.post { listener?.onLoadDraftError(e.message) }
            }
        }
    }
}
