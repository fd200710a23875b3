/*
 * Moves a form out of the soft keyboard's way and shrinks a logo, then reverses this when the
 * keyboard hides. onKeyBoardShow measures the free space below mBodyLayout on screen. If the
 * keyboard is taller, both views slide up by the difference over 300 ms, and the logo scales to
 * 0.8 around its bottom centre. onKeyBoardHidden animates from the current translation back to
 * zero and from scale 0.8 back to 1. It assumes an earlier onKeyBoardShow has run.
 */
package com.dalreria.broker.app.common.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

open class IkeyBoardAnim {
    companion object {
        private val mLogoScale = 0.8f
        private val mAnimTime = 300
        /**
         * 键盘显示时logo和bodyLayout的动画
         */
        fun onKeyBoardShow(mLogoView: View, mBodyLayout: View, mResources: Resources, keyboardHeight: Int) {
            val screenHeight = mResources.displayMetrics.heightPixels

            val location = IntArray(2)
            mBodyLayout.getLocationOnScreen(location)
            // Example: screen 2000, body top 1200, body height 500, leaves 300 below; a keyboard
            // of 800 gives an offset of 500, so both views move to -500.
            val bottomViewHight = screenHeight - (location[1] + mBodyLayout.height)
            // When the keyboard fits in the space below, nothing moves and the translations stay
            // at zero.
            if (keyboardHeight > bottomViewHight) {
                val offset = keyboardHeight - bottomViewHight
                val bodyAnimator = ObjectAnimator.ofFloat(mBodyLayout, "translationY", 0f, -offset.toFloat())
                bodyAnimator.duration = mAnimTime.toLong()
                bodyAnimator.interpolator = AccelerateDecelerateInterpolator() //先加速后减速
                bodyAnimator.start()
                //logo动画
                //设置动画放大中心
                mLogoView.pivotX = mLogoView.width / 2f
                // The pivot is the bottom centre, so the logo shrinks toward its lower edge while
                // moving up.
                mLogoView.pivotY = mLogoView.height.toFloat()
                //位移,缩放动画
                val animatorSet = AnimatorSet()
                val logoScaleXAnylator = ObjectAnimator.ofFloat(mLogoView, "scaleX", 1f, mLogoScale)
                val logoScaleYAnylator = ObjectAnimator.ofFloat(mLogoView, "scaleY", 1f, mLogoScale)
                // The logo moves by the same offset as the body, and its move and both scale
                // animators run together.
                animatorSet.play(ObjectAnimator.ofFloat(mLogoView, "translationY", 0f, -offset.toFloat())).with(logoScaleXAnylator).with(logoScaleYAnylator)
                animatorSet.duration = mAnimTime.toLong()
                animatorSet.start()
            }
        }

        /**
         * 键盘隐藏后的logo和bodyLayout的动画
         */
        fun onKeyBoardHidden(mLogoView: View, mBodyLayout: View) {
            //bodyLayout
            val bodyAnimator = ObjectAnimator.ofFloat(mBodyLayout, "translationY", mBodyLayout.translationY, 0f)
            // The body is always animated back, even when it never moved; in that case it animates
            // from 0 to 0.
            bodyAnimator.duration = mAnimTime.toLong()
            bodyAnimator.interpolator = AccelerateDecelerateInterpolator() //先加速后减速
            bodyAnimator.start()
            //logo
            if (mLogoView.translationY == 0f) {
                return
            }

            //设置动画放大中心为中下
            mLogoView.pivotX = mLogoView.width / 2f
            mLogoView.pivotY = mLogoView.height.toFloat()
            //位移,缩放动画
            val animatorSet = AnimatorSet()
            // The scale starts from the fixed mLogoScale rather than the logo's current scale.
            val logoScaleXAnylator = ObjectAnimator.ofFloat(mLogoView, "scaleX", mLogoScale, 1f)
            val logoScaleYAnylator = ObjectAnimator.ofFloat(mLogoView, "scaleY", mLogoScale, 1f)
            animatorSet.play(ObjectAnimator.ofFloat(mLogoView, "translationY", mLogoView.translationY, 0f)).with(logoScaleXAnylator).with(logoScaleYAnylator)
            animatorSet.duration = mAnimTime.toLong()
            animatorSet.start()
        }
    }
}
