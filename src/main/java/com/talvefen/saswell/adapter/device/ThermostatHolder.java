/*
 * Fills one thermostat row of a device list from a GatewayThermostatInfo. bind() writes the
 * shortened name and the target and current temperatures with a unit label. refreshState then
 * picks a powered, offline or powered-off look and sets the away marker and the low-battery icon.
 * That choice depends on the network mode, the power and online flags, the device type, the
 * company id and the lowPowerWarning string; the class sends no commands and registers no
 * listeners.
 */
package com.talvefen.saswell.adapter.device;

import android.util.Log;
import android.widget.ImageView;

import com.library.recycler.adapter.base.ItemViewHelper;
import com.bumptech.glide.Glide;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.model.domain.GatewayThermostatInfo;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;

import manager.device.control.ControlManager;

public class ThermostatHolder {

    private ItemViewHelper holder;
    private GatewayThermostatInfo info;
    private ControlManager.NetworkMode networkMode;
    private BaseFragment fragment;

    private ThermostatHolder(ItemViewHelper holder, GatewayThermostatInfo info, ControlManager.NetworkMode networkMode, BaseFragment fragment) {
        this.holder = holder;
        this.info = info;
        this.networkMode = networkMode;
        this.fragment = fragment;
    }

    public static ThermostatHolder create(ItemViewHelper holder, GatewayThermostatInfo info, ControlManager.NetworkMode networkMode, BaseFragment fragment) {
        return new ThermostatHolder(holder, info, networkMode, fragment);
    }

    /**
     * Read once when the holder is created and appended to both temperatures, so a
     * targetTemperature of 22 shows as 22 followed by this label.
     */
    private String temperatureLabel = AppUtils.getString(R.string.temperature);

    // 名称过长时截取前 11 个字符并加省略号
    private void bindName() {
        // The limit is in bytes and the cut is in characters. With Android's UTF-8 default, a
        // 12-character CJK title is 36 bytes and shows 11 characters plus "...", while a 30-letter
        // Latin title is 30 bytes and shows whole.
        if (info.thermostatTitle.getBytes().length > 34) {
            holder.setText(R.id.tv_thermostat_name, info.thermostatTitle.substring(0, 11) + "...");
        } else {
            holder.setText(R.id.tv_thermostat_name, info.thermostatTitle);
        }
    }

    private void bindTargetTemperature() {
        holder.setText(R.id.tv_target_temperature,  info.targetTemperature + temperatureLabel);
    }

    private void bindCurrentTemperature() {
        holder.setText(R.id.tv_current_temperature, info.currentTemperature + temperatureLabel);
    }

    /**
     * Every path sets the low-battery icon's visibility, directly or through showPowerOffState, so
     * it never keeps a value from an earlier bind. In WiFi mode, power decides between powered and
     * power-off for all device types; outside WiFi only type 3 looks at power, and other types go
     * by online alone.
     */
    private void refreshState() {
        if (networkMode == ControlManager.NetworkMode.WIFI_MODE) {
            if (info.power) {
                if (info.online) {                                  // 在线
                    showPoweredState();
                } else {                                            // 不在线
                    showOfflineState();
                }
                // 显示 低电量图标（仅针对设备类型 3）
                if (info.deviceType == 3) {                             // 设备类型 3
                    if (info.lowPowerWarning.equals("1")) {             // 开启低电量标志
                        Log.e("低电量图标 1", "显示低电量图标");
                        holder.setVisible(R.id.iv_low_power_warning, true);
                        // Glide is tied to the fragment, so the battery bitmap load follows that
                        // fragment's lifecycle.
                        Glide.with(fragment).load(R.drawable.battery142).asBitmap().into((ImageView) holder.getView(R.id.iv_low_power_warning));
                    } else {                                            // 关闭低电量标志
                        holder.setVisible(R.id.iv_low_power_warning, false);
                    }
                } else {                                                // 其他设备类型
                    holder.setVisible(R.id.iv_low_power_warning, false);
                }
            } else {                                            // 关机
                showPowerOffState();
            }
        } else {
            if (info.deviceType == 3) {                             // 非 WiFi 模式，设备类型 3
                if (info.power) {                                   // Device power on
                    if (info.online) {
                        showPoweredState();
                    } else {
                        showOfflineState();
                    }
                    // 显示 低电量图标（仅针对设备类型 3）
                    if (info.deviceType == 3) {                             // 设备类型 3
                        if (info.lowPowerWarning.equals("1")) {             // 开启低电量标志
                            Log.e("低电量图标 1", "显示低电量图标");
                            holder.setVisible(R.id.iv_low_power_warning, true);
                            Glide.with(fragment).load(R.drawable.battery142).asBitmap().into((ImageView) holder.getView(R.id.iv_low_power_warning));
                        } else {                                            // 关闭低电量标志
                            holder.setVisible(R.id.iv_low_power_warning, false);
                        }
                    } else {                                                // 其他设备类型
                        holder.setVisible(R.id.iv_low_power_warning, false);
                    }
                } else {                                            // Device power off
                    showPowerOffState();
                }
            } else {
                // Non-WiFi devices of other types show no low-battery icon.
                if (info.online) {
                    // For example, non-WiFi, type 1, power=false and online=true lands here, and
                    // showPoweredState then decides by companyId.
                    showPoweredState();
                } else {
                    showOfflineState();
                }
                holder.setVisible(R.id.iv_low_power_warning, false);
            }
        }
    }

    // 在线样式
    private void showPoweredState() {
        // These colours are set first on every powered path. The layout choice below checks power
        // again because the non-WiFi branch for other types reaches here even when power is false.
        holder.setTextColor(R.id.tv_current_temperature, AppUtils.getColor(R.color.saswell_yellow));
        holder.setTextColor(R.id.tv_current_text, AppUtils.getColor(R.color.saswell_yellow));
        holder.setTextColor(R.id.tv_target_temperature, AppUtils.getColor(R.color.saswell_yellow));
        holder.setTextColor(R.id.tv_heat_target_text, AppUtils.getColor(R.color.saswell_yellow));
        holder.setTextColor(R.id.tv_power_off, AppUtils.getColor(R.color.saswell_yellow));
        if (info.power) {
            showActiveLayout();
            if (info.away) {
                showAway();
            } else {
                hideAway();
            }
        } else {
            // With power off, companyId 3 gets the offline look while any other company still
            // shows temperatures and the away state; so the non-WiFi example above shows
            // temperatures unless companyId is 3.
            if (info.companyId != 3) {
                showActiveLayout();
                if (info.away) {
                    showAway();
                } else {
                    hideAway();
                }
            } else {
                showOfflineState();
                hideAway();
            }
        }
    }

    // 关机样式
    private void showPowerOffState() {
        // Differs from the offline look in the grey rather than yellow label and in also hiding
        // the low-battery icon; both hide the temperature block and clear the away marker.
        holder.setTextColor(R.id.tv_power_off, AppUtils.getColor(R.color.saswell_light_grey));
        holder.setVisible(R.id.tv_power_off, true);
        holder.setVisible(R.id.rl_temperature, false);
        holder.setVisible(R.id.iv_low_power_warning, false);
        hideAway();
    }

    private void showActiveLayout() {
        holder.setVisible(R.id.shadow, false);
        holder.setVisible(R.id.tv_power_off, false);
        holder.setVisible(R.id.rl_temperature, true);
    }

    // 离线样式
    private void showOfflineState() {
        // Leaves the low-battery icon alone; refreshState sets that icon after every path that
        // reaches here.
        holder.setTextColor(R.id.tv_power_off, AppUtils.getColor(R.color.saswell_yellow));
        holder.setVisible(R.id.tv_power_off, true);
        holder.setVisible(R.id.rl_temperature, false);
        hideAway();
    }

    /**
     * Sets both tv_away and the iv_away image on each call, switching between the activated and
     * the normal room-mode image.
     */
    private void showAway() {
        holder.setVisible(R.id.tv_away, true);
        holder.setImageDrawable(R.id.iv_away, AppUtils.getDrawable(R.mipmap.room_mode_activated));
    }

    private void hideAway() {
        holder.setVisible(R.id.tv_away, false);
        holder.setImageDrawable(R.id.iv_away, AppUtils.getDrawable(R.mipmap.room_mode_normal));
    }

    public void bind() {
        bindName();
        bindTargetTemperature();
        bindCurrentTemperature();
        refreshState();
    }
}
