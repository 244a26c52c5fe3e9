package com.dallenia.safepath.family.core.data.model;

/**
 * Whether the URL filter blocks a URL.
 */
public class UrlFilterResponse {
    public String url;
    public boolean blocked;

    public String getUrl() {
        return url;
    }

    public boolean isBlocked() {
        return blocked;
    }
}
