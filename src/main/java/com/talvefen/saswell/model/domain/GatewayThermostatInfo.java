package com.talvefen.saswell.model.domain;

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
				// temperatures); thermostatId and lowPowerWarning are ignored. Every String field
				// here except on the argument side must be non-null or this throws.
				return online == info.online
						&& thermostatTitle.equals(info.thermostatTitle)
						&& unit.equals(info.unit)
						&& power == info.power
						&& programSource.equals(info.programSource)
						&& language.equals(info.language)
						&& away == info.away
						&& targetTemperature.equals(info.targetTemperature)
						&& currentTemperature.equals(info.currentTemperature);
			}
		}
		return false;
	}
}
