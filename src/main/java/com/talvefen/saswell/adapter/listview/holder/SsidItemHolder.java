/*
 * Row holder that inflates the SSID list item layout, fills its label from an OrderedItem and
 * picks one of four icons from the item's order value. ButterKnife fills the two view fields while
 * the superclass constructor calls createView.
 */
package com.talvefen.saswell.adapter.listview.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.model.domain.OrderedItem;

public class SsidItemHolder extends BaseViewHolder {


    /**
     * These fields have no initializers because ButterKnife assigns them during the superclass
     * constructor, and an initializer would run afterwards and overwrite them.
     */
    @BindView(R.id.tv_ssid)
    TextView tvSsid;
    @BindView(R.id.iv_ssid_singal)
    ImageView ivSsidSingal;

    private OrderedItem network;

    private SsidItemHolder() {
    }

    public static SsidItemHolder newInstance() {
        return new SsidItemHolder();
    }

    private void updateSignalIcon() {
        // Thresholds are checked top down: 90 gives wifi_normal_1, 75 gives _2, 60 gives _3, and
        // 55 or less gives wifi_normal; a value over 100 fails the first test and falls through to
        // wifi_normal_2.
        if (network.order > 85 && network.order <= 100) {
            ivSsidSingal.setImageDrawable(AppUtils.getDrawable(R.mipmap.wifi_normal_1));
        } else if (network.order > 70) {
            ivSsidSingal.setImageDrawable(AppUtils.getDrawable(R.mipmap.wifi_normal_2));
        } else if (network.order > 55) {
            ivSsidSingal.setImageDrawable(AppUtils.getDrawable(R.mipmap.wifi_normal_3));
        } else {
            ivSsidSingal.setImageDrawable(AppUtils.getDrawable(R.mipmap.wifi_normal));
        }
    }

    @Override
    protected View createView() {
        View view = AppUtils.inflate(R.layout.list_item_ssid_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    protected void bindNetwork(OrderedItem network) {
        this.network = network;
        tvSsid.setText(this.network.label);
        updateSignalIcon();
    }

    @Override
    protected void onBindData(Object data) {
        // The raw BaseViewHolder type makes data an Object, so anything other than an OrderedItem
        // throws ClassCastException here.
        bindNetwork((OrderedItem) data);
    }
}
