/*
 * Lets a holder expose its Alarm entries as a map keyed by String.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Map;

public interface AlarmsData {

    Map<String, Alarm> getAlarms();

}
