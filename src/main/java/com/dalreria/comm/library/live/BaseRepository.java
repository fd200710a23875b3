package com.dalreria.comm.library.live;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.ktx.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.HttpUtils;
import com.prinolor.app.lib.network.exception.ApiException;

import org.wcy.android.utils.RxActivityTool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Sends the app's requests: a JSON POST to JConstant.getHttpUrl() + url, with the "token" header
 * when logged in. The server answers {"code":200,"msg":...,"data":...}; code 200 goes to
 * callBack.onNext as an RxResult, any other code or a failure to callBack.onError as an
 * ApiException (code 401 first goes to JConstant's common code handler). Callbacks run on the main
 * thread.
 */
public class BaseRepository {

    /** The screen a progress dialog covers (the current activity when not set or not an activity). */
    private android.content.Context mContext;

    public void setmContext(android.content.Context context) {
        mContext = context;
    }

    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    public String sendPost(String url, com.alibaba.fastjson.JSONObject params, Class<?> cls, CallBack callBack) {
        return sendPost(url, params, cls, false, callBack);
    }

    public String sendPost(String url, com.alibaba.fastjson.JSONObject params, boolean showProgress, CallBack callBack) {
        return sendPost(url, params, null, showProgress, callBack);
    }

    /**
     * The same request, for callers that name a type argument (sendPost<Any>(...)). The boxed
     * Boolean only keeps its JVM signature apart from the method below.
     */
    public <T> String sendPost(String url, com.alibaba.fastjson.JSONObject params, Class<? extends T> cls, Boolean showProgress, CallBack callBack) {
        return sendPost(url, params, (Class<?>) cls, showProgress.booleanValue(), callBack);
    }

    /**
     * Posts params (an empty object when null). cls is what "data" is parsed into (null: kept as
     * text). With showProgress a progress dialog covers the current activity until the answer
     * arrives. Returns the full url of the request.
     */
    public String sendPost(String url, com.alibaba.fastjson.JSONObject params, Class<?> cls, boolean showProgress, CallBack callBack) {
        String fullUrl = joinUrl(JConstant.getHttpUrl(), url);
        String body = params == null ? "{}" : params.toJSONString();
        Map<String, String> headers = new HashMap<>();
        String token = JConstant.getToken();
        if (token != null && !token.isEmpty()) {
            headers.put("token", token);
        }
        Dialog[] progress = new Dialog[1];
        if (showProgress) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> progress[0] = showProgressDialog(mContext));
        }
        HttpUtils.postJson(fullUrl, headers, body)
                .map(text -> toResult(text, cls))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (progress[0] != null) {
                        progress[0].dismiss();
                    }
                })
                .subscribe(result -> {
                    if (callBack != null) {
                        // handed on outside this chain: an exception of the page's own observers
                        // is thrown on the main thread as the page's, not taken for a parse failure
                        new Handler(Looper.getMainLooper()).post(() -> callBack.onNext(result));
                    }
                }, throwable -> onFailure(throwable, callBack));
        return fullUrl;
    }

    private static String joinUrl(String base, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String left = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        return url.startsWith("/") ? left + url : left + "/" + url;
    }

    /** Reads the envelope; throws ApiException for a code other than 200. */
    private static RxResult toResult(String text, Class<?> cls) throws ApiException {
        com.alibaba.fastjson.JSONObject envelope = JSON.parseObject(text, Feature.OrderedField);
        int code = envelope.getIntValue("code");
        String msg = envelope.getString("msg");
        Object data = envelope.get("data");
        if (code != 200) {
            ApiException exception = new ApiException(null, code, msg);
            if (data != null) {
                // the whole answer, for screens that read more than the message
                exception.setData(text);
            }
            exception.setBusinessType(envelope.getString("businessType"));
            throw exception;
        }
        RxResult result = new RxResult();
        result.setMsg(msg);
        result.setBusinessType(envelope.getString("businessType"));
        if (data != null) {
            result.setData(data instanceof String ? (String) data : JSON.toJSONString(data));
        }
        result.setClassName(cls == null ? null : cls.getSimpleName());
        if (cls == null || cls == String.class) {
            result.setResult(result.getData());
        } else if (cls == RxResult.class) {
            result.setResult(result);
        } else if (data instanceof JSONArray) {
            result.setResult(JSON.parseArray(result.getData(), cls));
        } else if (data != null) {
            result.setResult(JSON.parseObject(result.getData(), cls, Feature.OrderedField));
        }
        return result;
    }

    private static void onFailure(Throwable throwable, CallBack callBack) {
        ApiException exception;
        if (throwable instanceof ApiException) {
            exception = (ApiException) throwable;
            if (exception.getCode() == 401 && JConstant.getCommonCodeInterface() != null) {
                JConstant.getCommonCodeInterface().onCode(RxActivityTool.currentActivity(), 401, exception.getDisplayMessage());
            }
        } else if (throwable instanceof IOException) {
            exception = new ApiException(throwable, -1, "网络连接失败，请稍后重试");
        } else {
            exception = new ApiException(throwable, -1, "数据解析失败");
        }
        if (callBack != null) {
            callBack.onError(exception);
        }
    }

    private static Dialog showProgressDialog(android.content.Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : RxActivityTool.currentActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
