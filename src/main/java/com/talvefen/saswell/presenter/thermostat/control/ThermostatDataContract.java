package com.talvefen.saswell.presenter.thermostat.control;

import com.talvefen.saswell.contract.control.base.ControlContract;
import com.talvefen.saswell.control.thermostat.ThermostatControlPresenter;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.model.domain.ThermostatInfo;

/**
 * 温控器控制 - 数据层合约接口
 */
public interface ThermostatDataContract {

    /**
     * 公共 Presenter 基类，设备数据类型为 ThermostatInfo
     */
    abstract class ThermostatDataPresenter<M extends ThermostatDataModel, V extends ThermostatDataView>
            extends ThermostatControlPresenter<M, V,ThermostatInfo> {


    }

    /**
     * 公共 View 接口 - 扩展 ControlContract.ThermostatView，数据类型为 ControlThermostatInfo
     */
    interface ThermostatDataView extends ControlContract.ThermostatView<ControlThermostatInfo> {
        
    }

    /**
     * 公共 Model 接口 - 扩展 ControlContract.Model
     */
    interface ThermostatDataModel extends ControlContract.Model {

    }
}
