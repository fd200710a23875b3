/*
 * Holds one OfflineMessageBean under the field name entity.
 */
package com.dalreria.broker.app.base.bean;

/**
 * 解析offlinemsgbean容器
 */
public class OfflineMessageContainerBean {

    public OfflineMessageBean entity;

}
