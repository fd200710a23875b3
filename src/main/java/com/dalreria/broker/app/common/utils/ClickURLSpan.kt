/*
 * Swaps the plain URLSpans in a TextView's text for spans that open their link through
 * WebViewLoad, drawn in comm_color with no underline. stripUnderline keeps each span's start and
 * end, then reassigns the text.
 */
package com.dalreria.broker.app.common.utils

import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalreria.broker.app.common.R
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.app.lib.aop.SingleClick
import org.wcy.android.utils.RxActivityTool

class ClickURLSpan(url: String) : URLSpan(url) {
    @SingleClick
    override fun onClick(widget: View) {
        WebViewLoad.load(url)
    }

    /**
     * linkColor is set first because ClickableSpan.updateDrawState copies linkColor into the paint
     * colour and turns the underline on; the underline is switched off only after super for that
     * reason.
     */
    override fun updateDrawState(ds: TextPaint) {
        //设置文本的颜色
        ds.linkColor = ContextCompat.getColor(RxActivityTool.currentActivity(), R.color.comm_color)
        //超链接形式的下划线
        super.updateDrawState(ds)
        ds.isUnderlineText = false //设置下划线
    }

    companion object {
        fun stripUnderline(textView: TextView) {
            textView.movementMethod = LinkMovementMethod.getInstance()//设置超链接可点击
            // Text that is not Spannable is left as it is, though the movement method is still
            // installed.
            if (textView.text is Spannable) {
                val spannable = textView.text as Spannable
                val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
                for (span in urlSpans) {
                    val start = spannable.getSpanStart(span)
                    val end = spannable.getSpanEnd(span)
                    spannable.removeSpan(span)
                    spannable.setSpan(ClickURLSpan(span.url), start, end, 0)
                }
                // autoLinkMask is cleared before the text is set again, so setText does not rerun
                // Linkify and replace the custom spans.
                textView.autoLinkMask = 0
                textView.text = spannable
            }
        }
    }
}
