/*
 * Two static helpers animate a view between a shrunken background state and a full-width
 * foreground state, each over 500 ms. Each animates scale together with a translationY that keeps
 * the view's top edge where it was. Both read the view's current size, so they need a laid-out
 * view, and both rely on scaling about the view's centre, the default pivot.
 */
package com.dalreria.broker.app.home.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Log;
import android.view.View;

import com.dalreria.broker.app.widget.utils.ScreenUtils;

public class SelectParamAnimation {

    private static final String TAG = "SelectParamAnimation";

    public static void playToBackground(View currentView, float scale){

        int currentWidth = currentView.getWidth();

        int currentHeight = currentView.getHeight();

        int currentScreenWidth = ScreenUtils.INSTANCE.getScreenWidth(currentView.getContext());

        Log.e("currentProgress222", "" + currentHeight);

        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", scale);

        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", scale);

        // Scaling about the centre moves the top edge down by height*(1-scale)/2, so moving up by
        // that amount keeps it fixed; e.g. height 1000 and scale 0.8 give -100.
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("translationY", -currentHeight*(1-scale)/2);

        PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("translationX", 0);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(currentView, holder1, holder2, holder3,  holder4);
        animator.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);

        animatorSet.start();
    }

    public static void playToForeground(View targetView){

        int currentHeight = targetView.getHeight();

        int currentScreenWidth = ScreenUtils.INSTANCE.getScreenWidth(targetView.getContext());

        // E.g. a 900-pixel-wide view on a 1080-pixel screen gives 1.2.
        float scaleFactor = (float) currentScreenWidth/targetView.getWidth();

        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", scaleFactor);

        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", scaleFactor);

        // Scaling up about the centre lifts the top edge by height*(factor-1)/2, and moving down
        // by that amount cancels it, e.g. +100 for height 1000 and factor 1.2.
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("translationY", currentHeight*(scaleFactor-1)/2);

        PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("translationX", 0);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(targetView, holder1, holder2, holder4,  holder3);
        animator.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);

        animatorSet.start();

    }

}
