// Stand-in for Huawei OBS's ObsClient (com.obs.services, esdk-obs-android): the cloud storage is a
// host that is not here. putObject stores a copy of the file under a local directory
// (<java.io.tmpdir>/obs-standin/<bucket>/<key>) and answers like the service.
package com.obs.services;

import com.obs.services.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class ObsClient {
    private final String endPoint;

    public ObsClient(String accessKey, String secretKey, String endPoint) {
        this.endPoint = endPoint;
    }

    public PutObjectResult putObject(String bucketName, String objectKey, File file) {
        try {
            Path target = new File(new File(System.getProperty("java.io.tmpdir"), "obs-standin/" + bucketName), objectKey).toPath();
            Files.createDirectories(target.getParent());
            Files.copy(file.toPath(), target, StandardCopyOption.REPLACE_EXISTING);
            return new PutObjectResult(bucketName, objectKey, "https://" + bucketName + "." + endPoint + "/" + objectKey);
        } catch (IOException e) {
            throw new RuntimeException("putObject failed: " + objectKey, e);
        }
    }
}
