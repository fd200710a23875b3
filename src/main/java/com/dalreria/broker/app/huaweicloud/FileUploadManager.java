package com.dalreria.broker.app.huaweicloud;

/**
 * Holds the upload settings: uploads made while not online go under the "dev" folder.
 */
public class FileUploadManager {
    private static FileUploadManager instance;
    public boolean isDebug;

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

    public void init(boolean onLine) {
        isDebug = !onLine;
    }
}
