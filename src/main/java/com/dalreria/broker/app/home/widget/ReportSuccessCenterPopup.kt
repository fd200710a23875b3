/*
 * Shows a centered XPopup dialog with a money string and an extra text string, each set once in
 * onCreate. Close only dismisses. The check image runs onConfirm and then dismisses, and the
 * continue text runs onCancel and then dismisses. Subclasses override the two hooks to react, and
 * a plain instance just closes on every tap.
 */
package com.dalreria.broker.app.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.dalreria.broker.app.home.R

/**
 * 报备成功活动弹窗
 */
@SuppressLint("ViewConstructor")
open class ReportSuccessCenterPopup(context: Context, money: String, addText: String,
                                    private val isShowBottom: Boolean = false
) : CenterPopupView(context) {

    /**
     * Plain constructor parameters are not visible inside onCreate, so both strings are kept in
     * fields.
     */
    private val thisMoney = money
    private val thisAddText = addText

    override fun getImplLayoutId(): Int = R.layout.home_pop_recommend_success

    override fun onCreate() {
        super.onCreate()

        val closeImage = findViewById<ImageView>(R.id.image_close)
        val moneyText = findViewById<TextView>(R.id.tv_money)
        val addText = findViewById<TextView>(R.id.tv_showadd)
        val checkImage = findViewById<ImageView>(R.id.image_checkrecommend)
        val continueText = findViewById<TextView>(R.id.tv_continuerecommend)



        // The texts are set only when the popup is created; they keep these values while it is
        // shown.
        addText.text = thisAddText
        moneyText.text = thisMoney

        closeImage.setOnClickListener {
            dismiss()
        }

        checkImage.setOnClickListener {
            // The hook runs before dismiss, so an override sees the popup still open.
            onConfirm()
            dismiss()
        }

        continueText.setOnClickListener {
            onCancel()
            dismiss()
        }
    }

    /**
     * The defaults are empty, so on a plain instance these taps only dismiss.
     */
    open fun onConfirm() {}
    open fun onCancel() {}
}
