/*
 * Pairs two nullable Long settings, updatePeriod and updateSteps, with value equality over both.
 * Both are boxed, so either may be null; equals, hashCode and toString cope with null through
 * Objects and string concatenation, but callers unboxing a getter result must check for null
 * first.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public class StepCounter {
    public Long updatePeriod;
    public Long updateSteps;

    public Long getUpdatePeriod() {
        return updatePeriod;
    }

    public Long getUpdateSteps() {
        return updateSteps;
    }

    public void setUpdatePeriod(Long updatePeriod) {
        this.updatePeriod = updatePeriod;
    }

    public void setUpdateSteps(Long updateSteps) {
        this.updateSteps = updateSteps;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || StepCounter.class != o.getClass())
            return false;
        StepCounter counter = (StepCounter) o;
        // Objects.equals treats two nulls as equal, so two freshly built instances compare equal.
        return Objects.equals(updatePeriod, counter.updatePeriod)
                && Objects.equals(updateSteps, counter.updateSteps);
    }

    @Override
    public int hashCode() {
        return Objects.hash(updatePeriod, updateSteps);
    }

    @Override
    public String toString() {
        return "StepCounter{"
                + "updatePeriod=" + updatePeriod
                + ", updateSteps=" + updateSteps
                + '}';
    }
}
