package com.dalreria.broker.app.base.ui.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.base.ui.mvvm.interfaces.UploadFileInterface;
import com.dalreria.broker.app.huaweicloud.obs.UploadFilesListener;
import com.dalreria.broker.app.huaweicloud.obs.UploadFilesUtil;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * A repository that uploads files to the cloud storage (UploadFilesUtil) first. sendToFile then
 * posts the parameters built from the stored names; uploadImage reports the names themselves
 * (comma-separated) as the result. Callbacks run on the main thread.
 */
public class BaseUploadRepository extends BaseRepository {

    public void sendToFile(String url, String progressMsg, Class<?> cls, CallBack callBack,
                           UploadFileInterface uploadFileInterface, String... paths) {
        UploadFilesUtil.INSTANCE.uploadFile(new UploadFilesListener() {
            @Override
            public void onSuccess(ArrayList<String> nameList) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    JSONObject params = uploadFileInterface.getParameters(nameList);
                    sendPost(url, params, cls, true, callBack);
                });
            }

            @Override
            public void onFail() {
                AndroidSchedulers.mainThread().scheduleDirect(() -> fail(callBack));
            }
        }, paths);
    }

    public void uploadImage(String path, CallBack callBack) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        uploadImage(paths, callBack);
    }

    public void uploadImage(List<String> paths, CallBack callBack) {
        UploadFilesUtil.INSTANCE.uploadFile(new UploadFilesListener() {
            @Override
            public void onSuccess(ArrayList<String> nameList) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    RxResult result = new RxResult();
                    result.setResult(String.join(",", nameList));
                    if (callBack != null) {
                        callBack.onNext(result);
                    }
                });
            }

            @Override
            public void onFail() {
                AndroidSchedulers.mainThread().scheduleDirect(() -> fail(callBack));
            }
        }, paths.toArray(new String[0]));
    }

    private static void fail(CallBack callBack) {
        if (callBack != null) {
            ApiException e = new ApiException(new RuntimeException("upload failed"));
            e.setDisplayMessage("上传失败");
            callBack.onError(e);
        }
    }
}
