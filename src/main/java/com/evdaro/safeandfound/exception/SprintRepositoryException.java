/*
 * Repository failure that carries a numeric error code next to the ErrorKind handed to
 * RepositoryException. The constructor copies one value into both errorCode and code, so either
 * field can be read.
 */
package com.evdaro.safeandfound.exception;

import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.network.error.ErrorKind;

public class SprintRepositoryException extends RepositoryException {

    public int errorCode;
    // the activities read the same HTTP status as code
    public int code;

    public SprintRepositoryException(int errorCode, ErrorKind kind) {
        super(kind);
        this.errorCode = errorCode;
        this.code = errorCode;
    }

    @Override
    public String toString() {
        return "SprintRepositoryException" +
                "errorCode=" + errorCode +
                "} " + super.toString();
    }
}
