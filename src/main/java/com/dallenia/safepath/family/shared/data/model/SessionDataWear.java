/*
 * Payload that tells the watch whether the phone's session is currently valid, tagged
 * SESSION_DATA_TYPE.
 */
package com.dallenia.safepath.family.shared.data.model;

public class SessionDataWear extends DataWearable {

    /**
     * Public, like the other payload fields, and also readable through isSessionValid().
     */
    public boolean isSessionValid;

    public SessionDataWear(String timeStamp, boolean isSessionValid){
        super("SESSION_DATA_TYPE", timeStamp);
        this.isSessionValid = isSessionValid;
    }

    public boolean isSessionValid() {
        return isSessionValid;
    }
}
