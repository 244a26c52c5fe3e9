/*
 * Holds an account's profile, its price-plan and trial dates, and the devices, linked accounts and
 * safe zones attached to it, as a mutable bean. The fields are public and also exposed through
 * Lombok getters and setters. Equality and hashing cover every field, including the nested maps
 * and list, so two accounts match only when all contents match.
 */
package com.dallenia.safepath.family.core.data.model;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Account {

    public Long id;

    public String username;

    public String password;

    public String email;

    public String name;

    public String notes;

    public String language;


    public PhoneNumber phoneNumber;


    public Date registrationDate;

    public Date lastAccessDate;

    public AccountStatus status;

    public Date statusChangedDate;

    public Date pricePlanActivationDate;

    public Date pricePlanExpirationDate;

    public Date pricePlanRenewalDate;

    public Date pricePlanLastRenewalAttemptDate;

    /**
     * Lombok would name a Boolean wrapper's getter getPricePlanTrialEnabled. That getter is
     * suppressed and replaced by isPricePlanTrialEnabled below, while the Lombok setter is still
     * generated.
     */
    @Getter(AccessLevel.NONE)
    public Boolean pricePlanTrialEnabled;

    public TrialMode pricePlanTrialMode;

    public Date pricePlanTrialStartDate;

    public Date pricePlanTrialEndDate;

    public Integer pricePlanCost;

    public PricePlan pricePlanCurrent;

    public PricePlan pricePlanNext;

    public Map<String, Device> devices;

    public List<LinkedAccount> linkedAccounts;

    public Map<String, SafeZone> safeZones;

    /**
     * Returns the raw wrapper, so callers see null when the flag was never set; unboxing that null
     * into a boolean throws NullPointerException.
     */
    public Boolean isPricePlanTrialEnabled() {
        return pricePlanTrialEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a plain Account even with identical fields, and equals stays symmetric.
        if (o == null || Account.class != o.getClass()) {
            return false;
        }
        Account account = (Account) o;
        // Enum status is compared with ==, which is enough because each constant is a single
        // instance. Dates match by their millisecond value. The devices, linkedAccounts and
        // safeZones collections match only when Device, LinkedAccount and SafeZone equality holds
        // for every entry.
        return Objects.equals(id, account.id)
                && Objects.equals(pricePlanTrialEnabled, account.pricePlanTrialEnabled)
                && Objects.equals(pricePlanCost, account.pricePlanCost)
                && Objects.equals(username, account.username)
                && Objects.equals(password, account.password)
                && Objects.equals(email, account.email)
                && Objects.equals(name, account.name)
                && Objects.equals(notes, account.notes)
                && Objects.equals(language, account.language)
                && Objects.equals(phoneNumber, account.phoneNumber)
                && Objects.equals(registrationDate, account.registrationDate)
                && Objects.equals(lastAccessDate, account.lastAccessDate)
                && status == account.status
                && Objects.equals(statusChangedDate, account.statusChangedDate)
                && Objects.equals(pricePlanActivationDate, account.pricePlanActivationDate)
                && Objects.equals(pricePlanExpirationDate, account.pricePlanExpirationDate)
                && Objects.equals(pricePlanRenewalDate, account.pricePlanRenewalDate)
                && Objects.equals(pricePlanLastRenewalAttemptDate, account.pricePlanLastRenewalAttemptDate)
                && Objects.equals(pricePlanTrialMode, account.pricePlanTrialMode)
                && pricePlanTrialMode == account.pricePlanTrialMode
                && Objects.equals(pricePlanTrialStartDate, account.pricePlanTrialStartDate)
                && Objects.equals(pricePlanTrialEndDate, account.pricePlanTrialEndDate)
                && Objects.equals(pricePlanCurrent, account.pricePlanCurrent)
                && Objects.equals(pricePlanNext, account.pricePlanNext)
                && Objects.equals(devices, account.devices)
                && Objects.equals(linkedAccounts, account.linkedAccounts)
                && Objects.equals(safeZones, account.safeZones);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal accounts hash equally. Changing
        // any field after an Account is put in a HashSet or used as a map key changes its hash,
        // and the lookup no longer finds it.
        return Objects.hash(id, username, password, email, name, notes, language, phoneNumber, registrationDate,
                lastAccessDate, status, statusChangedDate, pricePlanActivationDate, pricePlanExpirationDate,
                pricePlanRenewalDate, pricePlanLastRenewalAttemptDate, pricePlanTrialEnabled, pricePlanTrialMode,
                pricePlanTrialStartDate, pricePlanTrialEndDate, pricePlanCost, pricePlanCurrent, pricePlanNext, devices,
                linkedAccounts, safeZones);
    }

    @Override
    public String toString() {
        // Concatenates every field, including the nested collections through their own toString; a
        // null field prints as null.
        return "Account{id=" + id
                + ", username='" + username + '\''
                + ", password='" + password + '\''
                + ", email='" + email + '\''
                + ", name='" + name + '\''
                + ", notes='" + notes + '\''
                + ", language='" + language + '\''
                + ", phoneNumber='" + phoneNumber + '\''
                + ", registrationDate=" + registrationDate
                + ", lastAccessDate=" + lastAccessDate
                + ", status=" + status
                + ", statusChangedDate=" + statusChangedDate
                + ", pricePlanActivationDate=" + pricePlanActivationDate
                + ", pricePlanExpirationDate=" + pricePlanExpirationDate
                + ", pricePlanRenewalDate=" + pricePlanRenewalDate
                + ", pricePlanLastRenewalAttemptDate=" + pricePlanLastRenewalAttemptDate
                + ", pricePlanTrialEnabled=" + pricePlanTrialEnabled
                + ", pricePlanTrialMode=" + pricePlanTrialMode
                + ", pricePlanTrialStartDate=" + pricePlanTrialStartDate
                + ", pricePlanTrialEndDate=" + pricePlanTrialEndDate
                + ", pricePlanCost=" + pricePlanCost
                + ", pricePlanCurrent=" + pricePlanCurrent
                + ", pricePlanNext=" + pricePlanNext
                + ", devices=" + devices
                + ", linkedAccounts=" + linkedAccounts
                + ", safeZones=" + safeZones
                + '}';
    }
}
