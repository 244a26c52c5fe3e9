/*
 * Keeps the avatar screen's group tabs and pages together: selecting a tab shows its page, and
 * the selected tab's icon keeps its colours while the others are tinted.
 */
package i.s.c.a.a.ui.tabs;

import androidx.viewpager.widget.ViewPager;

import com.dallenia.safepath.family.core.activities.invite.ChooseAvatarActivity;
import com.google.android.material.tabs.TabLayout;

public class AvatarTabListener implements TabLayout.OnTabSelectedListener {

    public final ChooseAvatarActivity activity;
    public final ViewPager viewPager;

    public AvatarTabListener(ChooseAvatarActivity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        activity.updateTabIconTint(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        activity.updateTabIconTint(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
