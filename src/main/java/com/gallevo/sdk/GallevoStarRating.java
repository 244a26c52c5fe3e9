/*
 * Star ratings from one to five, where each code equals the star count. NOT_AVAILABLE has code -1.
 */
package com.gallevo.sdk;

/**
 * Star rating values
 */
public enum GallevoStarRating {
    FIVE(5),
    FOUR(4),
    THREE(3),
    TWO(2),
    ONE(1),
    NOT_AVAILABLE(-1);

    public final int value;

    private GallevoStarRating(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
