package com.talvefen.saswell.contract.control.thermostat;

import com.talvefen.saswell.presenter.thermostat.control.ThermostatDataContract;
import com.talvefen.saswell.presenter.thermostat.control2.ThermostatStatePresenter;

/**
 * Same binding as PanelBasePresenter without its actions or showSubSetting. Only the type names
 * differ.
 */
public interface PanelFragmentContract
{
    abstract class PanelFragmentPresenter extends ThermostatStatePresenter<PanelFragmentModel, PanelFragmentView>
    {
    }

    interface PanelFragmentModel extends ThermostatDataContract.ThermostatDataModel
    {
    }

    interface PanelFragmentView extends ThermostatDataContract.ThermostatDataView
    {
    }

}
