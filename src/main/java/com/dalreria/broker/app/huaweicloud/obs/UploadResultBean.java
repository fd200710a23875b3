package com.dalreria.broker.app.huaweicloud.obs;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an upload as posted on LiveEventBus under KEY_UPLOAD: whether it succeeded and
 * the stored names of the uploaded files.
 */
public class UploadResultBean {

    public static final String KEY_UPLOAD = "KEY_UPLOAD";

    private boolean success;
    private List<Object> list = new ArrayList<>();

    public UploadResultBean() {
    }

    public UploadResultBean(boolean success, List<Object> list) {
        this.success = success;
        this.list = list;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<Object> getList() {
        return list;
    }
}
