/*
 * Serves as the base for two-tab contact screens. Once the layout is set, it places a pager of
 * contact-list fragments, favourites first and then all contacts, behind a fixed tab strip. Clicks
 * and check changes from the contact view holders arrive under several listener names and all land
 * in two hooks, onContactSelected and onContactChecked, which subclasses override. A search action
 * view can be wired so that losing focus collapses it and clears the query.
 */
package app.setup;

import android.util.SparseArray;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dallenia.safepath.family.core.data.model.ContactsListType;
import com.dallenia.safepath.family.core.data.model.UIContact;
import com.dallenia.safepath.family.core.fragments.contacts.ContactsListFragment;
import com.dallenia.safepath.family.core.holders.ContactViewHolder;

import app.resources2.ColorResources;
import app.resources2.DrawableResources;
import app.resources2.IdResources;
import app.resources2.ResourceIds3;
import app.contacts.ui.BaseContactsFragment;

import java.util.HashMap;

public abstract class ContactsActivity extends BaseActivity
        implements ContactViewHolder.ClickListener, ContactViewHolder.SelectionListener {

    public ViewPager viewPager;
    public ContactsPagerAdapter pagerAdapter;
    public SearchView searchView;

    public HashMap<String, UIContact> contactsById =
            new HashMap<>();

    /**
     * Empty hook in which every click callback of this class ends.
     */
    public void onContactSelected(UIContact contact) {
    }

    /**
     * Empty hook in which every selection or check callback ends, receiving the new checked state.
     */
    public void onContactChecked(UIContact contact, boolean selected) {
    }

    public void onItemClicked(UIContact contact) {
        onContactSelected(contact);
    }

    public void onSelectionChanged(UIContact contact, boolean selected) {
        onContactChecked(contact, selected);
    }

    public void onContactClicked(UIContact contact) {
        onContactSelected(contact);
    }

    /**
     * Routes through onContactCheckedChanged, so overriding that method also intercepts this path.
     */
    public void onContactSelectionChanged(UIContact contact, boolean selected) {
        onContactCheckedChanged(contact, selected);
    }

    public void onContactCheckedChanged(UIContact contact, boolean selected) {
        onContactChecked(contact, selected);
    }

    /**
     * The item's action view must be a SearchView. Both text callbacks return false, so the
     * SearchView keeps its default handling and no filtering happens here.
     */
    public void setupSearchView(final MenuItem item) {
        searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            // When focus is lost the item collapses and the query is cleared; the false argument
            // keeps the empty query from being submitted.
            if (!hasFocus) {
                item.collapseActionView();
                searchView.setQuery("", false);
            }
        });
    }


    @Override
    public void setContentView(final int contentView) {
        super.setContentView(contentView);

        pagerAdapter = new ContactsPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(IdResources.view_contacts_view_pager);
        viewPager.setAdapter(pagerAdapter);

        final TabLayout tabLayout = findViewById(IdResources.view_contacts_tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, ColorResources.contacts_list_indicator_color));
        // Called after the adapter is attached, so the tabs take their titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    public class ContactsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds live fragments by position: instantiateItem fills it and destroyItem clears it, so
         * it holds only the pages the adapter currently keeps.
         */
        public SparseArray<BaseContactsFragment> cachedFragments = new SparseArray<>();

        public ContactsPagerAdapter(FragmentManager fm) {
            super(fm, 1);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            cachedFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 build a fragment. Both lists use the same boolean options and
            // differ only in list type, empty-state text and icon.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = ContactsListFragment.newInstance(ContactsListType.FAVOURITES, false, true, true, false, ResourceIds3.contacts_first_tab_empty, DrawableResources.ic_star_grey_600_48dp);
                    break;
                case 1:
                    fragment = ContactsListFragment.newInstance(ContactsListType.ALL, false, true, true, false, ResourceIds3.contacts_second_tab_empty, DrawableResources.ic_person_grey_600_48dp);
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = getString(ResourceIds3.contacts_header_first_tab);
                    break;
                case 1:
                    title = getString(ResourceIds3.contacts_header_second_tab);
                    break;
            }
            return title;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cast requires every page returned by the manager to be a BaseContactsFragment.
            BaseContactsFragment fragment = (BaseContactsFragment) super.instantiateItem(container, position);
            cachedFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two, so getItem and getPageTitle are asked only for positions 0 and 1.
            return 2;
        }
    }
}
