package com.dallenia.safepath.family.core.data.model;

/**
 * A calendar day, month 1 to 12, as the server writes it ("yyyy-MM-dd").
 */
public class LocalDate {
    public int year;
    public int month;
    public int day;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
