/*
 * Describes one picture cell, built from a resource id or from an image string with a delete flag
 * and type.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class PictureBean {
    public int resId;
    public boolean isShowDelete = false;
    public int type = -1;
    public String image="";

    /**
     * Sets type 0 and no delete button. image keeps its "" value.
     */
    public PictureBean(int res) {
        this.resId = res;
        isShowDelete = false;
        type = 0;
    }
    /**
     * resId keeps its default of 0 here.
     */
    public PictureBean(boolean isShowDelete,int type,String image) {
        this.isShowDelete=isShowDelete;
        this.type=type;
        this.image=image;
    }
}
