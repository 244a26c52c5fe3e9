/*
 * Wraps a failed repository call in a checked exception that carries an ErrorKind. The ErrorKind
 * is mapped by AppHelper from an HTTP response or from a throwable, or it is given directly.
 * Equality and hashing use only the response and the error kind, so two instances built from the
 * same response compare equal whatever their message or cause.
 */
package com.dallenia.safepath.family.core.exception;

import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

import java.util.Objects;

import retrofit2.Response;

public class RepositoryException extends Exception {

    public Response response;

    public ErrorKind errorType;

    public RepositoryException(Response response) {
        super();
        this.response = response;
        // The kind comes from the HTTP response here, while the throwable and ErrorKind
        // constructors leave response null.
        this.errorType = AppHelper.mapHttpErrorToType(response);
    }

    public RepositoryException(Throwable throwable) {
        super(throwable);
        errorType = AppHelper.mapErrorToType(throwable);
    }

    public RepositoryException(ErrorKind errorType) {
        super();
        this.errorType = errorType;
    }

    public ErrorKind getErrorType() {
        return errorType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RepositoryException that = (RepositoryException) o;
        return Objects.equals(response, that.response) &&
                errorType == that.errorType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(response, errorType);
    }

    @Override
    public String toString() {
        return "RepositoryException{" + "response=" + response + ", errorType=" + errorType +
                "} " + super.toString();
    }
}
