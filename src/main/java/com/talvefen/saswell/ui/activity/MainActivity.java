/*
 * Hosts the fragment container and loads the login fragment as root only on a fresh start, so a
 * recreated activity keeps its restored fragment stack.
 */
package com.talvefen.saswell.ui.activity;

import android.os.Bundle;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.activity.base.BaseActivity;
import com.talvefen.saswell.ui.fragment.login.LoginFragment;

public class MainActivity extends BaseActivity {

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, LoginFragment.newInstance());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
