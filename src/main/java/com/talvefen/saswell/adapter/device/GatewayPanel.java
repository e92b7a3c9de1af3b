/*
 * Binds one gateway row of a device list to its gateway record, sending the user's row actions to
 * DataManager or to other fragments. Creation copies the sub-devices' flags into Boolean lists,
 * attaches one shared click handler and builds the away-time and program-copy popups. refresh()
 * then paints the title, the visible actions and the away checkbox according to the gateway's
 * device type. The flag lists are filled once during creation, while refresh() reads the gateway's
 * online and away fields live each time, so create() should run on current data before refresh().
 */
package com.talvefen.saswell.adapter.device;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import away.AwayState;

import com.library.recycler.adapter.base.ItemViewHelper;
import com.saswell.smarti.all.R;
import com.orhanobut.logger.Logger;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.ToastUtil;
import com.talvefen.saswell.model.domain.AddInfo;
import com.talvefen.saswell.model.domain.GatewayInfo;
import com.talvefen.saswell.model.domain.GatewayReciverInfo;
import com.talvefen.saswell.model.domain.GatewayThermostatInfo;
import com.talvefen.saswell.model.domain.MultiProgramInfo;
import com.talvefen.saswell.model.domain.RenameInfo;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;
import com.talvefen.saswell.ui.fragment.config.AddGatewayThermostatFragment;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;
import com.talvefen.saswell.ui.fragment.rename.RenameFragment;
import com.talvefen.saswell.ui.gateway.GatewayCache;
import com.talvefen.saswell.ui.popup.MultiProgramPopup;
import com.talvefen.saswell.ui.popup.TimePickerPopup;

import java.util.ArrayList;
import java.util.List;

import manager.DataManager;
import manager.device.control.ControlManager;
import manager.device.control.ControlManager.NetworkMode;

public class GatewayPanel {
    /**
     * Row view helper that every view lookup, text, colour, visibility and checkbox change in this
     * panel goes through.
     */
    private ItemViewHelper viewHolder;
    /**
     * Gateway record read by every method. Its sub-device lists may be null or empty, and several
     * paths treat both cases the same way.
     */
    private GatewayInfo gateway;
    /**
     * Token passed unchanged into DataManager, RenameInfo and AddInfo.
     */
    private String token;
    /**
     * Selects how commands are sent. WIFI_MODE adds the gateway-online checks, and DIRECT_MODE
     * refuses rename and remove.
     */
    private NetworkMode networkMode;
    private MultiProgramPopup programPopup;
    private TimePickerPopup timePopup;
    private BaseFragment fragment;

    /**
     * Private because create() is the only entry point. init() runs here, so the listeners and
     * popups exist before any refresh().
     */
    private GatewayPanel(ItemViewHelper viewHolder, GatewayInfo gateway, String token, NetworkMode networkMode, BaseFragment fragment) {
        this.viewHolder = viewHolder;
        this.gateway = gateway;
        this.token = token;
        this.networkMode = networkMode;
        this.fragment = fragment;
        init();
    }

    public static GatewayPanel create(ItemViewHelper viewHolder, GatewayInfo gateway, String token, NetworkMode networkMode, BaseFragment fragment) {
        return new GatewayPanel(viewHolder, gateway, token, networkMode, fragment);
    }

    /**
     * Left null when the gateway's receiver list is null or empty; otherwise it is the same list
     * object as the gateway's.
     */
    List<GatewayReciverInfo> reciverInfos;
    List<GatewayThermostatInfo> thermostatInfos;
    /**
     * Boolean lists whose positions match the receiver and thermostat lists.
     * thermostatOnlineStates holds false for any unpowered thermostat, and thermostatAwayStates
     * holds false for any offline one.
     */
    List reciverOnlineStates = new ArrayList();
    List thermostatOnlineStates = new ArrayList();
    List thermostatPowerStates = new ArrayList();
    List reciverPowerStates = new ArrayList();
    List thermostatAwayStates = new ArrayList();

    private void init() {
        reciverPowerStates.clear();
        thermostatPowerStates.clear();
        thermostatAwayStates.clear();

        // Copies per-receiver power and online flags in list order. Only power and away lists are
        // cleared above, which is harmless because init() runs once per panel.
        if (gateway.gatewayReciverInfos != null && gateway.gatewayReciverInfos.size() != 0) {
            reciverInfos = gateway.gatewayReciverInfos;
            for (int i = 0; i < reciverInfos.size(); i++) {
                GatewayReciverInfo gatewayReciverInfo = reciverInfos.get(i);
                boolean onlineReceiver = gatewayReciverInfo.reciverOnline;
                boolean receiverPower = gatewayReciverInfo.reciverPower;
                reciverPowerStates.add(receiverPower);
                reciverOnlineStates.add(onlineReceiver);
            }
        }

        if (gateway.gatewayThermostatInfos != null && gateway.gatewayThermostatInfos.size() != 0) {
            thermostatInfos = gateway.gatewayThermostatInfos;
            for (int i = 0; i < thermostatInfos.size(); i++) {
                GatewayThermostatInfo thermostatInfo = thermostatInfos.get(i);
                boolean onlineThermostat = thermostatInfo.online;
                boolean thermostatPower = thermostatInfo.power;
                boolean awayThermostat = thermostatInfo.away;
                thermostatPowerStates.add(thermostatPower);
                // Online is only recorded for powered thermostats, so an online thermostat with
                // power off counts as not online.
                if (thermostatInfo.power) {
                    thermostatOnlineStates.add(onlineThermostat);
                } else {
                    thermostatOnlineStates.add(false);
                }
                // Away is only recorded for online thermostats. Example: one thermostat away but
                // offline gives [false], so refresh() leaves the box unchecked for it.
                if (thermostatInfo.online) {
                    thermostatAwayStates.add(awayThermostat);
                } else {
                    thermostatAwayStates.add(false);
                }
            }
        }

        // All eight actions share clickListener. That field's initializer runs before this
        // constructor body, so it is already non-null here.
        viewHolder.getView(R.id.fl_cb_away).setOnClickListener(clickListener);
        viewHolder.getView(R.id.rl_gateway_title).setOnClickListener(clickListener);
        viewHolder.getView(R.id.tv_add_thermostat).setOnClickListener(clickListener);
        viewHolder.getView(R.id.tv_rename_gateway).setOnClickListener(clickListener);
        viewHolder.getView(R.id.tv_remove_gateway).setOnClickListener(clickListener);
        viewHolder.getView(R.id.tv_setting_time).setOnClickListener(clickListener);
        viewHolder.getView(R.id.tv_program_copy).setOnClickListener(clickListener);
        viewHolder.getView(R.id.tv_add_reciver).setOnClickListener(clickListener);
        //长按显示
        viewHolder.getView(R.id.rl_gateway_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showEditMenu();
                return true;
            }
        });
        //智能离家设置气泡
        timePopup = new TimePickerPopup(fragment.getHostActivity(), -2, -2);
        timePopup.setDimBackground(true);
        timePopup.setListener(new TimePickerPopup.TimeSelectListener() {
            @Override
            public void onTimeSelected(AwayState awayState) {
                Logger.info(awayState.toString());
                sendAwayMode(awayState);
            }
        });

        // The program list is captured now from the gateway's current thermostats. The first
        // thermostat gets the last constructor flag set.
        programPopup = new MultiProgramPopup(fragment.getHostActivity(), -2, -2, buildProgramInfos());
        programPopup.setDimBackground(true);
        programPopup.setListener(new MultiProgramPopup.ConfirmListener() {
            @Override
            public void onProgramsConfirmed(List<MultiProgramInfo> list, String masterDeviceId) {
                // Joins the chosen thermostat ids with "-", splits them back into a list, drops
                // masterDeviceId and rejoins. Example: ids A, B, C with master B give "A-B-C",
                // then [A, C], then "A-C", which is sent as the copy targets.
                String thermostatIds = "";
                for (int i = 0; i < list.size(); i++) {
                    if (i < list.size() - 1) {
                        thermostatIds += (list.get(i).thermostatId + "-");
                    } else {
                        thermostatIds += (list.get(i).thermostatId);
                    }
                }
                Logger.debug("thermostatIds = " + thermostatIds + "& masterDeviceId = " + masterDeviceId);
                List string = new ArrayList();
                String[] strings = thermostatIds.split("-");
                for (int i = 0; i < strings.length; i++) {
                    string.add(strings[i]);
                }
                for (int k = 0; k < string.size(); k++) {
                    if (string.get(k).equals(masterDeviceId)) {
                        string.remove(k);
                    }
                }
                String thermostat = "";
                for (int j = 0; j < string.size(); j++) {
                    if (j < string.size() - 1) {
                        thermostat += (string.get(j) + "-");
                    } else {
                        thermostat += (string.get(j));
                    }
                }
                Log.e("11", "thermostat" + thermostat + " masterDeviceId" + masterDeviceId);
                DataManager.getInstance().copyProgram(token, gateway.deviceId, masterDeviceId, thermostat, networkMode);
                // Builds a fresh popup from the current thermostat list, so the next opening
                // starts with a new selection and confirms through this same listener.
                programPopup = new MultiProgramPopup(fragment.getHostActivity(), -2, -2, buildProgramInfos());
                programPopup.setDimBackground(true);
                programPopup.setListener(this);
            }
        });
    }

    /**
     * Compares each element's String.valueOf form with value, so a Boolean TRUE matches "true".
     * Returns false for an empty list.
     */
    private static boolean listContains(List selected, String value) {
        boolean is = false;
        for (int i = 0; i < selected.size(); i++) {
            String state = String.valueOf(selected.get(i));
            if (state.equals(value)) {
                is = true;
                break;
            }
        }
        return is;
    }

    /**
     * Sets the away checkbox directly. Used by the sub-device toggle, while setAwayChecked below
     * does the same for the plain toggle.
     */
    private void updateAwayChecked(boolean b) {
        viewHolder.setChecked(R.id.cb_away, b);
    }

    private void setAwayChecked(boolean checked) {
        viewHolder.setChecked(R.id.cb_away, checked);
    }

    /**
     * Every click first hides the edit menu, then dispatches on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideEditMenu();
            switch (v.getId()) {
                // Type 3 gateways check online here before toggling sub-device away. Other types
                // go to toggleAway, which checks online only in WIFI_MODE.
                case R.id.fl_cb_away:
                    // Type 3 gateways need at least one receiver or thermostat before away can be
                    // switched; a missing list counts as empty.
                    if (gateway.deviceType == 3) {
                        if (gateway.online) {
                            if ((gateway.gatewayReciverInfos == null || gateway.gatewayReciverInfos.size() == 0)
                                    && (gateway.gatewayThermostatInfos == null || gateway.gatewayThermostatInfos.size() == 0)) {
                                ToastUtil.showToast(AppUtils.getString(R.string.add_sub_device_can_switch_control));
                                // Unchecks the box because the click on its frame may have changed
                                // the shown state even though no command is sent.
                                viewHolder.setChecked(R.id.cb_away, false);
                                break;
                            }
                            toggleSubDeviceAway();
                        } else {
                            ToastUtil.showToast(AppUtils.getString(R.string.device_offline));
                        }
                    } else {
                        toggleAway();
                    }

                    break;
                case R.id.tv_add_reciver:
                    openAddDevice(true);
                    break;
                case R.id.tv_add_thermostat:
                    openAddDevice(false);
                    break;
                case R.id.tv_rename_gateway:
                    renameGateway();
                    break;
                case R.id.tv_remove_gateway:
                    removeGateway();
                    break;
                case R.id.tv_setting_time:
                    if (!gateway.online) {
                        ToastUtil.showToast(AppUtils.getString(R.string.device_offline));
                    } else {
                        timePopup.showAtLocation(viewHolder.getView(R.id.tv_setting_time).getRootView(), Gravity.CENTER, 0, 0);
                    }
                    break;
                // Opens the copy popup only when online and at least one thermostat exists; with
                // none, the click does nothing visible. The popup is anchored to the root view of
                // the time action, which is the same window root.
                case R.id.tv_program_copy:
                    if (!gateway.online) {
                        ToastUtil.showToast(AppUtils.getString(R.string.device_offline_can_not_get_room_status));
                    } else {
                        if (gateway.gatewayThermostatInfos.size() > 0) {
                            programPopup.showAtLocation(viewHolder.getView(R.id.tv_setting_time).getRootView(), Gravity.CENTER, 0, 0);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Layout for type 3: the receiver, time and copy actions are enabled. When online, the away
     * box follows whether any online thermostat reports away, and this overrides the gateway away
     * flag set just before.
     */
    private void updateSubDeviceState() {
        viewHolder.setVisible(R.id.tv_add_reciver, true);
        viewHolder.setVisible(R.id.tv_setting_time, true);
        viewHolder.setVisible(R.id.tv_program_copy, true);
        viewHolder.setVisible(R.id.cb_away, true);
        // Offline, only updateGatewayAway applies, which greys the name and unchecks the box.
        if (gateway.online) {
            updateGatewayAway();
            if (gateway.gatewayThermostatInfos == null || gateway.gatewayThermostatInfos.size() == 0) {
                viewHolder.setChecked(R.id.cb_away, false);
            } else {
                if (listContains(thermostatAwayStates, "true")) {
                    viewHolder.setChecked(R.id.cb_away, true);
                } else {
                    viewHolder.setChecked(R.id.cb_away, false);
                }
            }
        } else {
            updateGatewayAway();
        }
    }

    /**
     * Used for types 1, 2 and any unknown type. It hides the time, copy and add-receiver actions
     * and leaves the checkbox visibility as it was.
     */
    private void updateNonGatewayState() {
        viewHolder.setVisible(R.id.tv_setting_time, false);
        viewHolder.setVisible(R.id.tv_program_copy, false);
        viewHolder.setVisible(R.id.tv_add_reciver, false);

        if (gateway.online) {
            updateGatewayAway();
            if (gateway.gatewayThermostatInfos == null || gateway.gatewayThermostatInfos.size() == 0) {
                viewHolder.setChecked(R.id.cb_away, false);
            } else {
                // As for type 3: when online with thermostats, any recorded online-and-away
                // thermostat checks the box, whatever gateway.away said.
                if (listContains(thermostatAwayStates, "true")) {
                    viewHolder.setChecked(R.id.cb_away, true);
                } else {
                    viewHolder.setChecked(R.id.cb_away, false);
                }
            }
        } else {
            updateGatewayAway();
        }
    }

    /**
     * Online gives a white name and the gateway's own away flag. Offline gives a grey name and an
     * unchecked box.
     */
    private void updateGatewayAway() {
        if (gateway.online) {
            setGatewayNameWhite();
            viewHolder.setChecked(R.id.cb_away, gateway.away);
        } else {
            setGatewayNameGrey();
            viewHolder.setChecked(R.id.cb_away, false);
        }
    }

    private void setGatewayNameWhite() {
        viewHolder.setTextColor(R.id.tv_gateway_name, AppUtils.getColor(R.color.saswell_white));
    }

    private void setGatewayNameGrey() {
        viewHolder.setTextColor(R.id.tv_gateway_name, AppUtils.getColor(R.color.saswell_light_grey));
    }

    /**
     * Measures the title in bytes of the platform charset but cuts it in characters. Example: a
     * 36-letter ASCII title is 36 bytes, so it is shown as its first 11 letters plus "...". A
     * 20-letter title is shown whole.
     */
    private void showGatewayTitle() {
        if (gateway.deviceTitle.getBytes().length > 35) {
            viewHolder.setText(R.id.tv_gateway_name, gateway.deviceTitle.substring(0, 11) + "...");
        } else {
            viewHolder.setText(R.id.tv_gateway_name, gateway.deviceTitle);
        }
    }

    /**
     * Time of the last accepted toggle in milliseconds; 0 lets the first toggle through.
     */
    private long lastToggleTime = 0;

    /**
     * Accepts a toggle at least 1500 ms after the last accepted one and moves the stamp only on
     * acceptance. Example: accepted at t, refused at t+1000, accepted at t+1600.
     */
    private boolean isClickAllowed() {
        boolean b = false;
        if ((System.currentTimeMillis() - lastToggleTime) >= 1500) {
            lastToggleTime = System.currentTimeMillis();
            b = true;
        }
        return b;
    }

    /**
     * Builds one entry per thermostat in list order. The third constructor argument is always
     * false, and the fourth is true only for the first entry. Returns an empty list when there are
     * no thermostats.
     */
    private List<MultiProgramInfo> buildProgramInfos() {
        List<MultiProgramInfo> multiProgramInfos = new ArrayList<>();
        if (gateway.gatewayThermostatInfos != null && gateway.gatewayThermostatInfos.size() > 0) {
            int i = 0;
            for (GatewayThermostatInfo thermostatInfo : gateway.gatewayThermostatInfos) {
                if (i == 0) {
                    multiProgramInfos.add(new MultiProgramInfo(thermostatInfo.thermostatId, thermostatInfo.thermostatTitle, false, true));
                    i++;
                } else {
                    multiProgramInfos.add(new MultiProgramInfo(thermostatInfo.thermostatId, thermostatInfo.thermostatTitle, false, false));
                }
            }
        }
        return multiProgramInfos;
    }

    private void showEditMenu() {
        viewHolder.setVisible(R.id.sub_ll_edit_gateway, true);
    }

    private void hideEditMenu() {
        viewHolder.setVisible(R.id.sub_ll_edit_gateway, false);
    }

    /**
     * Refused in DIRECT_MODE. Otherwise it opens the rename screen with the old title and request
     * code 102.
     */
    private void renameGateway() {
        if (networkMode == ControlManager.NetworkMode.DIRECT_MODE) {
            ToastUtil.showToast(AppUtils.getString(R.string.cannot_do_direct_mode));
        } else {
            RenameInfo renameInfo = new RenameInfo();
            renameInfo.token = token;
            renameInfo.deviceId = gateway.deviceId;
            renameInfo.renameType = RenameInfo.RenameType.TypeGateway;
            renameInfo.oldTitle = gateway.deviceTitle;
            fragment.startForResult(RenameFragment.newInstance(renameInfo), 102);
        }
    }

    /**
     * Refused in DIRECT_MODE. Otherwise it stores this row's position in the hosting list fragment
     * and opens its confirm dialog; this method sends no remove command itself.
     */
    private void removeGateway() {
        if (networkMode == NetworkMode.DIRECT_MODE) {
            ToastUtil.showToast(AppUtils.getString(R.string.cannot_do_direct_mode));
        } else {
            if (fragment != null) {
                ((DeviceListFragment) fragment).setSelectedPosition(viewHolder.getPosition());
                ((DeviceListFragment) fragment).showConfirmDialog(AppUtils.getString(R.string.dialog_notice), AppUtils.getString(R.string.really_want_remove), AppUtils.getString(R.string.remove_yes), AppUtils.getString(R.string.remove_no));
            }
        }
    }

    private void openAddDevice(boolean isReceiver) {
        // Only WIFI_MODE blocks adding while the gateway is offline, with a message that depends
        // on whether a receiver or a thermostat was asked for.
        if (networkMode == ControlManager.NetworkMode.WIFI_MODE) {
            if (!gateway.online && isReceiver == false) {
                ToastUtil.showToast(AppUtils.getString(R.string.device_offline_can_not_add_thermostat));
                return;
            } else if (!gateway.online && isReceiver == true) {
                ToastUtil.showToast(AppUtils.getString(R.string.device_offline_can_not_add_reciver));
                return;
            }
        }
        //limit 10
        int childThermostatCount = 0;
        if (gateway.gatewayThermostatInfos != null && gateway.gatewayThermostatInfos.size() > 0) {
            childThermostatCount = gateway.gatewayThermostatInfos.size();
            Logger.debug("childThermostatCount = " + childThermostatCount);
            GatewayCache.index = gateway.gatewayThermostatInfos.size();
        }

        AddInfo addInfo = new AddInfo();
        addInfo.token = token;
        addInfo.deviceId = gateway.deviceId;
        addInfo.networkMode = networkMode;
        addInfo.isReiver = isReceiver;

        // Types 1 and 2 check only the thermostat limit, even for a receiver request, and use
        // request code 103. Type 1 allows up to 10 thermostats and type 2 allows 1.
        if (gateway.deviceType == 1) {
            if (childThermostatCount >= 10) {
                ToastUtil.showToast(AppUtils.getString(R.string.thermostat_is_limit));
            } else {
                fragment.startForResult(AddGatewayThermostatFragment.newInstance(addInfo), 103);
            }
        } else if (gateway.deviceType == 2) {
            if (childThermostatCount >= 1) {
                ToastUtil.showToast(AppUtils.getString(R.string.thermostat_is_limit));
            } else {
                fragment.startForResult(AddGatewayThermostatFragment.newInstance(addInfo), 103);
            }
        } else if (gateway.deviceType == 3) {
            // Type 3 reads the receiver list without a null check. A receiver add is refused once
            // exactly one receiver exists and otherwise uses request code 104; thermostats stop at
            // 10 and use code 103.
            int reciverCount = gateway.gatewayReciverInfos.size();
            if (isReceiver) {
                if (reciverCount == 1) {
                    ToastUtil.showToast(AppUtils.getString(R.string.device_receiver_maxone));
                } else {
                    fragment.startForResult(AddGatewayThermostatFragment.newInstance(addInfo), 104);
                }
            } else {
                if (gateway.gatewayThermostatInfos.size() >= 10) {
                    ToastUtil.showToast(AppUtils.getString(R.string.device_hermostats_max10));
                } else {
                    fragment.startForResult(AddGatewayThermostatFragment.newInstance(addInfo), 103);
                }
            }
        }
    }

    /**
     * Shows the title, then picks the layout by device type. Only type 3 gets the sub-device
     * layout.
     */
    public void refresh() {
        showGatewayTitle();
        switch (gateway.deviceType) {
            case 1:
                updateNonGatewayState();
                break;
            case 2:
                updateNonGatewayState();
                break;
            case 3:
                updateSubDeviceState();
                break;
            default:
                updateNonGatewayState();
                break;
        }
    }

    /**
     * 点击确定后（send away command）
     */
    public void sendAwayMode(AwayState awayState) {
        // Offline blocks the command only in WIFI_MODE. In this method the success toast follows
        // the DataManager call directly.
        if (networkMode == ControlManager.NetworkMode.WIFI_MODE) {
            if (!gateway.online) {
                ToastUtil.showToast(AppUtils.getString(R.string.device_offline_can_not_away));
                return;
            }
        }
        DataManager.getInstance().setAwayTime(token, gateway.deviceId, awayState, networkMode);
        ToastUtil.showToast(AppUtils.getString(R.string.setting_time_success));
    }

    /**
     * Flips the checkbox first, then reads it back, so the value sent to setAway is the new state.
     * A refused double click leaves both the box and the device unchanged.
     */
    public void toggleAway() {
        if (networkMode == ControlManager.NetworkMode.WIFI_MODE) {
            if (!gateway.online) {
                ToastUtil.showToast(AppUtils.getString(R.string.device_offline));
                return;
            }
        }
        if (isClickAllowed()) {
            setAwayChecked(!((CheckBox) viewHolder.getView(R.id.cb_away)).isChecked());
            DataManager.getInstance().setAway(token, gateway.deviceId, ((CheckBox) viewHolder.getView(R.id.cb_away)).isChecked(), networkMode);
        } else {
            ToastUtil.showToast(AppUtils.getString(R.string.try_again_after_one_second));
        }
    }

    /**
     * Same flip-then-send order as toggleAway, but it calls setSubDeviceAway. Its online check
     * again applies only in WIFI_MODE, and the list built by buildProgramInfos() here is not kept.
     */
    public void toggleSubDeviceAway() {
        if (networkMode == NetworkMode.WIFI_MODE) {
            if (!gateway.online) {
                ToastUtil.showToast(AppUtils.getString(R.string.device_offline_can_not_away));
                return;
            }
            buildProgramInfos();
        }

        if (isClickAllowed()) {
            updateAwayChecked(!((CheckBox) viewHolder.getView(R.id.cb_away)).isChecked());
            DataManager.getInstance().setSubDeviceAway(token, gateway.deviceId, ((CheckBox) viewHolder.getView(R.id.cb_away)).isChecked(), networkMode);
        } else {
            ToastUtil.showToast(AppUtils.getString(R.string.try_again_after_one_second));
        }
    }
}
