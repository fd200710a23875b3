// Stand-in for Huawei OBS's PutObjectResult (com.obs.services.model): the stored object's bucket, key and address.
package com.obs.services.model;

/**
 * Holds three values fixed by the constructor; nothing here changes them afterwards.
 */
public class PutObjectResult {
    private final String bucketName;
    private final String objectKey;
    private final String objectUrl;

    public PutObjectResult(String bucketName, String objectKey, String objectUrl) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.objectUrl = objectUrl;
    }

    public String getBucketName() { return bucketName; }

    public String getObjectKey() { return objectKey; }

    public String getObjectUrl() { return objectUrl; }

    @Override
    public String toString() {
        return "PutObjectResult [bucketName=" + bucketName + ", objectKey=" + objectKey + ", objectUrl=" + objectUrl + "]";
    }
}
