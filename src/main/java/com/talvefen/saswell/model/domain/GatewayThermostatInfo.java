package com.talvefen.saswell.model.domain;

import android.text.TextUtils;

import java.io.Serializable;

public class GatewayThermostatInfo extends ThermostatInfo implements Serializable{
	
	public String thermostatId;
	public String thermostatTitle;
	public String lowPowerWarning;
	
	public String programSource;
	public String language;
	
	@Override
	public boolean equals(Object dest) {
		if(dest != null){
			if(this == dest){
				return true;
			}
			if(dest instanceof GatewayThermostatInfo){
				GatewayThermostatInfo info = (GatewayThermostatInfo)dest;
				
				// Compares display state only (title, unit, power, program source, language, away,
				// temperatures); thermostatId and lowPowerWarning are ignored. A null String field
				// equals only null.
				return online == info.online
						&& TextUtils.equals(thermostatTitle, info.thermostatTitle)
						&& TextUtils.equals(unit, info.unit)
						&& power == info.power
						&& TextUtils.equals(programSource, info.programSource)
						&& TextUtils.equals(language, info.language)
						&& away == info.away
						&& TextUtils.equals(targetTemperature, info.targetTemperature)
						&& TextUtils.equals(currentTemperature, info.currentTemperature);
			}
		}
		return false;
	}
}
