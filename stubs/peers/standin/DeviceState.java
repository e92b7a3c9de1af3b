package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A device as the stand-ins keep it: the cloud stand-in lists it and controls it for its account
 * and the device stand-in speaks for it on the direct link, so both see and change the same state.
 * {@link #apply} carries out one command the way the app encodes it (see DataManager's codes) and
 * gives the frames the device answers with. Every change is logged with its time, and history and
 * energy are computed from that log.
 */
public class DeviceState {
    public final String id;
    public final int companyId;
    public final int type;
    public volatile String title;
    public volatile int online = 1;
    /**
     * A gateway's sub-device entries, comma separated ("0" for none): the receiver entry
     * (online-output-power) first, then each thermostat (id-online-unit-lowPower-power-away-target-current).
     * A Wi-Fi thermostat's status fields: power, current, target, unit, away, program, fan, run,
     * system mode, then the model's extras.
     */
    public volatile String status;
    /** Thermostat names of a gateway, by thermostat id. */
    public final Map<String, String> roomNames = new ConcurrentHashMap<>();
    /** The router the device was provisioned onto, and its password. */
    public volatile String router, routerPassword;
    /** Away-until time a gateway was given (yyyyMMddHHmm). */
    public volatile String awayUntil;

    private final List<long[]> logTimes = new ArrayList<>();
    private final List<String> logStates = new ArrayList<>();
    private final Map<String, String> programs = new ConcurrentHashMap<>();
    private final Map<String, Boolean> programOn = new ConcurrentHashMap<>();

    private static final String DEFAULT_PROGRAM = "06:00,21,08:00,16,12:00,21,14:00,16,18:00,21,22:00,16";
    private static final int[] THERMOSTAT_FIELD = {0, 2, 4, 8, 6, 5};  // codes 01 02 03 04 07 17 -> status field
    private static final int[] GATEWAY_FIELD = {4, 6, 5};               // codes 01 02 03 -> thermostat entry field

    public DeviceState(String id, int companyId, int type, String title, String status) {
        this.id = id;
        this.companyId = companyId;
        this.type = type;
        this.title = title;
        this.status = status;
        record();
    }

    private boolean isGateway() {
        return companyId == 1015;
    }

    private synchronized void record() {
        logTimes.add(new long[]{System.currentTimeMillis()});
        logStates.add(status);
    }

    /** The status line a status request or a poll is answered with. */
    public String statusFrame() {
        return "/" + id + (isGateway() ? "/S7F/1/" : "/S00/1/") + status;
    }

    /** Carries out a command and gives the frames the device answers with. */
    public synchronized List<String> apply(String code, String value) {
        List<String> frames = new ArrayList<>();
        String[] sub = isGateway() ? value.split(",", 2) : new String[]{"", value};
        switch (code) {
            case "POLL":
            case "00":
            case "4F":
                break;
            case "4D":
                frames.add("/" + id + "/S4D/1/" + (removeSubDevice(value) ? "OK" : "NO"));
                break;
            case "4C":
                boolean added = addThermostat();
                frames.add("/" + id + "/S4C/1/" + (added ? "OK" : "NO"));
                break;
            case "01":
            case "02":
            case "03":
            case "04":
            case "07":
            case "17":
                int index = Arrays.asList("01", "02", "03", "04", "07", "17").indexOf(code);
                if (code.equals("17")) {
                    for (String subId : sub[0].equals("all") ? thermostatIds() : Arrays.asList(sub[0])) {
                        programOn.put(subId, sub[1].equals("1"));
                    }
                }
                if (!isGateway()) {
                    status = setField(status, ",", THERMOSTAT_FIELD[index], value);
                } else if (index < 3) {
                    setSubDevice(sub[0], GATEWAY_FIELD[index], sub[1]);
                }
                break;
            case "18":
                awayUntil = value;
                setSubDevice("all", 5, "1");
                break;
            case "19":
                String[] copy = value.split(",", 2);
                for (Map.Entry<String, String> program : programs.entrySet()) {
                    if (program.getKey().startsWith(copy[0] + "|")) {
                        for (String target : copy[1].split("-")) {
                            programs.put(target + program.getKey().substring(copy[0].length()), program.getValue());
                        }
                    }
                }
                break;
            case "05":
                int range = Integer.parseInt(sub[1]);
                for (int series = 0; series < 3; series++) {
                    frames.add("/" + id + "/S05/1/H," + (isGateway() ? sub[0] + "," : "") + range + "," + series + history(sub[0], range, series));
                }
                return frames;
            case "08":
                frames.add("/" + id + "/S05/1/EN," + value + energy(Integer.parseInt(value)));
                return frames;
            case "06":
            case "16":
                String[] day = sub[1].split(",", 3);
                String key = sub[0] + "|" + day[0] + "|" + day[1];
                if (code.equals("16")) {
                    programs.put(key, day[2]);
                }
                frames.add("/" + id + "/S06/1/" + (isGateway() ? sub[0] + "," : "") + "3,"
                        + (programOn.getOrDefault(sub[0], false) ? 1 : 0) + "," + day[1] + "," + day[0] + ","
                        + programs.getOrDefault(key, DEFAULT_PROGRAM));
                return frames;
            default:
                return frames;
        }
        record();
        frames.add(statusFrame());
        return frames;
    }

    private static String setField(String fields, String separator, int index, String value) {
        String[] parts = fields.split(separator, -1);
        parts[index] = value;
        return String.join(separator, parts);
    }

    /** Sets a field of one thermostat entry ("all": of every one), or the receiver's switch ("126"). */
    private void setSubDevice(String subId, int field, String value) {
        String[] entries = status.split(",");
        for (int i = 0; i < entries.length; i++) {
            String[] fields = entries[i].split("-");
            if (fields.length > 7 && (subId.equals("all") || fields[0].equals(subId))) {
                entries[i] = setField(entries[i], "-", field, value);
            } else if (subId.equals("126") && fields.length >= 3 && fields.length <= 6 && field == 4) {
                entries[i] = setField(entries[i], "-", 0, value);
            }
        }
        status = String.join(",", entries);
    }

    /** The ids of a gateway's thermostats. */
    private List<String> thermostatIds() {
        List<String> ids = new ArrayList<>();
        for (String entry : status.split(",")) {
            if (entry.split("-").length > 7) {
                ids.add(entry.split("-")[0]);
            }
        }
        return ids;
    }

    /** Adds a thermostat under the next free id; a gateway that holds ten already refuses. */
    private boolean addThermostat() {
        List<String> ids = thermostatIds();
        if (ids.size() >= 10) {
            return false;
        }
        int next = 1;
        while (ids.contains(String.valueOf(next))) {
            next++;
        }
        String entry = next + "-1-0-0-1-0-21-20";
        status = status.equals("0") ? entry : status + "," + entry;
        return true;
    }

    /** Removes a gateway's thermostat by its id, or its receiver for "126"; false if it has none such. */
    public synchronized boolean removeSubDevice(String subId) {
        StringBuilder kept = new StringBuilder();
        boolean found = false;
        for (String entry : status.split(",")) {
            String[] fields = entry.split("-");
            boolean receiver = fields.length >= 3 && fields.length <= 6;
            if (!found && (subId.equals("126") ? receiver : fields.length > 7 && fields[0].equals(subId))) {
                found = true;
            } else if (!entry.equals("0")) {
                kept.append(kept.length() == 0 ? "" : ",").append(entry);
            }
        }
        status = kept.length() == 0 ? "0" : kept.toString();
        record();
        return found;
    }

    /** The status in effect at a time: the last one logged before it, or the first. */
    private String stateAt(long time) {
        int at = 0;
        while (at + 1 < logTimes.size() && logTimes.get(at + 1)[0] <= time) {
            at++;
        }
        return logStates.get(at);
    }

    /** Series 0 current, 1 target, 2 power of the thermostat (a gateway's sub-thermostat). */
    private double value(String state, String subId, int series) {
        String[] fields = state.split(",");
        if (isGateway()) {
            for (String entry : fields) {
                String[] thermostat = entry.split("-");
                if (thermostat.length > 7 && thermostat[0].equals(subId)) {
                    return Double.parseDouble(thermostat[new int[]{7, 6, 4}[series]]);
                }
            }
            return 0;
        }
        return Double.parseDouble(fields[new int[]{1, 2, 0}[series]]);
    }

    private static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    private static final int[] COUNT = {24, 7, 30, 12};
    private static final long[] SIZE = {HOUR, DAY, DAY, 30 * DAY};

    /** ",v1,...,vN": the series at the end of each hour, day or month of the range 0-3. */
    private String history(String subId, int range, int series) {
        StringBuilder values = new StringBuilder();
        long now = System.currentTimeMillis();
        for (int i = COUNT[range] - 1; i >= 0; i--) {
            values.append(',').append(Math.round(value(stateAt(now - i * SIZE[range]), subId, series)));
        }
        return values.toString();
    }

    /** ",f1,...,fN": kWh (1.2 kW while powered on) of each hour or day of the period 1-3. */
    private String energy(int period) {
        StringBuilder values = new StringBuilder();
        long now = System.currentTimeMillis();
        long size = period == 1 ? HOUR : DAY;
        int count = COUNT[period - 1];
        for (int i = count; i > 0; i--) {
            long start = now - i * size;
            double onMillis = 0;
            for (long t = start; t < start + size; t += size / 60) {
                onMillis += value(stateAt(t), "", 2) > 0 ? size / 60 : 0;
            }
            values.append(String.format(Locale.US, ",%.2f", onMillis / HOUR * 1.2));
        }
        return values.toString();
    }
}
