/*
 * Records a step count for one LocalDate as a mutable pair, with value equality over both the date
 * and the steps. Both fields start null and may stay null; equals and hashCode go through Objects,
 * so a null matches only another null.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public class StepCounterEvent {
    public LocalDate date;
    public Long steps;

    public LocalDate getDate() {
        return date;
    }

    public Long getSteps() {
        return steps;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public void setSteps(Long steps) {
        this.steps = steps;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || StepCounterEvent.class != o.getClass())
            return false;
        StepCounterEvent event = (StepCounterEvent) o;
        // Two events for the same date with different step counts are distinct, so a Set keeps
        // both.
        return Objects.equals(date, event.date)
                && Objects.equals(steps, event.steps);
    }

    @Override
    public int hashCode() {
        return Objects.hash(date, steps);
    }

    @Override
    public String toString() {
        return "StepCounterEvent{"
                + "date=" + date
                + ", steps=" + steps
                + '}';
    }
}
