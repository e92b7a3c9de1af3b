/*
 * Converts device data into the list models the app shows. Device records become GatewayInfo or
 * ThermostatInfo objects with child receiver and thermostat entries, and '/'-separated ssid or mac
 * strings are parsed into the same types. The gateway methods fill the header fields and build
 * child lists from comma-separated entries whose fields are split on '-'. They also tally online,
 * off and away counts to set allOff and away. The thermostat methods read a comma-separated status
 * at fixed positions, where positions past the first five depend on deviceType. All methods are
 * static, keep no state and return new objects, but toGatewayInfo can write into the Device's
 * SensorStatus entries.
 */
package com.talvefen.saswell.model.convert;

import static com.talvefen.saswell.model.domain.DeviceInfo.DEVICE_TYPE_GATEWAY;
import static com.talvefen.saswell.model.domain.DeviceInfo.DEVICE_TYPE_GATEWAY_RECIVER;
import static com.talvefen.saswell.model.domain.DeviceInfo.DEVICE_TYPE_GATEWAY_THERMOSTAT;
import static com.talvefen.saswell.model.domain.DeviceInfo.DEVICE_TYPE_THERMOSTAT;

import model.Device;
import model.SensorItem;
import model.SensorStatus;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.PreferenceUtil;
import com.talvefen.saswell.model.domain.DeviceInfo;
import com.talvefen.saswell.model.domain.GatewayInfo;
import com.talvefen.saswell.model.domain.GatewayReciverInfo;
import com.talvefen.saswell.model.domain.GatewayThermostatInfo;
import com.talvefen.saswell.model.domain.ThermostatInfo;

import java.util.ArrayList;
import java.util.List;

import util.TextUtil;

public class DeviceInfoConverter {

    /**
     * Builds a GatewayInfo from a Device by copying the header fields. When the status string is
     * non-empty, it also derives receiver entries from statusList and the gateway's '-' flags, and
     * thermostat entries from sensorList. It then sums online, off and away counts over both to
     * set allOff and away. Children of an offline gateway are still listed, but every flag that
     * feeds the counts is false.
     */
    public static GatewayInfo toGatewayInfo(Device device) {
        GatewayInfo gatewayInfo = new GatewayInfo();
        gatewayInfo.companyId = device.companyId;
        gatewayInfo.deviceId = device.id;
        gatewayInfo.deviceTitle = device.title;
        gatewayInfo.deviceType = device.type;
        // Only the value 1 counts as online; 0 or any other code means offline.
        gatewayInfo.online = (device.online == 1) ? true : false;
        gatewayInfo.status = device.status;
        gatewayInfo.itemType = DEVICE_TYPE_GATEWAY;

        int childCount = 0;
        int offCount = 0;
        int onlineCount = 0;
        // With an empty status only the header fields above are set; both child lists, allOff and
        // away are not assigned by this method.
        if (!TextUtil.isEmpty(gatewayInfo.status)) {
            // Only the first comma-separated segment is read and then split on '-'; e.g. status
            // "1-0-1,abc" gives gatewayStates ["1","0","1"].
            String status = gatewayInfo.status.split(",")[0];
            String[] gatewayStates = status.split("-");

            List<GatewayReciverInfo> reciveInfos = new ArrayList<GatewayReciverInfo>();
            if (!gatewayInfo.online) {

                // The receiver list is assigned only when statusList has entries; an empty or null
                // statusList leaves gatewayReciverInfos unassigned here.
                if (device.statusList != null && device.statusList.size() > 0) {
                    childCount = device.statusList.size();
                    for (SensorStatus sensor : device.statusList) {
                        GatewayReciverInfo reciverInfo = new GatewayReciverInfo();
                        reciverInfo.companyId = gatewayInfo.companyId;
                        reciverInfo.deviceId = gatewayInfo.deviceId;
                        reciverInfo.deviceType = gatewayInfo.deviceType;

                        // An offline gateway's receivers get all three flags false, so the check
                        // below never counts them and this loop adds nothing to onlineCount or
                        // offCount.
                        reciverInfo.reciverOnline = false;
                        reciverInfo.reciverOutput = false;
                        reciverInfo.reciverPower = false;
                        reciverInfo.itemType = DEVICE_TYPE_GATEWAY_RECIVER;
                        if (reciverInfo.reciverOnline) {
                            onlineCount++;
                            // 全关
                            if (!reciverInfo.reciverPower)
                                offCount++;
                        }
                        reciveInfos.add(reciverInfo);
                    }

                    gatewayInfo.gatewayReciverInfos = reciveInfos;
                }
            } else {
                // 网关状态段少于7项时，由网关状态生成接收器信息

                if (gatewayStates.length < 7) {

                    // Online gateway with fewer than 7 '-' fields: this creates one receiver per
                    // statusList entry, each with the same three flags from gatewayStates. A
                    // non-empty statusList needs at least 3 fields there, or indexing throws
                    // ArrayIndexOutOfBoundsException. With 7 or more fields no receiver list is
                    // assigned.
                    if (device.statusList != null && device.statusList.size() > 0) {
                        childCount = device.statusList.size();
                        for (SensorStatus sensor : device.statusList) {
                            GatewayReciverInfo reciverInfo = new GatewayReciverInfo();
                            reciverInfo.companyId = gatewayInfo.companyId;
                            reciverInfo.deviceId = gatewayInfo.deviceId;
                            reciverInfo.deviceType = gatewayInfo.deviceType;

                            // deviceType is copied from the gateway, so this branch only runs when
                            // the gateway itself has type 3; it writes sensor.powerOn back onto the
                            // source object in the offline case.
                            if (reciverInfo.deviceType == DEVICE_TYPE_GATEWAY_RECIVER) {
                                if (gatewayInfo.online) {
                                    reciverInfo.online = sensor.powerOn;
                                } else {
                                    sensor.powerOn = false;
                                }
                            }

                            // Each flag is true only for the exact string "1". E.g. "1-0-0" means
                            // online, output off and power off, so every receiver adds 1 to
                            // onlineCount and 1 to offCount.
                            reciverInfo.reciverOnline = gatewayStates[0]
                                    .equals("1") ? true : false;
                            reciverInfo.reciverOutput = gatewayStates[1]
                                    .equals("1") ? true : false;
                            reciverInfo.reciverPower = gatewayStates[2]
                                    .equals("1") ? true : false;

                            reciverInfo.itemType = DEVICE_TYPE_GATEWAY_RECIVER;
                            if (reciverInfo.reciverOnline) {
                                onlineCount++;
                                // 全关
                                if (!reciverInfo.reciverPower)
                                    offCount++;
                            }
                            reciveInfos.add(reciverInfo);
                        }
                    }

                    // Unlike the offline branch, the list is assigned here even when statusList is
                    // empty, giving an empty list.
                    gatewayInfo.gatewayReciverInfos = reciveInfos;
                }
            }

            List<GatewayThermostatInfo> thermostatInfos = new ArrayList<GatewayThermostatInfo>();
            int awayCount = 0;
            if (!gatewayInfo.online) {

                if (device.sensorList != null && device.sensorList.size() > 0) {
                    // childCount is overwritten by the thermostat count, so away below is
                    // measured against thermostats, not receivers.
                    childCount = device.sensorList.size();
                    for (SensorItem sensor : device.sensorList) {
                        GatewayThermostatInfo thermostatInfo = new GatewayThermostatInfo();
                        thermostatInfo.companyId = gatewayInfo.companyId;
                        thermostatInfo.deviceId = gatewayInfo.deviceId;
                        thermostatInfo.deviceType = gatewayInfo.deviceType;

                        // Offline thermostats are forced not online, not powered and not away, so
                        // this loop adds nothing to any counter; the remaining fields are still
                        // copied from the sensor.
                        thermostatInfo.online = false;
                        thermostatInfo.thermostatId = sensor.sensorId;

                        thermostatInfo.power = false;
                        thermostatInfo.unit = sensor.value;
                        thermostatInfo.lowPowerWarning = sensor.level;
                        thermostatInfo.away = false;
                        thermostatInfo.targetTemperature = sensor.mode;
                        thermostatInfo.currentTemperature = sensor.remark;
                        thermostatInfo.thermostatTitle = sensor.roomName;
                        thermostatInfo.itemType = DEVICE_TYPE_GATEWAY_THERMOSTAT;

                        if (thermostatInfo.online) {
                            onlineCount++;
                            // 全关
                            if (!thermostatInfo.power)
                                offCount++;

                        }

                        // 离家
                        if (thermostatInfo.away) {
                            awayCount++;
                        }

                        thermostatInfos.add(thermostatInfo);
                    }
                } else {
                    // An empty or null sensorList resets childCount to 0 even if receivers set it,
                    // so the away check below cannot become true.
                    childCount = 0;
                }
            } else {

                if (device.sensorList != null && device.sensorList.size() > 0) {
                    childCount = device.sensorList.size();
                    for (SensorItem sensor : device.sensorList) {
                        GatewayThermostatInfo thermostatInfo = new GatewayThermostatInfo();
                        thermostatInfo.companyId = gatewayInfo.companyId;
                        thermostatInfo.deviceId = gatewayInfo.deviceId;
                        thermostatInfo.deviceType = gatewayInfo.deviceType;
                        // Types 1, 2 and 3 take sensor.activated; the inner offline case of type 3
                        // cannot occur because this branch requires gatewayInfo.online. Any other
                        // type copies the gateway's online flag, which is true here.
                        if (thermostatInfo.deviceType == DEVICE_TYPE_GATEWAY_RECIVER) {
                            if (gatewayInfo.online) {
                                thermostatInfo.online = sensor.activated;
                            } else {
                                thermostatInfo.online = false;
                            }
                        } else if (thermostatInfo.deviceType == DEVICE_TYPE_GATEWAY || thermostatInfo.deviceType == DEVICE_TYPE_THERMOSTAT) {
                            thermostatInfo.online = sensor.activated;
                        } else {
                            thermostatInfo.online = gatewayInfo.online;
                        }

                        thermostatInfo.thermostatId = sensor.sensorId;
                        // Type 3 uses sensor.online and types 1 and 2 are always powered. Any
                        // other type keeps the boolean default false. So for types 1 and 2 a
                        // thermostat never adds to offCount.
                        if (thermostatInfo.deviceType == DEVICE_TYPE_GATEWAY_RECIVER) {
                            thermostatInfo.power = sensor.online;
                        } else if (thermostatInfo.deviceType == DEVICE_TYPE_THERMOSTAT || thermostatInfo.deviceType == DEVICE_TYPE_GATEWAY)
                            thermostatInfo.power = true;

                        // Field names differ from SensorItem: unit comes from value,
                        // lowPowerWarning from level, away from enabled, target temperature from
                        // mode and current temperature from remark.
                        thermostatInfo.unit = sensor.value;
                        thermostatInfo.lowPowerWarning = sensor.level;
                        thermostatInfo.away = sensor.enabled;
                        thermostatInfo.targetTemperature = sensor.mode;
                        thermostatInfo.currentTemperature = sensor.remark;
                        thermostatInfo.thermostatTitle = sensor.roomName;
                        thermostatInfo.itemType = DEVICE_TYPE_GATEWAY_THERMOSTAT;

                        // onlineCount and offCount accumulate across receivers and thermostats.
                        // E.g. 2 online receivers with power off plus 1 online, powered thermostat
                        // give offCount 2 and onlineCount 3, so allOff is false.
                        if (thermostatInfo.online) {
                            onlineCount++;
                            // 全关
                            if (!thermostatInfo.power)
                                offCount++;
                        }

                        // 离家
                        if (thermostatInfo.away) {
                            awayCount++;
                        }

                        thermostatInfos.add(thermostatInfo);
                    }
                } else {
                    childCount = 0;
                }
            }

            gatewayInfo.gatewayThermostatInfos = thermostatInfos;

            // allOff is true only when every online child counted is off and at least one was
            // counted, as in the direct parse.
            if (offCount != 0 && offCount == onlineCount) {
                gatewayInfo.allOff = true;
            } else {
                gatewayInfo.allOff = false;
            }

            // For type-3 devices away is left unassigned. Otherwise it is true only when every
            // thermostat is away; e.g. 2 of 2 gives true, while 1 of 2 or 0 of 0 gives false.
            if (device.type != DEVICE_TYPE_GATEWAY_RECIVER) {
                if (awayCount == childCount && childCount != 0) {
                    gatewayInfo.away = true;
                } else {
                    gatewayInfo.away = false;
                }
            }
        }

        return gatewayInfo;
    }


    /**
     * Builds a GatewayInfo from a '/'-separated ssid string instead of a Device, and always marks
     * the gateway online. Children are parsed only for the type code "S7F" with a child status
     * other than "0". allOff and away are set only on that parsed path.
     */
    public static GatewayInfo parseGatewayInfo(String ssid, int gatewayType) {
        GatewayInfo gatewayInfo = new GatewayInfo();
        int unpowerCount = 0;
        int noneCount = 0;
        int encodedCount = 0;
        int thermostatCount = 0;
        // Needs at least 5 '/'-separated segments: index 1 is the device id, 2 the type code and 4
        // the child status; indexes 0 and 3 are not read. Fewer segments throw
        // ArrayIndexOutOfBoundsException.
        String[] ssids = ssid.split("/");
        String deviceId = ssids[1];
        String deviceType = ssids[2];
        String connectStatus = ssids[4];
        gatewayInfo.deviceId = deviceId;
        // companyId is the fixed value 1015 and the title is read from the "DirectSSID"
        // preference, defaulting to an empty string. deviceType comes from the caller, not from
        // the ssid.
        gatewayInfo.companyId = 1015;
        gatewayInfo.deviceType = gatewayType;
        gatewayInfo.deviceTitle = PreferenceUtil.getStringPreference(AppUtils.getContext(), "DirectSSID", "");
        gatewayInfo.online = true;
        gatewayInfo.itemType = DEVICE_TYPE_GATEWAY;

        List<GatewayThermostatInfo> thermostatInfos = new ArrayList<GatewayThermostatInfo>();
        List<GatewayReciverInfo> gatewayReciverInfos = new ArrayList<GatewayReciverInfo>();
        if (deviceType.equals("S7F")) {
            if (!connectStatus.equals("0")) {
                String[] subStates = connectStatus.split(",");
                int subStatesCount = subStates.length;
                for (int i = 0; i < subStates.length; i++) {
                    String subStatus = subStates[i];
                    String[] details = subStatus.split("-");
                    // Entries with more than 7 '-' fields are thermostats: [0] id, [1] online, [2]
                    // unit, [3] low-power warning, [4] power, [5] away, [6] target and [7] current
                    // temperature; later fields are ignored. E.g. "5-1-0-0-0-1-20-21" is
                    // thermostat 5, online, off, away, target "20", current "21".
                    if (details.length > 7) {
                        GatewayThermostatInfo thermostatInfo = new GatewayThermostatInfo();
                        thermostatInfo.companyId = gatewayInfo.companyId;
                        thermostatInfo.deviceId = deviceId;
                        thermostatInfo.deviceType = gatewayType;

                        thermostatInfo.thermostatId = details[0];

                        // lowPowerWarning is copied only for type 3. Types 1, 2 and 3 take online
                        // from [1], and any other type inherits the gateway's true.
                        if (thermostatInfo.deviceType == DEVICE_TYPE_GATEWAY_RECIVER) {
                            thermostatInfo.lowPowerWarning = details[3];
                            thermostatInfo.online = details[1].equals("1") ? true : false;
                        } else if (thermostatInfo.deviceType == DEVICE_TYPE_GATEWAY || thermostatInfo.deviceType == DEVICE_TYPE_THERMOSTAT) {
                            thermostatInfo.online = details[1].equals("1") ? true : false;
                        } else {
                            thermostatInfo.online = gatewayInfo.online;
                        }

                        thermostatInfo.unit = details[2];
                        thermostatInfo.power = details[4].equals("1") ? true : false;
                        thermostatInfo.away = details[5].equals("1") ? true : false;
                        thermostatInfo.targetTemperature = details[6];
                        thermostatInfo.currentTemperature = details[7];
                        // The title is built from the id, e.g. id "5" gives "room5".
                        thermostatInfo.thermostatTitle = "room" + thermostatInfo.thermostatId;
                        if (!thermostatInfo.power) {
                            unpowerCount++;
                        }
                        if (thermostatInfo.away) {
                            noneCount++;
                        }
                        thermostatCount++;
                        thermostatInfo.itemType = DEVICE_TYPE_GATEWAY_THERMOSTAT;
                        thermostatInfos.add(thermostatInfo);
                    } else {
                        // 接收器数据
                        GatewayReciverInfo reciverInfo = new GatewayReciverInfo();
                        // Entries with fewer than 7 fields are receivers, and an entry with
                        // exactly 7 fields is skipped entirely. Other entries read fields [0] to
                        // [2] as online, output and power, so a two-field entry throws
                        // ArrayIndexOutOfBoundsException.
                        if (details.length < 7) {
                            // A single-field entry is counted in encodedCount but the receiver is
                            // not added to the list.
                            if (details.length == 1) {
                                reciverInfo.reciverOnline = false;
                            } else {
                                reciverInfo.reciverOnline = details[0].equals("1") ? true : false;
                                reciverInfo.reciverOutput = details[1].equals("1") ? true : false;
                                reciverInfo.reciverPower = details[2].equals("1") ? true : false;

                                reciverInfo.companyId = gatewayInfo.companyId;
                                reciverInfo.deviceId = deviceId;
                                reciverInfo.deviceType = gatewayType;
                                reciverInfo.itemType = DEVICE_TYPE_GATEWAY_RECIVER;
                                gatewayReciverInfos.add(reciverInfo);
                            }
                            encodedCount++;
                        }
                    }

                }
                // Both tallies are compared with the thermostat count, so receiver entries do not
                // count; e.g. 2 thermostats off plus 1 receiver gives 2 of 2 and allOff true.
                if ((unpowerCount != 0 && unpowerCount == thermostatCount)) {
                    gatewayInfo.allOff = true;
                } else {
                    gatewayInfo.allOff = false;
                }

                // away follows the same thermostat-only rule. E.g. 2 thermostats with one away
                // give 1 of 2 and away false; with no thermostats, both allOff and away are false.
                if (noneCount == thermostatCount && thermostatCount != 0) {
                    gatewayInfo.away = true;
                } else {
                    gatewayInfo.away = false;
                }
            }
        }

        // Both lists are always assigned, and are empty when the type is not "S7F" or the child
        // status is "0".
        gatewayInfo.gatewayThermostatInfos = thermostatInfos;
        gatewayInfo.gatewayReciverInfos = gatewayReciverInfos;

        return gatewayInfo;
    }


    /**
     * Builds a ThermostatInfo from a Device only when companyId is 1038; any other company gets a
     * ThermostatInfo with every field at its default. Status fields are read by position, and
     * deviceType then adjusts systemMode, power or the temperature range.
     */
    public static ThermostatInfo toThermostatInfo(Device device) {
        ThermostatInfo thermostatInfo = new ThermostatInfo();
        if (device.companyId == 1038) {// 判断设备厂家是否是恒温器CompanyId
            thermostatInfo.companyId = device.companyId;
            thermostatInfo.deviceId = device.id;
            thermostatInfo.deviceTitle = device.title;
            thermostatInfo.deviceType = device.type;
            thermostatInfo.online = (device.online == 1) ? true : false;
            thermostatInfo.status = device.status;
            thermostatInfo.itemType = DEVICE_TYPE_THERMOSTAT;

            // Requires a non-null status. Field [0] is not read; more than 5 fields give power
            // [1], current [2] and target [3] temperature, unit [4] and away [5]. E.g.
            // "0,1,21,22,0,1" means power on, current "21", target "22", away on.
            String[] subStates = device.status.split(",");
            if (subStates.length > 5) {
                thermostatInfo.power = subStates[1].equals("1") ? true : false;
                thermostatInfo.currentTemperature = subStates[2];
                thermostatInfo.targetTemperature = subStates[3];
                thermostatInfo.unit = subStates[4];
                thermostatInfo.away = subStates[5].equals("1") ? true : false;
            }
            // More than 9 fields add the program flag [6], fan [7], run [8] and system mode [9].
            if (subStates.length > 9) {
                // 恒温器是否以程序模式运行
                thermostatInfo.isProgram = subStates[6].equals("1") ? true : false;
                thermostatInfo.fanMode = subStates[7];
                thermostatInfo.runMode = subStates[8];
                thermostatInfo.systemMode = subStates[9];
            }

            // Type 1 sets systemMode to "0". Types 2 and 5 replace the power flag from [1] with
            // "systemMode is not '0'". Types 6 and 9 read min and max from [10] and [11], and 8
            // and 10 also read systemModeType from [12]. Other types keep what was parsed.
            switch (thermostatInfo.deviceType) {
                case 1:
                    thermostatInfo.systemMode = "0";
                    break;
                case 2:
                    // Types 2 and 5 need at least 10 fields, since systemMode is otherwise null
                    // and equals throws NullPointerException.
                    thermostatInfo.power = thermostatInfo.systemMode.equals("0") ? false : true;
                    break;
                case 5:
                    thermostatInfo.power = thermostatInfo.systemMode.equals("0") ? false : true;
                    // Type 5 reads systemModeType only when there are exactly 11 fields; 12 or
                    // more leave it unset.
                    if (subStates.length == 11)
                        thermostatInfo.systemModeType = subStates[10];
                    break;
                case 6:
                    if (subStates.length > 11) {
                        thermostatInfo.minTemperature = subStates[10];
                        thermostatInfo.maxTemperature = subStates[11];
                    }
                    break;
                case 8:
                    if (subStates.length > 11) {
                        thermostatInfo.minTemperature = subStates[10];
                        thermostatInfo.maxTemperature = subStates[11];
                        if (subStates.length > 12)
                            thermostatInfo.systemModeType = subStates[12];
                    }
                    break;
                case 9:
                    if (subStates.length > 11) {
                        thermostatInfo.minTemperature = subStates[10];
                        thermostatInfo.maxTemperature = subStates[11];
                    }
                    break;
                case 10:
                    if (subStates.length > 11) {
                        thermostatInfo.minTemperature = subStates[10];
                        thermostatInfo.maxTemperature = subStates[11];

                        if (subStates.length > 12)
                            thermostatInfo.systemModeType = subStates[12];
                    }
                    break;
                default:
            }
        }
        return thermostatInfo;
    }

    /**
     * Builds a ThermostatInfo from a '/'-separated mac string with at least 5 segments. Index 1 is
     * the device id and index 4 the state, which is stored as status. companyId is fixed at 1038,
     * online is always true and the title comes from a string resource.
     */
    public static ThermostatInfo parseThermostatInfo(String mac, int deviceType) {
        String[] macs = mac.split("/");
        String deviceId = macs[1];
        String stateStr = macs[4];
        ThermostatInfo thermostatInfo = new ThermostatInfo();
        thermostatInfo.companyId = 1038;
        thermostatInfo.deviceId = deviceId;
        thermostatInfo.deviceTitle = AppUtils.getString(R.string.direct_thermostat_title);
        thermostatInfo.deviceType = deviceType;
        thermostatInfo.online = true;
        thermostatInfo.status = stateStr;
        thermostatInfo.itemType = DEVICE_TYPE_THERMOSTAT;

        // Uses the same layout as toThermostatInfo without the leading field, so every index is
        // one lower. 5 or more fields give power [0] through away [4]; e.g. "1,21,22,0,0" means
        // powered, current "21", target "22", not away.
        String[] subStates = thermostatInfo.status.split(",");
        if (subStates.length >= 5) {
            thermostatInfo.power = subStates[0].equals("1") ? true : false;
            thermostatInfo.currentTemperature = subStates[1];
            thermostatInfo.targetTemperature = subStates[2];
            thermostatInfo.unit = subStates[3];
            thermostatInfo.away = subStates[4].equals("1") ? true : false;
        }
        // At least 9 fields add the program flag [5], fan [6], run [7] and system mode [8]. Types
        // 2 and 5 need these, because systemMode is otherwise null when the switch reads it.
        if (subStates.length >= 9) {
            // 恒温器是否以程序模式运行
            thermostatInfo.isProgram = subStates[5].equals("1") ? true : false;
            thermostatInfo.fanMode = subStates[6];
            thermostatInfo.runMode = subStates[7];
            thermostatInfo.systemMode = subStates[8];
        }

        switch (deviceType) {
            case 1:
                thermostatInfo.systemMode = "0";
                break;
            case 2:
                thermostatInfo.power = !thermostatInfo.systemMode.equals("0") ? true : false;
                break;
            case 5:
                thermostatInfo.power = !thermostatInfo.systemMode.equals("0") ? true : false;
                // Type 5 reads systemModeType from [9] only when there are exactly 10 fields.
                if (subStates.length == 10)
                    thermostatInfo.systemModeType = subStates[9];
                break;
            case 6:
                if (subStates.length > 10) {
                    thermostatInfo.minTemperature = subStates[9];
                    thermostatInfo.maxTemperature = subStates[10];
                }
                break;
            case 8:
                if (subStates.length > 10) {
                    thermostatInfo.minTemperature = subStates[9];
                    thermostatInfo.maxTemperature = subStates[10];
                    if (subStates.length > 11)
                        thermostatInfo.systemModeType = subStates[11];
                }
                break;
            case 9:
                if (subStates.length > 10) {
                    thermostatInfo.minTemperature = subStates[9];
                    thermostatInfo.maxTemperature = subStates[10];
                }
                break;
            case 10:
                if (subStates.length > 10) {
                    thermostatInfo.minTemperature = subStates[9];
                    thermostatInfo.maxTemperature = subStates[10];

                    if (subStates.length > 11)
                        thermostatInfo.systemModeType = subStates[11];
                }
                break;
            default:
        }
        // The switch above ran with the caller's type, so 10038 took the default case before being
        // remapped to 1 here.
        if (thermostatInfo.deviceType == 10038) {
            thermostatInfo.deviceType = 1;
        }
        // A state with 6 or fewer fields forces deviceType to 1 whatever was passed; e.g. the
        // 5-field example above ends as type 1.
        if (thermostatInfo.status != null) {
            String[] reporStrings = thermostatInfo.status.split(",");
            if (reporStrings.length <= 6) {
                thermostatInfo.deviceType = DeviceInfo.DEVICE_TYPE_THERMOSTAT;
            }
        }
        return thermostatInfo;
    }
}
