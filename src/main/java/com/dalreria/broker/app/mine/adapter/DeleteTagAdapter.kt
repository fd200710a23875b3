/*
 * Supplies flow-layout tag views for an editable tag list, each showing one string.
 */
package com.dalreria.broker.app.mine.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dalreria.broker.app.mine.R
import com.prinolor.android.lib.flowlayout.FlowLayout
import com.prinolor.android.lib.flowlayout.TagAdapter

class DeleteTagAdapter(val context: Context, val resources: Resources, list :List<String>) : TagAdapter<String>(list) {

    override fun getView(parent: FlowLayout, position: Int, s: String): View {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        // A new view is inflated on every call with a null parent, and the return inside apply
        // exits getView with it.
        layoutInflater.inflate(R.layout.mine_item_tag_edit, null).apply {
            var tagEditTv = findViewById<TextView>(R.id.tagEditTv)
            tagEditTv.setText(s)

            return this
        }
    }
}
