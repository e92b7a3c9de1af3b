/*
 * Contract for a thermostat panel that can open history and program screens. Its types keep its
 * presenter, model and view apart from sibling panel contracts built on the same bases.
 */
package com.talvefen.saswell.contract.control.thermostat;

import com.talvefen.saswell.presenter.thermostat.control.ThermostatDataContract;
import com.talvefen.saswell.presenter.thermostat.control2.ThermostatStatePresenter;

/**
 * Binds ThermostatStatePresenter to the ThermostatDataContract model and view. The view adds
 * showSubSetting.
 */
public interface PanelBasePresenter
{
    abstract class PanelPresenter extends ThermostatStatePresenter<PanelModel, PanelView>
    {
        public abstract void openHistory();

        public abstract void openProgram();
    }

    /**
     * Empty, so the panel uses the data model unchanged.
     */
    interface PanelModel extends ThermostatDataContract.ThermostatDataModel
    {
    }

    interface PanelView extends ThermostatDataContract.ThermostatDataView
    {
        void showSubSetting();
    }
}
