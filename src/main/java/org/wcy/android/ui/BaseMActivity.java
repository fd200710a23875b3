package org.wcy.android.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.State;

/**
 * An activity with a ViewModel of the type T that the subclass names (reached as viewModel,
 * mViewModel and model), created in onCreate; its states go to showError/showSuccess and
 * dataObserver() registers the result observers.
 */
public class BaseMActivity<T extends BaseViewModel> extends BaseActivity {

    protected T viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = BaseMFragment.createViewModel(this, getClass(), getApplication(), "");
        viewModel.getLoadState().observe(this, state -> {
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

    public T getMViewModel() {
        return viewModel;
    }

    public T getModel() {
        return viewModel;
    }

    public void dataObserver() {
    }

    /** An error state from the ViewModel; shows msg by default. */
    public void showError(int state, String msg) {
        toast(msg);
    }

    public void showSuccess(int state, String msg) {
    }

    /** Results of class cls (posted under cls's simple name). */
    public <X> LiveData<X> registerObserver(Class<X> cls) {
        return viewModel.getLiveDataByKey(cls.getSimpleName());
    }
}
