package com.dalreria.broker.app.huaweicloud;

/**
 * Holds the upload settings: uploads made while not online go under the "dev" folder.
 */
public class FileUploadManager {
    /** The bucket uploads go to. */
    public static String bucketname = "broker-app";
    private static final String ENDPOINT = "obs.cn-east-3.myhuaweicloud.com";
    private static FileUploadManager instance;
    public boolean isDebug;
    public com.obs.services.ObsClient obsClient = new com.obs.services.ObsClient("", "", ENDPOINT);

    public static FileUploadManager getInstance() {
        if (instance == null) {
            synchronized (FileUploadManager.class) {
                if (instance == null) {
                    instance = new FileUploadManager();
                }
            }
        }
        return instance;
    }

    /** The URL the storage serves a stored file (its key) under. */
    public String fileUrl(String key) {
        return "https://" + bucketname + "." + ENDPOINT + "/" + key;
    }

    public void init(boolean onLine) {
        isDebug = !onLine;
    }
}
