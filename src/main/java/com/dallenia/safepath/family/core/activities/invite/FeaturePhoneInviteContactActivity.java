package com.dallenia.safepath.family.core.activities.invite;

import com.evdaro.safeandfound.activities.featurephoneinvitecontact.SprintFeaturePhoneInviteContactActivity;

/**
 * The feature phone invitation screen that SmartPhoneOrFeaturePhoneActivity opens: the screen is the
 * flavour's SprintFeaturePhoneInviteContactActivity, which re-implements it.
 */
public class FeaturePhoneInviteContactActivity extends SprintFeaturePhoneInviteContactActivity {
}
