package org.wcy.android.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalreria.broker.app.R;

/**
 * Hosts one fragment as a page: the class named by the extra "fragmentName", with the intent's
 * extras as its arguments. Back goes to the fragment's onBackPressedSupport() first.
 */
public class CommonActivity extends BaseActivity {

    public static final String FRAGMENT_NAME = "fragmentName";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wcy_activity_common);
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(FRAGMENT_NAME);
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.wcy_container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.wcy_container);
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressedSupport()) {
            return;
        }
        super.onBackPressed();
    }
}
