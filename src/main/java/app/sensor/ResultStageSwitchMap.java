/*
 * Lookup table indexed by CompletionState ordinal: UNKNOWN maps to 1, FINAL to 2, INTERMEDIATE to
 * 3, and any other constant stays 0.
 */
package app.sensor;

import trip.detector.model.CompletionState;

public final class ResultStageSwitchMap {

    public static final int[] $SwitchMap$app$sensor$CompletionState = new int[CompletionState.values().length];

    static {
        $SwitchMap$app$sensor$CompletionState[CompletionState.UNKNOWN.ordinal()] = 1;
        $SwitchMap$app$sensor$CompletionState[CompletionState.FINAL.ordinal()] = 2;
        $SwitchMap$app$sensor$CompletionState[CompletionState.INTERMEDIATE.ordinal()] = 3;
    }
}
