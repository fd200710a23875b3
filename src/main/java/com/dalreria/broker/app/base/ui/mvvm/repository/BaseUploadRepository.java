package com.dalreria.broker.app.base.ui.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.base.ui.mvvm.interfaces.UploadFileInterface;
import com.dalreria.broker.app.huaweicloud.FileUploadManager;
import com.dalreria.broker.app.huaweicloud.obs.UploadFilesListener;
import com.dalreria.broker.app.huaweicloud.obs.UploadFilesUtil;
import com.dalreria.comm.library.entitys.UploadBean;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * A repository that uploads files to the cloud storage (UploadFilesUtil) first. sendToFile then
 * posts the parameters built from the stored names; uploadImage reports the names themselves
 * (comma-separated), or for one path an UploadBean with its URL, as the result. Callbacks run on
 * the main thread.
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

    /** One file: the answer is an UploadBean holding the stored file's URL. */
    public void uploadImage(String path, CallBack callBack) {
        upload(nameList -> {
            UploadBean bean = new UploadBean();
            bean.setFileUrl(FileUploadManager.getInstance().fileUrl(nameList.get(0)));
            return bean;
        }, callBack, path);
    }

    /** Several files: the answer is their stored names, comma-separated. */
    public void uploadImage(List<String> paths, CallBack callBack) {
        upload(nameList -> String.join(",", nameList), callBack, paths.toArray(new String[0]));
    }

    private void upload(Function<ArrayList<String>, Object> answer, CallBack callBack, String... paths) {
        UploadFilesUtil.INSTANCE.uploadFile(new UploadFilesListener() {
            @Override
            public void onSuccess(ArrayList<String> nameList) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    RxResult result = new RxResult();
                    result.setResult(answer.apply(nameList));
                    if (callBack != null) {
                        callBack.onNext(result);
                    }
                });
            }

            @Override
            public void onFail() {
                AndroidSchedulers.mainThread().scheduleDirect(() -> fail(callBack));
            }
        }, paths);
    }

    private static void fail(CallBack callBack) {
        if (callBack != null) {
            ApiException e = new ApiException(new RuntimeException("upload failed"));
            e.setDisplayMessage("上传失败");
            callBack.onError(e);
        }
    }
}
