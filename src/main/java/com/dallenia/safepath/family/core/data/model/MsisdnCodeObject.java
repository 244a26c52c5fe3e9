package com.dallenia.safepath.family.core.data.model;

public class MsisdnCodeObject {
    public String code;

    public MsisdnCodeObject(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
