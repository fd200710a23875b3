package org.wcy.android.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.State;

import org.wcy.android.live.BaseListVo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A page fragment with a ViewModel of the type T that the subclass names. The ViewModel (one
 * field, reached as viewModel, mViewModel and model) is created in onCreate, keyed by
 * getStateEventKey(). Its states go to showError/showSuccess; its results are read with
 * registerObserver(X.class) (and the list form registerListObserver) in dataObserver(), which runs
 * after initView().
 */
public class BaseMFragment<T extends BaseViewModel> extends BaseFragment {

    protected T viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel(this, getClass(), requireActivity().getApplication(), getStateEventKey());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.getLoadState().observe(getViewLifecycleOwner(), state -> {
            State s = (State) state;
            String msg = s.getMsg() == null ? "" : s.getMsg();
            if (s.isError()) {
                showError(s.getCode(), msg);
            } else {
                showSuccess(s.getCode(), msg);
            }
        });
        dataObserver();
    }

    /** The ViewModel of the type argument of cls's superclasses (BaseViewModel when none is given). */
    @SuppressWarnings("unchecked")
    static <V> V createViewModel(ViewModelStoreOwner owner, Class<?> cls, android.app.Application application, String key) {
        Class<?> modelClass = BaseViewModel.class;
        search:
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof ParameterizedType) {
                        argument = ((ParameterizedType) argument).getRawType();
                    }
                    if (argument instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) argument)) {
                        modelClass = (Class<?>) argument;
                        break search;
                    }
                }
            }
        }
        ViewModelProvider provider = new ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(application));
        return (V) provider.get(modelClass.getName() + ":" + key, (Class<ViewModel>) modelClass);
    }

    public T getMViewModel() {
        return viewModel;
    }

    public T getModel() {
        return viewModel;
    }

    public T getVm() {
        return viewModel;
    }

    /** Keys this page's ViewModel apart from others of the same class; "" by default. */
    public String getStateEventKey() {
        return "";
    }

    /** Registers the observers of the ViewModel's results. */
    public void dataObserver() {
    }

    /** An error state from the ViewModel; shows msg by default. */
    public void showError(int state, String msg) {
        toast(msg);
    }

    /** A success state from the ViewModel. */
    public void showSuccess(int state, String msg) {
    }

    /** Results of class cls (posted under cls's simple name). */
    public <X> LiveData<X> registerObserver(Class<X> cls) {
        return viewModel.getLiveDataByKey(cls.getSimpleName());
    }

    public <X> LiveData<X> liveData(Class<X> cls) {
        return registerObserver(cls);
    }

    public <X> LiveData<X> getLiveData(Class<X> cls) {
        return registerObserver(cls);
    }

    public <X> LiveData<X> observeData(Class<X> cls) {
        return registerObserver(cls);
    }

    /** List results of class cls. */
    public <X> LiveData<BaseListVo<X>> registerListObserver(Class<X> cls) {
        return viewModel.getLiveDataByKey(BaseViewModel.listKey(cls.getSimpleName()));
    }

    public <X> LiveData<BaseListVo<X>> listLiveData(Class<X> cls) {
        return registerListObserver(cls);
    }

    public <X> LiveData<BaseListVo<X>> observeListData(Class<X> cls) {
        return registerListObserver(cls);
    }

    public <X> LiveData<BaseListVo<X>> obtainViewModel(Class<X> cls) {
        return registerListObserver(cls);
    }
}
