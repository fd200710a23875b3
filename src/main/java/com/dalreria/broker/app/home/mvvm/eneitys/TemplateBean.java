/*
 * Carries one check flag; the constructor sets it, overriding the false initializer, and it can
 * change afterwards.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

public class TemplateBean {
    public boolean isCheck = false;

    public TemplateBean(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
