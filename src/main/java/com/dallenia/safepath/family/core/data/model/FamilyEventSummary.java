/*
 * Pairs a date with an integer count of events. The count defaults to 0 and the date to null.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Date;
import java.util.Objects;

public class FamilyEventSummary
{
    public Date date;
    public int count;

    public Date getDate()
    {
        return date;
    }

    public int getCount()
    {
        return count;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || FamilyEventSummary.class != o.getClass())
            return false;
        FamilyEventSummary that = (FamilyEventSummary) o;
        // The count is compared as a primitive and the date through Objects.equals, so two
        // summaries with a null date and the same count are equal.
        return count == that.count && Objects.equals(date, that.date);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(date, count);
    }

    @Override
    public String toString()
    {
        return "FamilyEventSummary{" +
                "date=" + date +
                ", count=" + count +
                '}';
    }
}
