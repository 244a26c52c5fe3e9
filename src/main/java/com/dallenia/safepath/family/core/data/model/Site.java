package com.dallenia.safepath.family.core.data.model;

/**
 * A web site of the URL filter's lists.
 */
public class Site {
    public String name;
    public String domain;

    public Site(String name, String domain) {
        this.name = name;
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public String getDomain() {
        return domain;
    }
}
