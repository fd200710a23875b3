/*
 * Shared string constants: a filter key name and the webview route path.
 */
package com.dalreria.broker.app.common.interfaces;

public interface AttributeInterface {

    /**
     * 筛选key
     */
    String filterKey = "filterKey";

    /**
     * webview页面路由路径
     */
    String webPath = "/tbsWebview/web_activity";
}
