package app.model;

import app.di.values.ValueHolder;

public class ServiceException extends ValueHolder {

    /** The name of what happened (e.g. DEVICE_REGISTERED), as the screens read it. */
    public final String status;
    public final String operation;

    public ServiceException(String error) {
        super(error);
        this.status = error;
        this.operation = error;
    }

}
