/*
 * Base for gateway control presenters that keeps the shown thermostat in step with full-state
 * messages from its gateway. initView must run first: it takes thermostatInfo from the view's
 * control info, which onAttached, setupListeners and onDataReceived then read. onDataReceived
 * parses a matching message into per-thermostat records, picks those with this thermostat's id,
 * replaces thermostatInfo and calls applyState. Within two seconds of a control command it does so
 * only when the record confirms the commanded change.
 */
package com.talvefen.saswell.presenter.gateway.control2;

import com.orhanobut.logger.Logger;
import com.talvefen.saswell.contract.control.gateway.base.GatewayContract.ControlPresenter;
import com.talvefen.saswell.contract.control.gateway.base.GatewayContract.ControlView;
import com.talvefen.saswell.contract.control.gateway.base.GatewayContract.GatewayThermostatView;
import com.talvefen.saswell.model.convert.DeviceInfoConverter;
import com.talvefen.saswell.model.domain.ControlGatewayThermostatInfo;
import com.talvefen.saswell.model.domain.GatewayThermostatInfo;

public abstract class BaseGatewayControlPresenter<M extends ControlView, V extends GatewayThermostatView> extends ControlPresenter<M, V> {

    @Override
    protected void onDataReceived(String state) {
        // Read before filtering, so thermostatInfo must already be set; a null deviceId makes the
        // contains check below throw NullPointerException.
        String deviceId = ((GatewayThermostatInfo) thermostatInfo).deviceId;
        int deviceType = ((GatewayThermostatInfo) thermostatInfo).deviceType;

        // 只接收当前设备的全状态
        if (!state.contains(deviceId) || !state.contains("/S7F/"))
            return;

        Logger.debug("获取到全状态：state = " + state);

        // A message may carry several thermostats; only records whose thermostatId equals the
        // current one are used.
        for (GatewayThermostatInfo gti : DeviceInfoConverter.parseGatewayInfo(state, deviceType).gatewayThermostatInfos) {
            if (((GatewayThermostatInfo) thermostatInfo).thermostatId.equals(gti.thermostatId)) {

                // 距上次控制命令不足2秒时，判断控制是否成功
                if (System.currentTimeMillis() - lastActionTime < 2000) {
                    // lastAction 1 compares power, 2 compares target temperature, and 3 compares
                    // away; any other mode never counts as success.
                    boolean controlSuccess = false;
                    switch (lastAction) {
                        case 1:
                            controlSuccess = ((GatewayThermostatInfo) thermostatInfo).power == gti.power;
                            break;
                        case 2:
                            controlSuccess = ((GatewayThermostatInfo) thermostatInfo).targetTemperature.equals(gti.targetTemperature);
                            break;
                        case 3:
                            controlSuccess = ((GatewayThermostatInfo) thermostatInfo).away == gti.away;
                            break;
                    }
                    // Resetting lastActionTime to 0 closes the two-second window, so later
                    // messages update the state directly. Example: a power command sent at t and
                    // confirmed at t+800 ms is applied here, and a record at t+900 ms then goes
                    // straight to the update below.
                    if (controlSuccess) {
                        lastActionTime = 0;
                        this.thermostatInfo = gti;

                        applyState();

                        Logger.debug("Control Success.");
                    }

                    // A record that does not show the commanded value is skipped while the window
                    // is open, so the screen is not changed back.
                    continue;
                }

                this.thermostatInfo = gti;
                applyState();
            }
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();

        // super.onAttached runs first, then the model is given this thermostat's id.
        model.setThermostatId(((GatewayThermostatInfo) thermostatInfo).thermostatId);
    }

    @Override
    protected void setupListeners() {
        // The title is only set once thermostatInfo is known.
        if (thermostatInfo != null)
            view.setDeviceTitle(((GatewayThermostatInfo) thermostatInfo).thermostatTitle);
    }

    @Override
    protected void initView() {
        thermostatInfo = ((ControlGatewayThermostatInfo) view.getControlInfo()).gatewayThermostatInfo;
    }
}
