package com.prinolor.app.lib.update;

/**
 * A released app version, as UpdateDialog shows and downloads it.
 */
public class VersionBean {
    public String versionNum;
    public String download_url;
    public String title;
    public String apkSize;
    public String createDate;
    public String updateContent;
    public boolean is_must_update;
}
