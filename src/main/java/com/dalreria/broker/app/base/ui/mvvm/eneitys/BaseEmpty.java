package com.dalreria.broker.app.base.ui.mvvm.eneitys;

import java.util.List;

/**
 * What BaseObjectModel.load posts: a list answer in listData, any other answer in data.
 */
public class BaseEmpty<T> {
    public List<T> listData;
    public Object data;
}
