/*
 * Builds a three-tab pager whose last tab depends on whether the price plan is premium, and swaps
 * that tab on request. setParentalControlsVisible replaces the fragment in the list and calls
 * notifyDataSetChanged. getItemPosition then marks either last-tab fragment as gone, so the pager
 * rebuilds that page while the first two stay. setPrimaryItem calls initViews on a tab once it
 * becomes the visible primary page.
 */
package app.family.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dallenia.safepath.family.core.fragments.tabs.family.FamilyFragment;
import com.dallenia.safepath.family.core.fragments.tabs.history.FamilyHistoryFragment;
import com.dallenia.safepath.family.core.fragments.tabs.map.MapFragment;
import com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols.ParentalControlsFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.base.ui.TrackedFragment;
import app.family.repository.PricePlanGateway;

import java.util.Arrays;
import java.util.List;

/**
 * Provides the Family and Map tabs and a last tab that is either Parental Controls or History.
 */
public class ParentalTabsPagerAdapter extends FragmentStatePagerAdapter
{
    public List<Fragment> fragments;
    public TrackedFragment currentFragment;

    public ParentalTabsPagerAdapter(FragmentManager fragmentManager,
            PricePlanGateway pricePlanGateway)
    {
        // Behavior value 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the shown tab is
        // resumed.
        super(fragmentManager, 1);

        // blockingGet holds the calling thread until the premium check returns a value, and
        // rethrows if the check fails.
        boolean isPremium = (Boolean)pricePlanGateway.isPremium().blockingGet();

        // Arrays.asList gives a fixed-size list: set works but add or remove would throw, so the
        // tab count stays at three.
        this.fragments = Arrays.asList(new FamilyFragment(), new MapFragment(),
                isPremium ? new ParentalControlsFragment() : FamilyHistoryFragment.newInstance(null));
    }

    public void setParentalControlsVisible(boolean isVisible)
    {
        int indexParentalControl = fragments.size() - 1;
        Fragment existingFragment = fragments.get(indexParentalControl);

        if (isVisible)
        {
            // The tab is swapped only when its type differs, so repeated calls with the same flag
            // cause no refresh.
            if (existingFragment instanceof FamilyHistoryFragment)
            {
                fragments.set(indexParentalControl, new ParentalControlsFragment());
                notifyDataSetChanged();
            }
        }
        else
        {
            if (existingFragment instanceof ParentalControlsFragment)
            {
                fragments.set(indexParentalControl, FamilyHistoryFragment.newInstance(null));
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object)
    {
        if ((object instanceof ParentalControlsFragment) ||
                (object instanceof FamilyHistoryFragment))
        {
            return -2; // POSITION_NONE
        }
        else
        {
            return -1; // POSITION_UNCHANGED
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        super.setPrimaryItem(container, position, object);

        // If the new primary fragment is not yet visible, currentFragment is left alone so a later
        // call retries; every page must be a TrackedFragment for the cast.
        if (object != currentFragment)
        {
            TrackedFragment fragment = (TrackedFragment)object;
            if (fragment.isVisible())
            {
                currentFragment = fragment;
                currentFragment.initViews();
            }
        }
    }
}
