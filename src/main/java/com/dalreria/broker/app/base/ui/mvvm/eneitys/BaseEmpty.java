package com.dalreria.broker.app.base.ui.mvvm.eneitys;

import java.util.List;

/**
 * What BaseObjectModel posts for a BaseObjectFragement: a list answer in listData, any other answer
 * in data.
 */
public class BaseEmpty<T> {
    public T data;
    public List<T> listData;
}
