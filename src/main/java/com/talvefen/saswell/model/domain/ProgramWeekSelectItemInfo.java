package com.talvefen.saswell.model.domain;

/**
 * Row of the weekday popup: week is the day number "1" to "7", isChecked its tick.
 */
public class ProgramWeekSelectItemInfo {
    /**
     * This is a String such as "3", not an int, so compare it with equals.
     */
    public String week;
    public String itemTitle;
    public boolean isChecked;

    public ProgramWeekSelectItemInfo(String week, String itemTitle, boolean isChecked) {
        this.week = week;
        this.itemTitle = itemTitle;
        this.isChecked = isChecked;
    }

    @Override
    public String toString() {
        // This is used for logging and includes all three fields.
        return "ProgramWeekSelectItemInfo{" +
                "week='" + week + '\'' +
                ", itemTitle='" + itemTitle + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
