/*
 * Supplies the skip text colour for the first-run safe-zone screen as the R.color.C resource.
 */
package com.evdaro.safeandfound.activities.firstrun;

import com.dallenia.safepath.family.core.activities.firstrun.FirstRunSafeZoneManagementActivity;
import com.evdaro.safefound.R;

public class SprintFirstRunSafeZoneManagementActivity extends FirstRunSafeZoneManagementActivity {
    @Override
    public int getSkipTextColorRes() {
        return R.color.C;
    }
}
