/*
 * Adds a presenter to BaseActivity; subclasses assign it, and onDestroy detaches it before the
 * superclass teardown, skipping a null presenter.
 */
package com.talvefen.saswell.ui.activity.base;

import com.orhanobut.logger.Logger;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.base.ViewTag;

public abstract class BaseMvpActivity<P extends MvpPresenter, M extends ViewTag> extends BaseActivity {
    protected P presenter;

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
            Logger.log("detach M V success.");
        }
        super.onDestroy();
    }
}
