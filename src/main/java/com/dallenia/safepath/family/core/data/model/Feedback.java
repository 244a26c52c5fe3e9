package com.dallenia.safepath.family.core.data.model;

/**
 * The user's rating of the app, with a comment.
 */
public class Feedback {
    public int rating;
    public String comment;

    public Feedback(int rating, String comment) {
        this.rating = rating;
        this.comment = comment;
    }
}
