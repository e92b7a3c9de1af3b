package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A device as the stand-ins keep it: the cloud stand-in lists it for its account and the device
 * stand-in speaks for it on the direct link, so both see the same state.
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
     * A Wi-Fi thermostat's status fields.
     */
    public volatile String status;
    /** Thermostat names of a gateway, by thermostat id. */
    public final Map<String, String> roomNames = new ConcurrentHashMap<>();

    public DeviceState(String id, int companyId, int type, String title, String status) {
        this.id = id;
        this.companyId = companyId;
        this.type = type;
        this.title = title;
        this.status = status;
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
        return found;
    }

    /** The gateway's full status line, as the device sends it. */
    public String statusFrame() {
        return "/" + id + "/S7F/1/" + status;
    }
}
