/*
 * Payload that goes with an avatar image asset sent to the watch, naming the udid and the image
 * URL of that device.
 */
package com.dallenia.safepath.family.shared.data.model;

public class AvatarInfoWear extends DataWearable {

    public String udid;
    public String imageUrl;

    public AvatarInfoWear(String timeStamp, String udid, String imageUrl){
        // The data type lets the receiving side tell this payload apart from other DataWearable
        // subclasses.
        super("CUSTOM_AVATAR_DATA_TYPE", timeStamp);
        this.udid = udid;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUdid() {
        return udid;
    }
}
