/*
 * A centered popup that shows an ArticleShareBean's content in a scrollable text view and gives
 * four buttons: copy the content to the clipboard, share without it, ask for another text, or
 * close. Copy and share both report through ShareCopyLister.onCopyShare and then dismiss. The
 * change button hands the text view to listener.nextTo, which may call changeText to swap the
 * shown bean. When onlyText is true, the change button is hidden.
 */
package com.dalreria.broker.app.widget

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ArticleShareBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick

@SuppressLint("ViewConstructor")
class CopyCaptionPopup(
    context: Context,
    val listener: ShareCopyLister,
    var articleShareBean: ArticleShareBean,
    var onlyText: Boolean = false
) :
    CenterPopupView(context), View.OnClickListener {
    var position: Int = 0

    interface ShareCopyLister {
        fun nextTo(tvContext: TextView)
        fun onCopyShare(articleShareBean: ArticleShareBean)
    }

    /**
     * The content goes to the clipboard as plain text labelled "copyText", and the same bean is
     * then passed to the listener.
     */
    @BehaviorClick(code = "jjy-0279")
    private fun copyTvCopy() {
        /**
         * 复制口播到粘贴板，并通知外部处理
         *
         */
        val clipboard = this.context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("copyText", articleShareBean.content)
        clipboard.setPrimaryClip(clip)
        listener.onCopyShare(articleShareBean)
        dismiss()
    }

    /**
     * The listener receives a fresh, empty ArticleShareBean rather than the one on screen.
     */
    @BehaviorClick(code = "jjy-0280")
    private fun copyTvShare() {
        /**
         * 不带口播内容，通知外部处理分享
         *
         */
        listener.onCopyShare(ArticleShareBean())
        dismiss()
    }

    /**
     * Assigned in onCreate, so calling changeText before the popup is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvContext: TextView

    /**
     * Replacing the stored bean means a later copy uses the new content; scrolling back to the top
     * keeps the new text from opening at the old offset.
     */
    fun changeText(articleShareBean: ArticleShareBean) {
        this.articleShareBean = articleShareBean
        tvContext.text = articleShareBean.content
        tvContext.scrollTo(0, 0)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_copy_caption
    }

    /**
     * Each read builds a new popup instance from the same arguments rather than returning this
     * one. That instance cannot be closed by an outside touch or the back key.
     */
    val popupView: CopyCaptionPopup?
        get() = XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(CopyCaptionPopup(context, listener, articleShareBean, onlyText)) as CopyCaptionPopup

    override fun onCreate() {
        super.onCreate()
        tvContext = findViewById<TextView>(R.id.copyTvContext)
        findViewById<TextView>(R.id.copyTvChange).visibility = if (onlyText) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.copyTvChange).setOnClickListener(this)
        findViewById<TextView>(R.id.copyTvShare).setOnClickListener(this)
        findViewById<TextView>(R.id.copyTvCopy).setOnClickListener(this)
        findViewById<ImageView>(R.id.copyIvClose).setOnClickListener(this)
        // Lets long content scroll inside the TextView itself.
        tvContext.movementMethod = ScrollingMovementMethod.getInstance();
        changeText(articleShareBean)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.copyTvShare -> copyTvShare()
            R.id.copyTvCopy -> copyTvCopy()
            R.id.copyTvChange -> listener.nextTo(tvContext)
            R.id.copyIvClose -> dismiss()
        }
    }
}
