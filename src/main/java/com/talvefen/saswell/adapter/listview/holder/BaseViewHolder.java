/*
 * Owns one row view and the last item bound to it; subclasses build the view once in createView
 * and fill it on each bind through onBindData.
 */
package com.talvefen.saswell.adapter.listview.holder;

import android.content.Context;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.talvefen.saswell.common.AppUtils;

public abstract class BaseViewHolder<T> {
    private T data;
    private View rootView;
    private Context context;

    BaseViewHolder() {
        Logger.info("BaseViewHolder init.");
        this.context = AppUtils.getContext();
        // createView runs inside this constructor, before any subclass field initializers, so
        // subclass fields it assigns must have no initializers or they will be reset afterwards.
        // The tag lets ListItemAdapter find this holder from a recycled view.
        this.rootView = createView();
        this.rootView.setTag(this);
    }

    protected abstract View createView();

    public void bindData(T data) {
        this.data = data;
        onBindData(this.data);
    }

    protected abstract void onBindData(T data);

    public View getRootView() {
        return rootView;
    }
}
