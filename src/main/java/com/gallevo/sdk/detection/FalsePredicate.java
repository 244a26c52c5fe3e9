/*
 * A single-constant Condition whose apply returns false for every argument, null included.
 */
package com.gallevo.sdk.detection;

import lib.sdk.core.engine.Condition;

/**
 * Implementation of a predicate that always evaluates to false.
 *
 */
public enum FalsePredicate implements Condition<Object> {
    ALWAYS_FALSE {
        @Override
        public boolean apply(Object obj) {
            return false;
        }

        @Override
        public String toString() {
            return "Predicates.alwaysFalse()";
        }
    };
    /**
     * The unchecked cast cannot fail at use, because apply never looks at its argument.
     */
    public <T> Condition<T> asPredicate() {
        return (Condition<T>) this;
    }
}
