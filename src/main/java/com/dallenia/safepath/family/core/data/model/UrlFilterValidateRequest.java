package com.dallenia.safepath.family.core.data.model;

public class UrlFilterValidateRequest {
    public String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
