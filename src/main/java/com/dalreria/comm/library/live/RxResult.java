package com.dalreria.comm.library.live;

/**
 * One successful response: msg from the server, data as the raw JSON text of its "data", result
 * as data parsed into the requested class (a List for a JSON array, the text itself when no class
 * or String was asked for, this RxResult when RxResult was asked for), and className, the simple
 * name of the requested class, under which the result is posted to the UI.
 */
public class RxResult {

    private String msg;
    private Object result;
    private String data;
    private String className;
    private String businessType;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
