/*
 * Common base for payloads sent to the watch: a data-type tag set by each subclass, plus a
 * timestamp string.
 */
package com.dallenia.safepath.family.shared.data.model;

public class DataWearable {

    /**
     * Fixed per subclass, for example SESSION_DATA_TYPE or NOTIFICATION_DATA_TYPE.
     */
    public String dataType;
    public String timestamp;

    public DataWearable(String dataType, String timestamp) {
        this.dataType = dataType;
        this.timestamp = timestamp;
    }

    public String getDataType() {
        return dataType;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
