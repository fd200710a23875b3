package org.wcy.android.live;

import java.util.List;

/**
 * A list result, as posted to the screens' list observers.
 */
public class BaseListVo<T> {

    private List<T> data;

    public BaseListVo(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
