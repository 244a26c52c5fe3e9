/*
 * Carries a package name and udid for an on-demand authorization request. It can be filled through
 * a nested Builder and passed between Android components as a Parcelable, and Gson serializes the
 * package name under the JSON key "package".
 */
package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnDemandAuthRequest implements Parcelable {
  /**
   * Gson reads and writes this field under the key "package" instead of packageName.
   */
  @SerializedName("package")
  public String packageName;
  public String udid;

  public String getPackageName() {
    return packageName;
  }

  public String getUdid() {
    return udid;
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
     * The builder fills a single instance in place. build returns that same object, so any builder
     * calls made afterward still change it.
     */
    public OnDemandAuthRequest onDemandRequest;

    public Builder() {
      onDemandRequest = new OnDemandAuthRequest();
    }

    public OnDemandAuthRequest build() {
      return onDemandRequest;
    }

    public Builder packageName(String packageName) {
      onDemandRequest.setPackageName(packageName);
      return this;
    }

    public Builder udid(String udid) {
      onDemandRequest.setUdid(udid);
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
    // The order must match the Parcel constructor, which reads packageName and then udid.
    dest.writeString(this.udid);
  }

  public OnDemandAuthRequest() {
  }

  public OnDemandAuthRequest(Parcel in) {
    this.packageName = in.readString();
    this.udid = in.readString();
  }

  public static final Creator<OnDemandAuthRequest> CREATOR = new Creator<OnDemandAuthRequest>() {
    @Override
    public OnDemandAuthRequest createFromParcel(Parcel source) {
      return new OnDemandAuthRequest(source);
    }

    @Override
    public OnDemandAuthRequest[] newArray(int size) {
      return new OnDemandAuthRequest[size];
    }
  };
}
