/*
 * Receiver entry of a gateway that adds receiver flags to DeviceInfo, with equality over those
 * flags, the id and the title.
 */
package com.talvefen.saswell.model.domain;

import java.io.Serializable;

public class GatewayReciverInfo extends DeviceInfo implements Serializable{
	public String reciverId;
	public String reciverTitle;
	public boolean reciverOnline;
	public boolean reciverPower;
	public boolean reciverOutput;
	public boolean away;
	
	@Override
	public boolean equals(Object dest) {
		if(dest != null){
			if(this == dest){
				return true;
			}
			if(dest instanceof GatewayReciverInfo){
				GatewayReciverInfo info = (GatewayReciverInfo)dest;
				
				// Inherited DeviceInfo fields are ignored. reciverTitle must be non-null on this
				// object, or equals throws NullPointerException.
				return reciverOnline == info.reciverOnline 
						&& (reciverId == null ? info.reciverId == null : reciverId.equals(info.reciverId))
						&& reciverTitle.equals(info.reciverTitle)
						&& reciverPower == info.reciverPower
						&& reciverOutput == info.reciverOutput
						&& away == info.away;
			}
		}
		return false;
	}
}
