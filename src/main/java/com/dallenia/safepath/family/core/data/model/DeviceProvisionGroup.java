/*
 * Node in a tree of provisioning entries, each either a Group holding children or a Device leaf,
 * which can be passed between Android components as a Parcelable. The type and layout fields are
 * stored as raw strings and parsed into enums when read, returning Unknown for null, empty or
 * unrecognised names. removeInvalidElementsFromTree and removeHangingNodes prune the tree in place
 * by walking the child lists recursively. The parcel constructor and writeToParcel must handle the
 * fields in the same order, and children are parcelled recursively through CREATOR.
 */
package com.dallenia.safepath.family.core.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.family.ui.history.AvatarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class DeviceProvisionGroup implements Parcelable {
    public String                     name;
    public String                     identifier;
    public boolean                    available;
    public String                     type;
    public String                     imageUrl;
    public String                     layout;
    public DeviceType                 deviceType;
    public Manufacturer               manufacturer;
    public DeviceProvisionProperties  properties;
    /**
     * Starts as an empty list, but the parcel constructor or callers may replace it;
     * removeHangingNodes tolerates null, while removeInvalidElementsFromTree needs this node's
     * list to be non-null.
     */
    public List<DeviceProvisionGroup> children = new ArrayList<>();
    public ProvisionType              provisionType;

    /**
     * Leaves every field at its default value except children, which starts empty.
     */
    public DeviceProvisionGroup() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * misaligns every read that follows.
     */
    public DeviceProvisionGroup(final Parcel in) {
        name = in.readString();
        identifier = in.readString();
        available = in.readByte() != 0;
        type = in.readString();
        imageUrl = in.readString();
        layout = in.readString();
        properties = in.readParcelable(DeviceProvisionProperties.class.getClassLoader());
        // Rebuilds the child list through CREATOR, so each child is read by this same constructor,
        // recursing down the subtree.
        children = in.createTypedArrayList(CREATOR);
        // Enum values travel as Serializable and are cast back; a null that was written comes back
        // as null.
        deviceType = (DeviceType)in.readSerializable();
        manufacturer = (Manufacturer)in.readSerializable();
        provisionType = (ProvisionType)in.readSerializable();
    }

    public List<DeviceProvisionGroup> getChildren() {
        return children;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Avatar getImage() {
        // Returns null for a missing or empty URL without parsing it; otherwise AvatarUtils builds
        // the avatar from the parsed Uri.
        return null == imageUrl || imageUrl.isEmpty() ?
                null :
                AvatarUtils.avatarFromUri(Uri.parse(imageUrl));
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public DeviceProvisionLayoutType getLayout() {
        try {
            // valueOf is case-sensitive and throws IllegalArgumentException for any name that
            // matches no constant, such as "grid", so those names also fall back to Unknown.
            return null == layout || layout.isEmpty() ?
                    DeviceProvisionLayoutType.Unknown :
                    DeviceProvisionLayoutType.valueOf(layout);
        } catch (IllegalArgumentException e) {
            return DeviceProvisionLayoutType.Unknown;
        }
    }

    public Manufacturer getManufacturer() {
        return manufacturer;
    }

    public String getName() {
        return name;
    }

    public DeviceProvisionProperties getProperties() {
        return properties;
    }

    public ProvisionType getProvisionType() {
        return provisionType;
    }

    public DeviceProvisionGroupType getType() {
        try {
            // Parsed the same way as the layout: null, empty, or an unmatched name such as
            // "device" all give Unknown.
            return null == type || type.isEmpty() ?
                    DeviceProvisionGroupType.Unknown :
                    DeviceProvisionGroupType.valueOf(type);
        } catch (IllegalArgumentException e) {
            return DeviceProvisionGroupType.Unknown;
        }
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * Prune a tree of hanging nodes. A hanging node is an internal node (of type
     * Group) that has no descendants of type Device.
     * @return true if this node should be pruned, otherwise false.
     */
    public boolean removeHangingNodes() {
        // prune children; remove child from list if they return true
        if (null != children && !children.isEmpty()) {
            // Children are pruned depth-first before this node decides its own fate, so emptiness
            // propagates upward. Example: Group A contains only Group B, and B has no children. B
            // returns true and is removed, which leaves A empty, so A then returns true to its
            // parent.
            final ListIterator<DeviceProvisionGroup> iterator = children.listIterator();
            while (iterator.hasNext()) {
                if (iterator.next().removeHangingNodes()) {
                    // ListIterator.remove deletes the child that next just returned while
                    // iteration continues; removing through children.remove during the loop could
                    // throw ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }

        // determine this node's fate; true if it is a group without children.
        return getType() == DeviceProvisionGroupType.Group &&
               (null == children || children.isEmpty());
    }

    /**
     * Walks only the direct children. A child with a recognised layout and at least one child of
     * its own is kept and cleaned recursively; any other child is kept only if its provision type
     * is set and not Unknown. Example: a child with layout "Grid", no children and a null
     * provision type is removed, while a child with layout "List" and two children is kept
     * whatever its provision type. This node itself is never removed.
     */
    public void removeInvalidElementsFromTree() {
        final ListIterator<DeviceProvisionGroup> iterator = children.listIterator();
        while (iterator.hasNext()) {
            final DeviceProvisionGroup node = iterator.next();

            final boolean validLayout =
                    null != node.layout &&
                    node.getLayout() != DeviceProvisionLayoutType.Unknown;
            final boolean validLayoutWithChildren =
                    validLayout && null != node.children && !node.children.isEmpty();
            final boolean validProvisionType =
                    null != node.getProvisionType() &&
                    node.getProvisionType() != ProvisionType.Unknown;

            // Recursion runs first, so a child kept here may end with an empty child list; this
            // method leaves it in place, and removeHangingNodes removes such nodes when their type
            // is Group.
            if (validLayoutWithChildren) {
                node.removeInvalidElementsFromTree();
            } else if (!validProvisionType) {
                iterator.remove();
            }
        }
    }

    public void setAvailable(final boolean available) {
        this.available = available;
    }

    public void setDeviceType(final DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setLayout(final String layout) {
        this.layout = layout;
    }

    public void setManufacturer(final Manufacturer manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setProperties(final DeviceProvisionProperties properties) {
        this.properties = properties;
    }

    public void setProvisionType(final ProvisionType provisionType) {
        this.provisionType = provisionType;
    }

    public void setType(final String type) {
        this.type = type;
    }

    @Override
    public boolean equals(final Object o) {
        if(this == o)
            return true;
        // Only a plain DeviceProvisionGroup is accepted as the other object; children compare
        // element by element through List.equals, so equality recurses over the whole subtree.
        if(o == null || DeviceProvisionGroup.class != o.getClass())
            return false;
        final DeviceProvisionGroup that = (DeviceProvisionGroup)o;
        return available == that.available &&
               Objects.equals(name, that.name) &&
               Objects.equals(identifier, that.identifier) &&
               Objects.equals(type, that.type) &&
               Objects.equals(imageUrl, that.imageUrl) &&
               Objects.equals(layout, that.layout) &&
               deviceType == that.deviceType &&
               Objects.equals(manufacturer, that.manufacturer) &&
               Objects.equals(properties, that.properties) &&
               Objects.equals(children, that.children) &&
               provisionType == that.provisionType;
    }

    @Override
    public int hashCode() {
        // Includes children, so the hash covers the whole subtree and changes whenever pruning
        // alters it; a node placed in a hash-based set before pruning is then looked up under a
        // different hash.
        return Objects.hash(name, identifier, available, type, imageUrl, layout, deviceType, manufacturer, properties, children, provisionType);
    }

    @Override
    public String toString() {
        return "DeviceProvisionGroup{" +
               "name='" + name + '\'' +
               ", identifier='" + identifier + '\'' +
               ", available=" + available +
               ", type='" + type + '\'' +
               ", imageUrl='" + imageUrl + '\'' +
               ", layout='" + layout + '\'' +
               ", deviceType=" + deviceType +
               ", manufacturer='" + manufacturer + '\'' +
               ", properties=" + properties +
               ", children=" + children +
               ", provision=" + provisionType +
               '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the written content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This field order must match the parcel constructor exactly.
        dest.writeString(name);
        dest.writeString(identifier);
        dest.writeByte((byte)(available ? 1 : 0));
        dest.writeString(type);
        dest.writeString(imageUrl);
        dest.writeString(layout);
        // writeParcelable records the class name along with the data, so the reader can rebuild
        // properties using DeviceProvisionProperties's class loader.
        dest.writeParcelable(properties, flags);
        // Each child is written through its own writeToParcel, recursing through the subtree, and
        // the reader rebuilds the list with createTypedArrayList and CREATOR.
        dest.writeTypedList(children);
        dest.writeSerializable(deviceType);
        dest.writeSerializable(manufacturer);
        dest.writeSerializable(provisionType);
    }

    /**
     * The framework uses this Creator to rebuild instances and arrays from a Parcel; the
     * constructor also uses it to read the child list.
     */
    public static final Creator<DeviceProvisionGroup> CREATOR = new Creator<DeviceProvisionGroup>() {
        @Override
        public DeviceProvisionGroup createFromParcel(final Parcel in) {
            return new DeviceProvisionGroup(in);
        }

        @Override
        public DeviceProvisionGroup[] newArray(final int size) {
            return new DeviceProvisionGroup[size];
        }
    };
}
