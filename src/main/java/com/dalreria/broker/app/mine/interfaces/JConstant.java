/*
 * Holds one shared integer code, 513, as an implicitly static final constant.
 */
package com.dalreria.broker.app.mine.interfaces;

/**
 * description: 常量
 */
public interface JConstant {
    int realName = 513;
}
