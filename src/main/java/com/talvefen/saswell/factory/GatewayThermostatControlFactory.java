/*
 * Picks the control fragment for a gateway thermostat from an integer type code and builds it
 * through that class's newInstance with the given ControlGatewayThermostatInfo. Callers get it
 * back typed as the shared base fragment.
 */
package com.talvefen.saswell.factory;

import com.talvefen.saswell.model.domain.ControlGatewayThermostatInfo;
import com.talvefen.saswell.ui.fragment.control.gateway.IntelligentGatewayThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.gateway.MutiGatewayThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.gateway.SimpleGatewayThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.gateway.base.BaseGatewayThermostatControlFragment;

public class GatewayThermostatControlFactory {

    // 按网关温控器类型创建对应的控制界面
    public static BaseGatewayThermostatControlFragment create(int type, ControlGatewayThermostatInfo controlThermostatInfo) {
        BaseGatewayThermostatControlFragment fragment;
        // Codes 1, 2 and 3 each choose a different fragment class. Any other code, such as 0 or 4,
        // takes the default branch and gets the same class as code 1.
        switch (type) {
            case 1:
                fragment = MutiGatewayThermostatControlFragment.newInstance(controlThermostatInfo);
                break;
            case 2:
                fragment = SimpleGatewayThermostatControlFragment.newInstance(controlThermostatInfo);
                break;
            case 3:
                fragment = IntelligentGatewayThermostatControlFragment.newInstance(controlThermostatInfo);
                break;
            default:
                //默认返回多合一温控器
                fragment = MutiGatewayThermostatControlFragment.newInstance(controlThermostatInfo);
                break;
        }

        return fragment;
    }

}
