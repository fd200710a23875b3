/*
 * Puts plain text on the system clipboard through RxTool's application context, under the label
 * "text"; a null becomes an empty clip.
 */
package com.dalreria.broker.app.mine.util.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import org.wcy.android.utils.RxTool

/**
 * Copies text to the system clipboard.
 */
object ClipboardUtils {

    @JvmStatic
    fun copyText(text: String?) {
        val manager = RxTool.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }
}
