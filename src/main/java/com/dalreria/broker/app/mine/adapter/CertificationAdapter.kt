/*
 * Supplies flow-layout tag views that each show one certification icon, taking the image resource
 * from the bean at that position.
 */
package com.dalreria.broker.app.mine.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.AdapterCertificationBean
import com.prinolor.android.lib.flowlayout.FlowLayout
import com.prinolor.android.lib.flowlayout.TagAdapter

class CertificationAdapter(val context: Context, val resources: Resources, wid: Int, certificationList: List<AdapterCertificationBean>) : TagAdapter<AdapterCertificationBean>(certificationList) {

    val wid:Int = wid
    override fun getView(parent: FlowLayout, position: Int, bean: AdapterCertificationBean): View {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        // Inflating with a null parent leaves the view without layout params from a parent; the
        // return inside apply exits getView with the new view.
        layoutInflater.inflate(R.layout.mine_item_certification_label, null).apply {
            val certificationIv = findViewById<ImageView>(R.id.certificationIv)
            certificationIv.setImageResource(bean.imageDrawable)

            return this
        }
    }

}
