/*
 * Wraps a single URL string, with value equality on that string and no custom toString.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public class FileUrl {
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || FileUrl.class != o.getClass()) return false;
        FileUrl fileUrl = (FileUrl) o;
        return Objects.equals(url, fileUrl.url);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode returns 0 for a null url, which matches equals treating two null urls
        // as equal.
        return Objects.hashCode(url);
    }
}
