/*
 * Holds one price plan as plain mutable fields with getters and setters, plus value equality,
 * hashing and a readable string form. equals and hashCode cover the same sixteen fields, so two
 * plans with identical contents are interchangeable as map keys or set members, provided no field
 * changes while they are stored there. The types list nests PricePlanDeviceType values, whose own
 * equals decides how lists compare.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PricePlan {
    public long id;
    public String name;
    public String description;
    public boolean defaultPlan;
    public boolean isFree;
    public int cost;
    /**
     * Boxed so it can be null; equals and hashCode treat a null rate as a value of its own.
     */
    public Integer taxRate;
    public String currency;
    public int billingPeriod;
    public BillingPeriodUnit billingPeriodUnit;
    /**
     * Order matters to equals, because List equality compares the entries position by position.
     */
    public List<PricePlanDeviceType> types;
    public int maxSafeZones;
    public boolean isVisible;
    /**
     * Equality of this map depends on the equals of whatever values are placed in it.
     */
    public Map<String, Object> data;
    public boolean inAppSubscriptionEnabled;
    public String productId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDefaultPlan() {
        return defaultPlan;
    }

    public void setDefaultPlan(boolean defaultPlan) {
        this.defaultPlan = defaultPlan;
    }

    public boolean isFree() {
        return isFree;
    }

    /**
     * The setter name drops the is prefix but writes the isFree field; setVisible does the same
     * for isVisible.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public Integer getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(Integer taxRate) {
        this.taxRate = taxRate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getBillingPeriod() {
        return billingPeriod;
    }

    public void setBillingPeriod(int billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public BillingPeriodUnit getBillingPeriodUnit() {
        return billingPeriodUnit;
    }

    public void setBillingPeriodUnit(BillingPeriodUnit billingPeriodUnit) {
        this.billingPeriodUnit = billingPeriodUnit;
    }

    public List<PricePlanDeviceType> getTypes() {
        return types;
    }

    public void setTypes(List<PricePlanDeviceType> types) {
        this.types = types;
    }

    public int getMaxSafeZones() {
        return maxSafeZones;
    }

    public void setMaxSafeZones(int maxSafeZones) {
        this.maxSafeZones = maxSafeZones;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public boolean isInAppSubscriptionEnabled() { return inAppSubscriptionEnabled; }

    public void setInAppSubscriptionEnabled(boolean inAppSubscriptionEnabled) { this.inAppSubscriptionEnabled = inAppSubscriptionEnabled; }

    public String getProductId() { return productId; }

    public void setProductId(String productId) { this.productId = productId; }

    /**
     * Short-circuits on identity, then requires exactly the PricePlan class, so an instance of any
     * subclass compares unequal to everything but itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || PricePlan.class != o.getClass()) {
            return false;
        }

        PricePlan other = (PricePlan) o;
        // Primitives and the enum unit are compared with ==, while nullable references go through
        // Objects.equals, so two null names count as equal. Example: plans differing only in
        // productId, one null and one set, compare unequal.
        return id == other.id
                && defaultPlan == other.defaultPlan
                && isFree == other.isFree
                && cost == other.cost
                && billingPeriod == other.billingPeriod
                && maxSafeZones == other.maxSafeZones
                && isVisible == other.isVisible
                && inAppSubscriptionEnabled == other.inAppSubscriptionEnabled
                && Objects.equals(name, other.name)
                && Objects.equals(description, other.description)
                && Objects.equals(taxRate, other.taxRate)
                && Objects.equals(currency, other.currency)
                && billingPeriodUnit == other.billingPeriodUnit
                && Objects.equals(types, other.types)
                && Objects.equals(data, other.data)
                && Objects.equals(productId, other.productId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; adding a field to one without the other
        // breaks the rule that equal plans hash alike.
        return Objects.hash(
                id,
                name,
                description,
                defaultPlan,
                isFree,
                cost,
                taxRate,
                currency,
                billingPeriod,
                billingPeriodUnit,
                types,
                maxSafeZones,
                isVisible,
                data,
                inAppSubscriptionEnabled,
                productId
        );
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null name prints as name='null'.
        return "PricePlan{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", defaultPlan=" + defaultPlan +
                ", isFree=" + isFree +
                ", cost=" + cost +
                ", taxRate=" + taxRate +
                ", currency='" + currency + '\'' +
                ", billingPeriod=" + billingPeriod +
                ", billingPeriodUnit=" + billingPeriodUnit +
                ", types=" + types +
                ", maxSafeZones=" + maxSafeZones +
                ", isVisible=" + isVisible +
                ", data=" + data +
                ", inAppSubscriptionEnabled=" + inAppSubscriptionEnabled +
                ", productId='" + productId + '\'' +
                '}';
    }
}
