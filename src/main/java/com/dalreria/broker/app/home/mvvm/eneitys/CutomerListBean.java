/*
 * One archived customer: phone, name and an int sex code.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

public class CutomerListBean {

    public String archivesTel;
    public String archivesName;
    public int archivesSex;
}
