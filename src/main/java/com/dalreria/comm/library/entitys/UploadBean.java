package com.dalreria.comm.library.entitys;

/**
 * Result of a file upload: the url the file can be read from.
 */
public class UploadBean {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
