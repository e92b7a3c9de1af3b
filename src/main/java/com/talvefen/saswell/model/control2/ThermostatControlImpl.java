/*
 * Supplies PanelBasePresenter.PanelModel with the device commands of BaseDeviceControl unchanged,
 * adding only a create factory.
 */
package com.talvefen.saswell.model.control2;

import com.talvefen.saswell.model.control.base.BaseDeviceControl;
import com.talvefen.saswell.contract.control.thermostat.PanelBasePresenter;

public class ThermostatControlImpl extends BaseDeviceControl implements PanelBasePresenter.PanelModel {

    public static ThermostatControlImpl create() {

        return new ThermostatControlImpl();
    }


}
