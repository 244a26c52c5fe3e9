/*
 * Checked exception that carries a RequestError value through exception paths; it passes no
 * message or cause to Exception, so toString shows only the wrapped value.
 */
package com.dallenia.safepath.family.core.exception;

import app.network.error.RequestError;

public class RequestErrorException extends Exception {

    public RequestError requestError;

    public RequestErrorException(RequestError requestError) {
        super();
        this.requestError = requestError;
    }

    @Override
    public String toString() {
        return "RequestErrorException{" +
                "requestError=" + requestError +
                '}';
    }
}
