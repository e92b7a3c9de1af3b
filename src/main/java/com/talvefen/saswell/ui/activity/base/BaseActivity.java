/*
 * Base for activities built on the Fragmentation library. onCreate sets the subclass layout and
 * binds views with ButterKnife. It then fills the shared fields (context, data manager,
 * application, loading dialog) and only then calls setupContent. Back presses pop a fragment while
 * more than one is stacked; otherwise they need a second press within 2 seconds to finish.
 */
package com.talvefen.saswell.ui.activity.base;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.ToastUtil;
import com.talvefen.saswell.global.ThermostatApplication;
import com.talvefen.saswell.ui.view.LoadingDialog;
import manager.DataManager;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity {
    protected DataManager dataManager;
    protected ThermostatApplication app;
    protected Context context;
    protected LoadingDialog loadingDialog;
    /**
     * Time of the last back press that showed the hint toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;

    private void initContent(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        // Managers are set up before setupContent so that subclasses can use them there.
        initManagers();
        setupContent(savedInstanceState);
    }

    protected abstract void setupContent(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected void initManagers() {
        context = AppUtils.getContext();
        dataManager = DataManager.getInstance();
        dataManager.setContext(context);
        app = (ThermostatApplication) getApplication();
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onBackPressedSupport() {
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            // Example: a press at t=0 shows the toast, a press at 1500 ms finishes, and a press at
            // 2500 ms instead shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtil.showToast(R.string.press_again);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(savedInstanceState);
    }
}
