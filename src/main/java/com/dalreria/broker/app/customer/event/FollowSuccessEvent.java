package com.dalreria.broker.app.customer.event;

/**
 * 跟进 刷新
 */
public class FollowSuccessEvent {
}
