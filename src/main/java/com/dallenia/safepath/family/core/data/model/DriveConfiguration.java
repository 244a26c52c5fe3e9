/*
 * Holds four marker image URLs: a start and an end marker for each of two map styles, hybrid and
 * standard. Every field is a public string with a getter and setter, and all start null. Equality,
 * hashing and toString use all four fields, so two configurations are interchangeable only when
 * every URL matches.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public class DriveConfiguration
{
    /**
     * The hybrid pair and the standard pair are independent, so one style can be set while the
     * other stays null.
     */
    public String hybridMapStartMarkerUrl;
    public String hybridMapEndMarkerUrl;
    public String standardMapStartMarkerUrl;
    public String standardMapEndMarkerUrl;

    public String getHybridMapStartMarkerUrl()
    {
        return hybridMapStartMarkerUrl;
    }

    public String getHybridMapEndMarkerUrl()
    {
        return hybridMapEndMarkerUrl;
    }

    public String getStandardMapStartMarkerUrl()
    {
        return standardMapStartMarkerUrl;
    }

    public String getStandardMapEndMarkerUrl()
    {
        return standardMapEndMarkerUrl;
    }

    /**
     * Setters assign directly without checks, so null or empty strings are stored as given.
     */
    public void setHybridMapStartMarkerUrl(String hybridMapStartMarkerUrl)
    {
        this.hybridMapStartMarkerUrl = hybridMapStartMarkerUrl;
    }

    public void setHybridMapEndMarkerUrl(String hybridMapEndMarkerUrl)
    {
        this.hybridMapEndMarkerUrl = hybridMapEndMarkerUrl;
    }

    public void setStandardMapStartMarkerUrl(String standardMapStartMarkerUrl)
    {
        this.standardMapStartMarkerUrl = standardMapStartMarkerUrl;
    }

    public void setStandardMapEndMarkerUrl(String standardMapEndMarkerUrl)
    {
        this.standardMapEndMarkerUrl = standardMapEndMarkerUrl;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || DriveConfiguration.class != o.getClass())
            return false;
        DriveConfiguration that = (DriveConfiguration) o;
        // Compares all four URLs with Objects.equals, where null equals null. A difference in any
        // single marker makes the configurations unequal.
        return Objects.equals(hybridMapStartMarkerUrl, that.hybridMapStartMarkerUrl) &&
                Objects.equals(hybridMapEndMarkerUrl, that.hybridMapEndMarkerUrl) &&
                Objects.equals(standardMapStartMarkerUrl, that.standardMapStartMarkerUrl) &&
                Objects.equals(standardMapEndMarkerUrl, that.standardMapEndMarkerUrl);
    }

    @Override
    public int hashCode()
    {
        // Uses the same four fields, in the same order, as equals. This keeps equal objects
        // hashing alike.
        return Objects.hash(hybridMapStartMarkerUrl, hybridMapEndMarkerUrl, standardMapStartMarkerUrl, standardMapEndMarkerUrl);
    }

    @Override
    public String toString()
    {
        // Puts each URL in single quotes, so a null URL prints as 'null'.
        return "DriveConfiguration{" +
                "hybridMapStartMarkerUrl='" + hybridMapStartMarkerUrl + '\'' +
                ", hybridMapEndMarkerUrl='" + hybridMapEndMarkerUrl + '\'' +
                ", standardMapStartMarkerUrl='" + standardMapStartMarkerUrl + '\'' +
                ", standardMapEndMarkerUrl='" + standardMapEndMarkerUrl + '\'' +
                '}';
    }
}
