package com.dallenia.safepath.family.core.data.model;

/**
 * A web site of the URL filter's lists.
 */
public class Site {
    public String name;
    public String domain;
}
