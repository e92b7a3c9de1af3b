/*
 * History contract for a gateway thermostat: BindDevicePresenter over BindContract's model and
 * view, each adding the thermostat id, which is set on the model side and read from the view side.
 */
package com.talvefen.saswell.contract.control.gateway.option;

import com.talvefen.saswell.contract.control.base.BindContract;
import com.talvefen.saswell.control.thermostat.BindDevicePresenter;

public interface ThermostatOptionContract
{
    abstract class HistoryPresenter extends BindDevicePresenter<HistoryView, HistoryCallback>
    {
    }

    interface HistoryView extends BindContract.BindModel
    {
        void setThermostatId(String thermostatId);
    }

    interface HistoryCallback extends BindContract.BindView2
    {
        String getThermostatId();
    }
}
