/*
 * Bottom-sheet dialog that shows the share options and forwards each tap to one registered
 * listener. The caller creates it with newInstance, registers the listener with
 * setOnClickShareListener, then shows it. initEvents wires every option view so that the sheet is
 * dismissed first and the matching listener method runs next. With no listener set, a tap only
 * closes the sheet.
 */
package com.dalreria.broker.app.mine.util.share

import android.view.View
import android.widget.TextView

import com.dalreria.broker.app.mine.R
import kotlinx.android.synthetic.main.mine_share_fragment_dialog.*

class ShareFragmentDialog : BaseBottomSheetDialogFragment() {

    private var listener: OnClickShareListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.mine_share_fragment_dialog
    }

    override fun initEvents(view: View) {
        tvPrivateSend.setOnClickListener {
            dismiss()
            listener?.onPrivateSendClick()
        }
        tvWxShare.setOnClickListener {
            dismiss()
            listener?.onWXFriendShareClick()
        }
        tvFriendCircle.setOnClickListener {
            dismiss()
            listener?.onWXFriendCircleShareClick()
        }

        tvWeiBoShare.setOnClickListener {
            dismiss()
            listener?.onWeiBoShareClick()
        }

        tvQQFriend.setOnClickListener {
            dismiss()
            listener?.onQQFriendShareClick()
        }

        tvDouYinShare.setOnClickListener {
            dismiss()
            listener?.onDouYinShareClick()
        }

        tvCopyLink.setOnClickListener {
            dismiss()
            listener?.onCopyLinkClick()
        }
    }

    // Replaces any earlier listener; only one is kept at a time.
    fun setOnClickShareListener(listener: OnClickShareListener) {
        this.listener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(): ShareFragmentDialog {
            return ShareFragmentDialog()
        }
    }

    override fun isTransBac(): Boolean {
        return true
    }
}
