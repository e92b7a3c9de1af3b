package model;

import java.util.List;

/**
 * A device of the account, as the cloud list gives it. A gateway (company 1015) also carries its
 * thermostats and its receiver status, parsed from its status string.
 */
public class Device {
	public String id;
	public String title;
	public String about;
	public int companyId;
	public int type;
	public int online;
	public String status;
	/**
	 * Stays null unless assigned; by the class comment, only gateways fill this list and
	 * statusList.
	 */
	public List<SensorItem> sensorList;
	public List<SensorStatus> statusList;
}
