package app.model;

import app.di.values.ValueHolder;

public class ServiceException extends ValueHolder {

    public ServiceException(String error) {
        super(error);
    }

}
