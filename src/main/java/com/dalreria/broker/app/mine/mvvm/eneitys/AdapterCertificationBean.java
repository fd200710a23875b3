/*
 * Holds one int that is set at construction; the field stays public, so it can be reassigned
 * afterwards.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class AdapterCertificationBean {
    public AdapterCertificationBean(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public int imageDrawable;
}
