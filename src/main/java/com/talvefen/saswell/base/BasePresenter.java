/*
 * Gives each presenter subclass the shared DataManager and hands it the AppUtils context every
 * time a presenter is constructed.
 */
package com.talvefen.saswell.base;

import com.talvefen.saswell.common.AppUtils;

import manager.DataManager;

public abstract class BasePresenter {
    protected DataManager manager;

    public BasePresenter() {
        this.manager = DataManager.getInstance();
        this.manager.setContext(AppUtils.getContext());
    }
}
