/*
 * Carries the answer to an on-demand authorization: package name, duration, origin, AppBlockMode
 * and udid. It is filled through a nested Builder and is Parcelable for Android, and Gson maps
 * packageName to the JSON key "package".
 */
package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnDemandAuthResponse implements Parcelable {
  @SerializedName("package")
  public String packageName;
  /**
   * An int with no unit set in this class; it stays 0 when never set.
   */
  public int duration;
  public String origin;
  public AppBlockMode blockMode;
  public String udid;

  public AppBlockMode getBlockMode() {
    return blockMode;
  }

  public int getDuration() {
    return duration;
  }

  public String getOrigin() {
    return origin;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getUdid() {
    return udid;
  }

  public void setBlockMode(AppBlockMode blockMode) {
    this.blockMode = blockMode;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setOrigin(String origin) {
    this.origin = origin;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setUdid(String udid) {
    this.udid = udid;
  }

  // Builder Pattern
  public static class Builder {
    /**
     * The builder mutates and returns this single instance, so one builder yields one shared
     * object, and later builder calls still change it.
     */
    public OnDemandAuthResponse onDemandResponse;

    public Builder() {
      onDemandResponse = new OnDemandAuthResponse();
    }

    public OnDemandAuthResponse build() {
      return onDemandResponse;
    }

    public Builder blockMode(AppBlockMode blockMode) {
      onDemandResponse.setBlockMode(blockMode);
      return this;
    }

    public Builder duration(int duration) {
      onDemandResponse.setDuration(duration);
      return this;
    }

    public Builder origin(String origin) {
      onDemandResponse.setOrigin(origin);
      return this;
    }

    public Builder packageName(String packageName) {
      onDemandResponse.setPackageName(packageName);
      return this;
    }

    public Builder udid(String udid) {
      onDemandResponse.setUdid(udid);
      return this;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.packageName);
    dest.writeInt(this.duration);
    dest.writeString(this.origin);
    // blockMode is sent as its ordinal, with -1 for null, so the order of the AppBlockMode
    // constants is part of the parcel format.
    dest.writeInt(this.blockMode == null ? -1 : this.blockMode.ordinal());
    dest.writeString(this.udid);
  }

  public OnDemandAuthResponse() {
  }

  public OnDemandAuthResponse(Parcel in) {
    // Fields are read back in the order writeToParcel wrote them: packageName, duration, origin,
    // blockMode, udid.
    this.packageName = in.readString();
    this.duration = in.readInt();
    this.origin = in.readString();
    int tmpBlockMode = in.readInt();
    // An ordinal at or beyond AppBlockMode.values().length throws ArrayIndexOutOfBoundsException.
    this.blockMode = tmpBlockMode == -1 ? null : AppBlockMode.values()[tmpBlockMode];
    this.udid = in.readString();
  }

  public static final Creator<OnDemandAuthResponse> CREATOR = new Creator<OnDemandAuthResponse>() {
    @Override
    public OnDemandAuthResponse createFromParcel(Parcel source) {
      return new OnDemandAuthResponse(source);
    }

    @Override
    public OnDemandAuthResponse[] newArray(int size) {
      return new OnDemandAuthResponse[size];
    }
  };
}
