package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Site site = (Site) o;
        return Objects.equals(name, site.name) && Objects.equals(domain, site.domain);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, domain);
    }
}
