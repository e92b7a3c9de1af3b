/*
 * Binds one gateway receiver row of a device list. refresh() paints the title, the status label
 * and the output icon from the receiver's power, online and output flags. Listeners fixed at
 * construction turn a status tap into a switch command and a long press into a removal prompt. The
 * tap handler reads the same info object that refresh() shows, so the command follows the flags
 * held at tap time, not what was last drawn.
 */
package com.talvefen.saswell.adapter.device;

import android.view.View;

import com.library.recycler.adapter.base.ItemViewHelper;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.ToastUtil;
import com.talvefen.saswell.model.domain.GatewayReciverInfo;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;

import manager.DataManager;
import manager.device.control.ControlManager;

public class ReceiverHolder {

    private ItemViewHelper holder;
    private GatewayReciverInfo info;
    private String deviceId;
    private ControlManager.NetworkMode networkMode;
    private BaseFragment fragment;

    /**
     * clickListener is a field initializer, which Java runs before the constructor body, so it is
     * already set when bindListeners attaches it here.
     */
    private ReceiverHolder(ItemViewHelper holder, GatewayReciverInfo info, String deviceId, ControlManager.NetworkMode networkMode, BaseFragment fragment) {
        this.holder = holder;
        this.info = info;
        this.deviceId = deviceId;
        this.networkMode = networkMode;
        this.fragment = fragment;

        bindListeners();
    }

    public static ReceiverHolder create(ItemViewHelper holder, GatewayReciverInfo info, String deviceId, ControlManager.NetworkMode networkMode, BaseFragment fragment) {
        return new ReceiverHolder(holder, info, deviceId, networkMode, fragment);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.tv_reciver_status:

                    // Without power the tap ends with a toast and no command is sent.
                    if (!info.reciverPower) {
                        ToastUtil.showToast(AppUtils.getString(R.string.device_offline));
                        return;
                    }

                    // Past the check above, power is true, so online alone picks the command:
                    // online=true sends switchOff and online=false sends switchOn. Both pass the
                    // row's deviceId, the receiver's info.deviceId and the fixed "126".
                    if (info.reciverPower && info.reciverOnline) {
                        DataManager.getInstance().switchOff(deviceId, info.deviceId, "126", networkMode);
                    } else {
                        DataManager.getInstance().switchOn(deviceId, info.deviceId, "126", networkMode);
                    }

                    break;
            }
        }
    };

    private void bindListeners() {
        holder.getView(R.id.tv_reciver_status).setOnClickListener(clickListener);
        holder.getView(R.id.ll_reciver).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showRemoveDialog();
                // Returning true tells Android the long press was handled.
                return true;
            }
        });
    }

    /**
     * Stores the row's current position on the list fragment, then opens its confirm dialog with
     * notice, question and yes/no labels. With a null fragment the long press only gets consumed.
     */
    private void showRemoveDialog() {
        if (fragment != null) {
            ((DeviceListFragment) fragment).setSelectedPosition(holder.getPosition());
            ((DeviceListFragment) fragment).showConfirmDialog(
                    AppUtils.getString(R.string.dialog_notice),
                    AppUtils.getString(R.string.really_want_remove),
                    AppUtils.getString(R.string.remove_yes),
                    AppUtils.getString(R.string.remove_no));
        }
    }

    private void bindTitle() {
        holder.setTextRes(R.id.tv_reciver, R.string.reciver);
        holder.setTextColor(R.id.tv_reciver, AppUtils.getColor(R.color.saswell_yellow));
    }

    private void refreshPower() {
        if (info.reciverPower) {
            refreshOnline();
        } else {
            showOffline();
        }
    }

    private void refreshOnline() {
        if (info.reciverOnline) {
            showOn();
        } else {
            showOff();
        }
    }

    private void refreshOutput() {
        if (info.reciverOnline && info.reciverPower && info.reciverOutput) {
            showOutputOn();
        } else {
            showOutputOff();
        }
    }

    /**
     * Power-off greys both the title and the status label and hides the output icon; refreshOutput
     * hides the icon again afterwards because power is false.
     */
    private void showOffline() {
        holder.setTextColor(R.id.tv_reciver, AppUtils.getColor(R.color.saswell_light_grey));
        holder.setText(R.id.tv_reciver_status, AppUtils.getString(R.string.reciver_offline))
                .setTextColor(R.id.tv_reciver_status, AppUtils.getColor(R.color.saswell_light_grey))
                .setBackgroundRes(R.id.tv_reciver_status, R.drawable.reciver_off);
        holder.setVisible(R.id.iv_reciver_output, false);
    }

    private void showOn() {
        holder.setText(R.id.tv_reciver_status, AppUtils.getString(R.string.reciver_on))
                .setTextColor(R.id.tv_reciver_status, AppUtils.getColor(R.color.saswell_yellow))
                .setBackgroundRes(R.id.tv_reciver_status, R.drawable.reciver_off);
    }

    private void showOff() {
        holder.setText(R.id.tv_reciver_status, AppUtils.getString(R.string.reciver_off))
                .setTextColor(R.id.tv_reciver_status, AppUtils.getColor(R.color.saswell_yellow))
                .setBackgroundRes(R.id.tv_reciver_status, R.drawable.reciver_off);
    }

    private void showOutputOn() {
        holder.setVisible(R.id.iv_reciver_output, true);
    }

    private void showOutputOff() {
        holder.setVisible(R.id.iv_reciver_output, false);
    }

    /**
     * bindTitle resets the title to yellow on every call and refreshPower may then grey it, so a
     * receiver that regains power shows a yellow title again. refreshOutput runs last and shows
     * the output icon only when power, online and output are all true; with power=true,
     * online=false and output=true, the label reads off and the icon stays hidden.
     */
    public void refresh() {
        bindTitle();
        refreshPower();
        refreshOutput();
    }
}
