/*
 * Supplies PanelFragmentContract.PanelFragmentModel with the device commands of BaseDeviceControl
 * unchanged, adding only a create factory.
 */
package com.talvefen.saswell.model.control2;

import com.talvefen.saswell.model.control.base.BaseDeviceControl;
import com.talvefen.saswell.contract.control.thermostat.PanelFragmentContract;

public class ReceiverControlImpl extends BaseDeviceControl implements PanelFragmentContract.PanelFragmentModel {

    public static ReceiverControlImpl create() {

        return new ReceiverControlImpl();
    }
}
