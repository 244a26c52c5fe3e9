/*
 * Maps each weekday to a calendar number held in calendarDayOfWeek and returned by get. The
 * declaration starts at Monday, so ordinal() and get() disagree: Monday has ordinal 0 but value 2,
 * and Sunday has ordinal 6 but value 1.
 */
package com.dallenia.safepath.family.core.data.model;

import com.google.gson.annotations.SerializedName;

public enum DayOfWeek {

    @SerializedName(value = "MONDAY", alternate = { "monday", "Monday" }) Monday(2),
    @SerializedName(value = "TUESDAY", alternate = { "tuesday", "Tuesday" }) Tuesday(3),
    @SerializedName(value = "WEDNESDAY", alternate = { "wednesday", "Wednesday" }) Wednesday(4),
    @SerializedName(value = "THURSDAY", alternate = { "thursday", "Thursday" }) Thursday(5),
    @SerializedName(value = "FRIDAY", alternate =  { "friday", "Friday" }) Friday(6),
    @SerializedName(value = "SATURDAY", alternate = { "saturday", "Saturday" }) Saturday(7),
    @SerializedName(value = "SUNDAY", alternate = { "sunday", "Sunday" }) Sunday(1),
    ;
    public final int calendarDayOfWeek;

    DayOfWeek(int calendarDayOfWeek) {
        this.calendarDayOfWeek = calendarDayOfWeek;
    }

    /**
     * @return the calendar day-of-week value, Sunday = 1 through Saturday = 7
     */
    public int get() {
        return calendarDayOfWeek;
    }

    @Override
    public String toString() {
        // Monday prints as DayOfWeek{calendarDayOfWeek=2} Monday, since Enum.toString gives the
        // constant name.
        return "DayOfWeek{" +
                "calendarDayOfWeek=" + calendarDayOfWeek +
                "} " + super.toString();
    }
}
