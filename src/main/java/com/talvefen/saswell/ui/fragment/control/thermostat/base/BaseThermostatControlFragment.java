/*
 * Base for thermostat control fragments. It fixes the control info type to ControlThermostatInfo
 * and takes the device id from that info's nested thermostat info, which must already be set
 * before getDeviceId runs, as T13FHLControlFragment does in onCreate.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat.base;

import com.talvefen.saswell.presenter.thermostat.control.ThermostatDataContract;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.ui.fragment.control.base.BaseControlFragment;

public abstract class BaseThermostatControlFragment<P extends ThermostatDataContract.ThermostatDataPresenter, M extends ThermostatDataContract.ThermostatDataModel>
        extends BaseControlFragment<P, M, ControlThermostatInfo>
        implements ThermostatDataContract.ThermostatDataView {

    @Override
    public String getDeviceId() {
        return info.thermostatInfo.deviceId;
    }

}
