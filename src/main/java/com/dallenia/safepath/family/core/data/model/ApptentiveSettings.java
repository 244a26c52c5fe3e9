/*
 * Pairs one credential for android with one for ios.
 */
package com.dallenia.safepath.family.core.data.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApptentiveSettings {

    public ApptentiveCredential android;

    public ApptentiveCredential ios;
}
