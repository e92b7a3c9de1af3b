/*
 * Holds a thermostat id and title with two selection flags, all set once through the constructor.
 */
package com.talvefen.saswell.model.domain;

import java.io.Serializable;

public class MultiProgramInfo implements Serializable {
    public String thermostatId;
    public String thermostatTitle;
    public boolean isChecked;
    public boolean isMaster;

    public MultiProgramInfo(String thermostatId, String thermostatTitle, boolean isChecked, boolean isMaster) {
        this.thermostatId = thermostatId;
        this.thermostatTitle = thermostatTitle;
        this.isChecked = isChecked;
        this.isMaster = isMaster;
    }

    @Override
    public String toString() {
        // The text ends with a newline, so entries printed one after another appear on separate
        // lines.
        return "MultiProgramInfo{" +
                "thermostatId='" + thermostatId + '\'' +
                ", thermostatTitle='" + thermostatTitle + '\'' +
                ", isChecked=" + isChecked +
                ", isMaster=" + isMaster +
                '}' + "\n";
    }
}
