package com.dalreria.comm.library.live;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;

import org.jetbrains.annotations.NotNull;
import org.wcy.android.live.BaseListVo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen's ViewModel. It creates its repository from its type argument R (none when R is not
 * given), reports states through loadState, and posts results to LiveData kept by key: a result is
 * posted under its class's simple name, a list result wrapped in a BaseListVo under
 * listKey(that name). The screens observe them with registerObserver(X.class) and
 * registerListObserver(X.class). As a CallBack it posts results and reports errors as state 1.
 */
public class BaseViewModel<R extends BaseRepository> extends AndroidViewModel implements CallBack {

    @NotNull
    protected R mRepository;
    protected final MutableLiveData<State> loadState = new MutableLiveData<>();
    protected final Application application;
    private final Map<String, MutableLiveData<Object>> liveDatas = new HashMap<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        mRepository = createRepository();
    }

    /** The first type argument along the class's superclasses that is a repository class. */
    @SuppressWarnings("unchecked")
    private R createRepository() {
        for (Class<?> cls = getClass(); cls != null && cls != BaseViewModel.class; cls = cls.getSuperclass()) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseRepository.class.isAssignableFrom((Class<?>) argument)) {
                        try {
                            return (R) ((Class<?>) argument).getDeclaredConstructor().newInstance();
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("Cannot create " + argument, e);
                        }
                    }
                }
            }
        }
        return null;
    }

    @NotNull
    public R getMRepository() {
        return mRepository;
    }

    public MutableLiveData<State> getLoadState() {
        return loadState;
    }

    public State getStateError(int code, String msg) {
        return new State(code, msg, true);
    }

    public State getStateSuccess(int code, String msg) {
        return new State(code, msg, false);
    }

    public static String listKey(String key) {
        return "List:" + key;
    }

    /** The LiveData kept under key, created on first use. */
    @SuppressWarnings("unchecked")
    public <X> MutableLiveData<X> getLiveDataByKey(String key) {
        synchronized (liveDatas) {
            MutableLiveData<Object> liveData = liveDatas.get(key);
            if (liveData == null) {
                liveData = new MutableLiveData<>();
                liveDatas.put(key, liveData);
            }
            return (MutableLiveData<X>) liveData;
        }
    }

    /** Posts result.getResult() under result.getClassName(). */
    public void postData(RxResult result) {
        postData(result, result.getClassName());
    }

    public void postData(RxResult result, String tag) {
        postData(result.getResult(), tag);
    }

    /**
     * Posts value under tag (the value's simple class name when tag is null); a List goes
     * under listKey(tag) as a BaseListVo.
     */
    @SuppressWarnings("unchecked")
    public void postData(Object value, String tag) {
        if (tag == null && value != null) {
            tag = value.getClass().getSimpleName();
        }
        if (value instanceof List) {
            set(getLiveDataByKey(listKey(tag)), new BaseListVo<>((List<Object>) value));
        } else {
            set(getLiveDataByKey(tag), value);
        }
    }

    private static void set(MutableLiveData<Object> liveData, Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    @Override
    public void onNext(RxResult result) {
        postData(result);
    }

    @Override
    public void onError(ApiException e) {
        loadState.postValue(getStateError(1, e.getDisplayMessage()));
    }
}
