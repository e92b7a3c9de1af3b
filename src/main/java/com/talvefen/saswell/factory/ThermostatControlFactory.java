/*
 * Picks the control fragment for a thermostat from an integer type code and builds it through that
 * class's newInstance with the given ControlThermostatInfo, returning it as the shared base
 * fragment type. Codes 1 through 10 are listed explicitly, and some codes share a fragment class,
 * so the mapping from code to class is not one-to-one.
 */
package com.talvefen.saswell.factory;

import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.ui.fragment.control.thermostat.AmStk1000ControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.AmUtk6000ControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.FCH810ControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.FCH922ControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.HeatingThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.NormalThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.PST50ThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.T13FHLControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.base.BaseThermostatControlFragment;

public class ThermostatControlFactory {

    // 按温控器类型创建对应的控制界面
    public static BaseThermostatControlFragment create(int type,ControlThermostatInfo controlThermostatInfo) {
        BaseThermostatControlFragment fragment;
        // Several codes resolve to the same class: 6 and 7 both give the heating fragment, 8 and
        // 10 both give the FCH922 fragment, and code 1 gives the same class as the default branch.
        switch (type) {
            case 1:
                fragment = NormalThermostatControlFragment.newInstance(controlThermostatInfo);
                break;

            case 2:
                fragment = AmStk1000ControlFragment.newInstance(controlThermostatInfo);
                break;

            case 3:
                fragment = T13FHLControlFragment.newInstance(controlThermostatInfo);
                break;

            case 4:
                fragment = FCH810ControlFragment.newInstance(controlThermostatInfo);
                break;

            case 5:
                fragment = AmUtk6000ControlFragment.newInstance(controlThermostatInfo);
                break;

            case 6:
                fragment = HeatingThermostatControlFragment.newInstance(controlThermostatInfo);
                break;

            case 7:
                fragment = HeatingThermostatControlFragment.newInstance(controlThermostatInfo);
                break;

            case 8:
                fragment = FCH922ControlFragment.newInstance(controlThermostatInfo);
                break;

            case 9:
                fragment = PST50ThermostatControlFragment.newInstance(controlThermostatInfo);
                break;

            case 10:
                fragment = FCH922ControlFragment.newInstance(controlThermostatInfo);
                break;

            // Any code outside 1 to 10, for example 0, -1 or 11, lands here and gets the same
            // fragment class as code 1, so an unknown type never leaves the variable unassigned
            // before the return.
            default:
                //默认返回普通温控器
                fragment = NormalThermostatControlFragment.newInstance(controlThermostatInfo);
                break;
        }

        return fragment;
    }

}
