/*
 * Carries five buzzer settings as boxed values, so each one may be null on its own. equals and
 * hashCode use the same five fields through Objects.equals and Objects.hash, which treat two nulls
 * as equal, so a new field must be added to both. toString lists every field and quotes only
 * applicationType.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public class Buzzer {

    public Boolean enabled;
    public Integer dimmer;
    public Float delayDuration;
    public Float minimumOffTime;
    public String applicationType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Buzzer buzzer = (Buzzer) o;
        // The Float fields compare through Float.equals, so 0.0f and -0.0f differ while two NaN
        // values match.
        return Objects.equals(enabled, buzzer.enabled) &&
                Objects.equals(dimmer, buzzer.dimmer) &&
                Objects.equals(delayDuration, buzzer.delayDuration) &&
                Objects.equals(minimumOffTime, buzzer.minimumOffTime) &&
                Objects.equals(applicationType, buzzer.applicationType);
    }

    public String getApplicationType() {
        return applicationType;
    }

    public Float getDelayDuration() {
        return delayDuration;
    }

    public Integer getDimmer() {
        return dimmer;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Float getMinimumOffTime() {
        return minimumOffTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, dimmer, delayDuration, minimumOffTime, applicationType);
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public void setDelayDuration(Float delayDuration) {
        this.delayDuration = delayDuration;
    }

    public void setDimmer(Integer dimmer) {
        this.dimmer = dimmer;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setMinimumOffTime(Float minimumOffTime) {
        this.minimumOffTime = minimumOffTime;
    }

    @Override
    public String toString() {
        // A null applicationType prints as 'null' in quotes, the same as the literal string
        // "null".
        return "Buzzer{" +
                "enabled=" + enabled +
                ", dimmer=" + dimmer +
                ", delayDuration=" + delayDuration +
                ", minimumOffTime=" + minimumOffTime +
                ", applicationType='" + applicationType + '\'' +
                '}';
    }
}
