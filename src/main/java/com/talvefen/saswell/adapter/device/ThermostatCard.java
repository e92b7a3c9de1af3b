/*
 * Renders one thermostat's state into a list item's views through an ItemViewHelper and sends
 * away-mode toggles to DataManager. bindAll writes the title and both temperatures first. It then
 * picks one of four layout routines by deviceType. Each routine applies powered-on or offline
 * styling, colors the temperature texts for heat or cool, and hides the temperature block when the
 * comma-separated status string has too few fields. The away control's click listener is
 * registered once in the constructor and checks online state, power and a 1.5-second throttle
 * before flipping the away views and sending the new value.
 */
package com.talvefen.saswell.adapter.device;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;

import com.library.recycler.adapter.base.ItemViewHelper;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.ToastUtil;
import com.talvefen.saswell.model.domain.ThermostatInfo;

import manager.DataManager;
import manager.device.control.ControlManager;

public class ThermostatCard {

    private ThermostatInfo thermostatInfo;
    private ItemViewHelper viewHelper;
    private String deviceUid;
    /**
     * Time of the last accepted away click in milliseconds; starting at 0 lets the very first
     * click pass the throttle.
     */
    private long lastClickTime = 0L;
    /**
     * Unit suffix read once when the card is built and appended to both temperature values, so a
     * target of 22 renders as 22 followed by this string.
     */
    private String temperatureUnit = AppUtils.getString(R.string.temperature);


    private ThermostatCard(ItemViewHelper viewHelper, ThermostatInfo thermostatInfo, String deviceUid) {
        this.viewHelper = viewHelper;
        this.thermostatInfo = thermostatInfo;
        this.deviceUid = deviceUid;
        // Registered once per card; every tap on the away frame goes through onAwayClicked, which
        // decides whether the away state may change.
        viewHelper.getView(R.id.fl_cb_away).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAwayClicked();
                    }
                }
        );
    }

    public static ThermostatCard create(ItemViewHelper viewHelper, ThermostatInfo dustbinInfo, String deviceUid) {
        return new ThermostatCard(viewHelper, dustbinInfo, deviceUid);
    }

    /**
     * Keeps the away label, icon selection and checkbox in step; onAwayClicked reads the checkbox
     * back afterwards to get the value it sends.
     */
    private void updateAway(boolean away) {
        viewHelper.setVisible(R.id.tv_away, away);
        viewHelper.getView(R.id.iv_away).setSelected(away);
        viewHelper.setChecked(R.id.cb_away, away);
    }

    private void updateTitle() {
        // Length is counted in bytes of the default charset, which is UTF-8 on Android, not in
        // characters. A title over 35 bytes shows only its first 12 characters plus three dots, so
        // twelve three-byte characters (36 bytes) still gain the dots, while a 30-byte title is
        // shown whole.
        if (thermostatInfo.deviceTitle.getBytes().length > 35) {
            viewHelper.setText(R.id.tv_title, thermostatInfo.deviceTitle.substring(0, 12) + "...")
                    .setTextColor(R.id.tv_title, Color.BLACK);
        } else {
            viewHelper.setText(R.id.tv_title, thermostatInfo.deviceTitle)
                    .setTextColor(R.id.tv_title, Color.BLACK);
        }
    }

    private void updateTargetTemperature() {
        viewHelper.setText(R.id.tv_target_temperature, thermostatInfo.targetTemperature + temperatureUnit);
    }

    private void updateCurrentTemperature() {
        viewHelper.setText(R.id.tv_current_temperature, thermostatInfo.currentTemperature + temperatureUnit);
    }

    /**
     * Online cards get powered-on styling with heat colors whatever systemMode is; offline cards
     * are greyed. The status check runs last so it overrides whatever visibility either branch
     * set.
     */
    private void updateLayoutType1() {
        if (thermostatInfo.online) {
            showPoweredOnState();
            applyHeatColors();
        } else {
            showOfflineState();
        }

        // String.split drops trailing empty fields, so a status of 1,2,3,, counts as 3 fields and
        // hides the temperature block; at least 5 fields are needed here.
        if (thermostatInfo.status.split(",").length < 5) {
            hideTemperatureLayout();
        }
    }

    /**
     * Same flow as type 1, but colors follow systemMode through applyModeColorsA and at least 9
     * status fields are required.
     */
    private void updateLayoutType2() {
        if (thermostatInfo.online) {
            showPoweredOnState();
            applyModeColorsA();
        } else {
            showOfflineState();
        }

        if (thermostatInfo.status.split(",").length < 9) {
            hideTemperatureLayout();
        }
    }

    /**
     * Identical to type 1 except for the 9-field status requirement.
     */
    private void updateLayoutType3() {
        if (thermostatInfo.online) {
            showPoweredOnState();
            applyHeatColors();
        } else {
            showOfflineState();
        }

        if (thermostatInfo.status.split(",").length < 9) {
            hideTemperatureLayout();
        }
    }

    /**
     * Like type 2, but uses applyModeColorsB, whose mode 4 depends on deviceType.
     */
    private void updateLayoutType4() {
        if (thermostatInfo.online) {
            showPoweredOnState();
            applyModeColorsB();
        } else {
            showOfflineState();
        }

        if (thermostatInfo.status.split(",").length < 9) {
            hideTemperatureLayout();
        }
    }

    /**
     * 根据系统模式设置温度颜色
     */
    private void applyModeColorsA() {
        // Integer.valueOf throws NumberFormatException unless systemMode holds a decimal integer.
        // Modes outside 1 to 5, such as 0, match no case: the current-temperature texts stay
        // yellow from showPoweredOnState, and the target label keeps whatever text and color it
        // had before.
        switch (Integer.valueOf(thermostatInfo.systemMode)) {
            case 1: // HOT
                applyHeatColors();
                break;
            case 2: // COLD
                applyCoolColors();
                break;
            case 3: // COLD
                applyCoolColors();
                break;
            case 4: // HOT
                applyHeatColors();
                break;
            case 5: // HOT
                applyHeatColors();
                break;
        }
    }

    /**
     * 根据系统模式设置温度颜色，模式 4 按设备类型区分
     */
    private void applyModeColorsB() {
        // Modes 1 and 3 heat and mode 2 cools. Mode 4 cools only for deviceType 10 and heats for
        // types 4 and 8, the other types routed here. Mode 5 and any other mode change nothing,
        // unlike in applyModeColorsA.
        switch (Integer.valueOf(thermostatInfo.systemMode)) {
            case 1: // HOT
                applyHeatColors();
                break;
            case 2: // COLD
                applyCoolColors();
                break;
            case 3: // HOT
                applyHeatColors();
                break;
            case 4: // HOT or COLD
                if (thermostatInfo.deviceType == 10) {
                    applyCoolColors();
                } else {
                    applyHeatColors();
                }
                break;
        }
    }

    /**
     * Sets the shared online styling, including yellow current-temperature text, which callers
     * then override with applyHeatColors or a mode-based color method; calling those first would
     * have their colors overwritten here.
     */
    private void showPoweredOnState() {
        viewHelper.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.saswell_white));
        viewHelper.setVisible(R.id.tv_current_text, true);
        viewHelper.setVisible(R.id.tv_heat_or_cold_target, true);
        viewHelper.setVisible(R.id.rl_temperature, true);
        viewHelper.setVisible(R.id.shadow, false);
        viewHelper.setTextColor(R.id.tv_current_temperature, AppUtils.getColor(R.color.saswell_yellow));
        viewHelper.setTextColor(R.id.tv_current_text, AppUtils.getColor(R.color.saswell_yellow));

        // With power off, away is forced to false in the views even if thermostatInfo.away is
        // true, and the temperature block is swapped for the power-off label.
        if (thermostatInfo.power) {
            showTemperatureLayout();
            updateAway(thermostatInfo.away);
        } else {
            updateAway(false);
            showPowerOffLayout();
        }
    }

    /**
     * Offline cards grey every text, hide the power-off label and clear away. They still show the
     * temperature block and a target label chosen from systemMode, without calling the color
     * methods.
     */
    private void showOfflineState() {
        viewHelper.setTextColor(R.id.tv_title, AppUtils.getColor(R.color.saswell_light_grey));
        viewHelper.setVisible(R.id.rl_temperature, true);
        viewHelper.setVisible(R.id.tv_power_off, false);
        viewHelper.setVisible(R.id.shadow, false);
        viewHelper.setTextColor(R.id.tv_current_temperature, AppUtils.getColor(R.color.saswell_light_grey));
        viewHelper.setTextColor(R.id.tv_current_text, AppUtils.getColor(R.color.saswell_light_grey));
        viewHelper.setTextColor(R.id.tv_heat_or_cold_target, AppUtils.getColor(R.color.saswell_light_grey));
        updateAway(false);

        // Modes 0, 1, 4 and 5 use the heat label and 2 and 3 the cool label; any other mode leaves
        // the label unchanged.
        switch (Integer.valueOf(thermostatInfo.systemMode)) {
            case 0:
                viewHelper.setText(R.id.tv_heat_or_cold_target, AppUtils.getString(R.string.heat_target_text));
                break;
            case 1: // HOT
                viewHelper.setText(R.id.tv_heat_or_cold_target, AppUtils.getString(R.string.heat_target_text));
                break;
            case 2: // COLD
                viewHelper.setText(R.id.tv_heat_or_cold_target, AppUtils.getString(R.string.cool_target_text));
                break;
            case 3: // COLD
                viewHelper.setText(R.id.tv_heat_or_cold_target, AppUtils.getString(R.string.cool_target_text));
                break;
            case 4: // HOT
                viewHelper.setText(R.id.tv_heat_or_cold_target, AppUtils.getString(R.string.heat_target_text));
                break;
            case 5: // HOT
                viewHelper.setText(R.id.tv_heat_or_cold_target, AppUtils.getString(R.string.heat_target_text));
                break;
        }
    }

    private void showTemperatureLayout() {
        viewHelper.setVisible(R.id.rl_temperature, true);
        viewHelper.setVisible(R.id.tv_power_off, false);
        viewHelper.setVisible(R.id.shadow, false);

    }

    private void showPowerOffLayout() {
        viewHelper.setVisible(R.id.rl_temperature, false);
        viewHelper.setVisible(R.id.tv_power_off, true)
                .setTextColor(R.id.tv_power_off, AppUtils.getColor(R.color.saswell_yellow));

    }

    /**
     * Colors the current-temperature texts and target label blue and switches the label to the
     * cool wording; applyHeatColors below is the yellow, heat-wording counterpart.
     */
    private void applyCoolColors() {
        viewHelper.setTextColor(R.id.tv_current_temperature, AppUtils.getColor(R.color.saswell_blue));
        viewHelper.setTextColor(R.id.tv_current_text, AppUtils.getColor(R.color.saswell_blue));
        viewHelper.setText(R.id.tv_heat_or_cold_target, AppUtils.getString(R.string.cool_target_text));
        viewHelper.setTextColor(R.id.tv_heat_or_cold_target, AppUtils.getColor(R.color.saswell_blue));
    }

    private void applyHeatColors() {
        viewHelper.setTextColor(R.id.tv_current_temperature, AppUtils.getColor(R.color.saswell_yellow));
        viewHelper.setTextColor(R.id.tv_current_text, AppUtils.getColor(R.color.saswell_yellow));
        viewHelper.setText(R.id.tv_heat_or_cold_target, AppUtils.getString(R.string.heat_target_text));
        viewHelper.setTextColor(R.id.tv_heat_or_cold_target, AppUtils.getColor(R.color.saswell_yellow));
    }

    /**
     * Hides both the temperature block and the power-off label, so a card whose status is too
     * short shows neither.
     */
    private void hideTemperatureLayout() {
        viewHelper.setVisible(R.id.rl_temperature, false);
        viewHelper.setVisible(R.id.tv_power_off, false);
        viewHelper.setVisible(R.id.shadow, false);
    }

    /**
     * Rejects the tap with a toast when the device is offline, powered off or inside the throttle
     * window, checked in that order, so a device that is both offline and off reports offline.
     */
    private void onAwayClicked() {
        if (thermostatInfo.online) {
            if (thermostatInfo.power) {
                if (isThrottlePassed()) {
                    // Flips the views first and then reads the checkbox again, so the value sent
                    // to DataManager is the new state rather than the old one.
                    updateAway(!((CheckBox) viewHelper.getView(R.id.cb_away)).isChecked());

                    DataManager.getInstance().setAway(deviceUid, thermostatInfo.deviceId,
                            ((CheckBox) viewHelper.getView(R.id.cb_away)).isChecked(), ControlManager.NetworkMode.WIFI_MODE);
                } else {
                    ToastUtil.showToast(AppUtils.getString(R.string.try_again_after_one_second));
                }
            } else {
                ToastUtil.showToast(AppUtils.getString(R.string.open_power));
            }
        } else {
            ToastUtil.showToast(AppUtils.getString(R.string.device_offline));
        }
    }

    /**
     * Accepts a click only when at least 1500 ms have passed since the last accepted one, and
     * records the time only on acceptance. After a click accepted at t=1000, a click at 2200 is
     * refused, and one at 2600 passes because 1600 ≥ 1500.
     */
    private boolean isThrottlePassed() {
        boolean result = false;

        if (System.currentTimeMillis() - lastClickTime >= 1500L) {
            lastClickTime = System.currentTimeMillis();
            result = true;
        }
        return result;
    }

    /**
     * deviceType 1 alone uses layout type 1; 2 and 5 share type 2; 3, 6, 7 and 9 share type 3; 4,
     * 8 and 10 share type 4. Any other deviceType gets only the title and temperatures, leaving
     * visibility and colors as the view's previous binding set them.
     */
    public void bindAll() {
        updateTitle();

        // 这三个属性所有设备都有，跟设备类型无关
        updateTargetTemperature();
        updateCurrentTemperature();

        // 不同的设备类型有不同的 UI动效
        switch (thermostatInfo.deviceType) {
            case 1:
                updateLayoutType1();
                break;
            case 2:
                updateLayoutType2();
                break;
            case 3:
                updateLayoutType3();
                break;
            case 4:
                updateLayoutType4();
                break;
            case 5:
                updateLayoutType2();
                break;
            case 6:
                updateLayoutType3();
                break;
            case 7:
                updateLayoutType3();
                break;
            case 8:
                updateLayoutType4();
                break;
            case 9:
                updateLayoutType3();
                break;
            case 10:
                updateLayoutType4();
                break;
        }
    }
}
