/*
 * Lets the user pick a profile avatar in one of two ways: from grouped stock avatars, with one
 * ViewPager page and one icon tab per group, or from a gallery image that UCrop crops to a square.
 * AvatarPresenter holds the current avatar. Page fragments report taps through onAvatarSelected,
 * and the presenter's listener callback onAvatarChanged clears stale highlights on other pages.
 * Groups come from AvatarRepository, and an UpdateEvent with action AVATARS_REFRESHED reloads the
 * groups, the pages and the tab icons. Save returns the presenter's avatar in EXTRA_AVATAR with
 * RESULT_OK and finishes.
 */
package com.dallenia.safepath.family.core.activities.invite;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.adapters.AvatarsAdapter;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.AvatarGroup;
import com.dallenia.safepath.family.core.fragments.tabs.AvatarFragment;
import com.yalantis.ucrop.UCrop;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.family.client.android.core.R;
import app.family.client.android.core.R2;
import app.analytics.AnalyticsManager;
import app.analytics.EventParams;
import app.family.repository.AvatarRepository;
import app.di.factory.AppHelper;
import apptentive.ApptentiveTracker;
import app.family.client.android.core.ui.AvatarPresenter;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ToolbarBuilder;
import app.util.SchedulerProvider;
import app.setup.BaseActivity;
import i.s.c.a.a.ui.tabs.AvatarTabListener;
import app.family.client.android.common.events.UpdateEvent;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

import io.reactivex.Maybe;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseAvatarActivity extends BaseActivity implements AvatarsAdapter.AvatarSelectionListener, AvatarPresenter.AvatarPresenterView {

    /**
     * Intent extra key used both to read the starting avatar in onCreate and to return the chosen
     * one on save.
     */
    public static final String EXTRA_AVATAR = "EXTRA_AVATAR";

    private static final String UPLOAD_PHOTO_CLICK = "UploadPhotoSelected";
    /**
     * Logged to both analytics and Apptentive on save, and only when selectedAvatarKey is set; the
     * key goes in the UserProfile parameter.
     */
    private static final String EVENT_AVATAR_SELECTED = "SelectAvatar";

    /**
     * Builds one page per AvatarGroup. It keeps the live fragments in fragments, keyed by
     * position, so onAvatarChanged can reach each page's RecyclerView adapter. An entry exists
     * only between instantiateItem and destroyItem for that position.
     */
    public class AvatarPagerAdapter extends FragmentStatePagerAdapter {

        public SparseArray<AvatarFragment> fragments = new SparseArray<>();

        public AvatarPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            // 1: only the current fragment is resumed
            super(fm, 1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before the page is destroyed, so onAvatarChanged never walks a
            // fragment that is going away.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // Reads the activity's avatarGroups on every call, so replacing that list and calling
            // notifyDataSetChanged changes the page count.
            return avatarGroups.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Passes presenter.avatar so the new page can mark it; a page created later gets
            // whatever the presenter holds at that time.
            return AvatarFragment.newInstance(avatarGroups.get(position).getAvatars(), presenter.avatar);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            AvatarFragment fragment = (AvatarFragment) super.instantiateItem(container, position);
            // Both new and reused fragments are recorded here.
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after the groups are replaced.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tabs carry no text; their icons are loaded separately after layout.
            return null;
        }

    }

    @BindView(R2.id.avatar_image_view)
    public CircularImageView avatarCircularImageView;

    @BindView(R2.id.save_avatar)
    public Button saveButton;

    @BindView(R2.id.view_avatar_types_view_pager)
    public ViewPager viewPager;

    @BindView(R2.id.view_contacts_tabs)
    public TabLayout tabLayout;

    @BindView(R2.id.upload_photo_button)
    public TextView uploadPhotoTextView;

    @Inject
    public EventBus eventBus;

    @Inject
    public AnalyticsManager analyticsTracker;

    @Inject
    public ApptentiveTracker actionTracker;

    @Inject
    public RequestManager glideRequests;

    @Inject
    public SchedulerProvider schedulerProvider;

    @Inject
    public AvatarRepository avatarRepository;

    /**
     * Replaced as a whole in onEvent; the pager adapter and the tab-icon loops read it by index.
     */
    public List<AvatarGroup> avatarGroups;
    public AvatarPagerAdapter pagerAdapter;
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Analytics label for the last choice: the stock avatar's file name without its extension, or
     * CustomPhoto once a cropped photo is returned. While it is null, save logs nothing.
     */
    public String selectedAvatarKey;

    @Inject
    public AvatarPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first because eventBus, analyticsTracker, avatarRepository and presenter
        // are used right below.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_avatar);
        ButterKnife.bind(this);

        // Registration is undone in onDestroy.
        eventBus.register(this);

        analyticsTracker.logEventOrPageView("SelectAvatarPgView", true);

        Intent intent = getIntent();
        Avatar initialAvatar = (Avatar) intent.getParcelableExtra(EXTRA_AVATAR);

        // Refreshes in the background and only logs failures. The groups are read synchronously
        // below from what the repository already holds, and onEvent reloads them on
        // AVATARS_REFRESHED.
        disposables.add(avatarRepository.refreshAvatars(false)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnError((io.reactivex.functions.Consumer<Throwable>) throwable -> {
                    u.a.a.d.e("Error message: %s",
                            new Object[]{AppHelper.getErrorMessage(this, AppHelper.mapErrorToType(throwable))});
                })
                .onErrorComplete()
                .subscribe());

        avatarGroups = avatarRepository.get();

        // The preview view and the initial avatar go to the presenter before the pager is built,
        // because getItem reads presenter.avatar.
        presenter.avatarView = avatarCircularImageView;
        if (initialAvatar != null) {
            presenter.setAvatar(initialAvatar);
        }
        // Subscribes this activity to onAvatarChanged.
        presenter.listeners.add(this);

        avatarCircularImageView.setOnClickListener(view -> pickPhoto());
        uploadPhotoTextView.setOnClickListener(view -> pickPhoto());

        // The result is RESULT_OK with presenter.avatar whether or not an analytics event was
        // sent.
        saveButton.setOnClickListener(button -> {
            String firebaseEventName = null;

            if (selectedAvatarKey != null) {
                firebaseEventName = selectedAvatarKey;
            }

            if (firebaseEventName != null) {
                EventParams params = new EventParams();
                params.bundle.putString("UserProfile", firebaseEventName);
                analyticsTracker.logEventWithParams(EVENT_AVATAR_SELECTED, params);
                actionTracker.sendEvent(this, EVENT_AVATAR_SELECTED);
            }

            Intent saveIntent = new Intent();
            saveIntent.putExtra(EXTRA_AVATAR, presenter.avatar);

            setResult(RESULT_OK, saveIntent);
            finish();
        });

        // The adapter is set before setupWithViewPager so the tabs are created from its pages.
        pagerAdapter = new AvatarPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // scrollable tabs, centered
        tabLayout.setTabMode(0);
        tabLayout.setTabGravity(1);
        tabLayout.setupWithViewPager(viewPager);
        AvatarTabListener tabListener = new AvatarTabListener(this, viewPager);
        tabLayout.addOnTabSelectedListener(tabListener);

        // The nested posts push the icon loop back two message-queue turns, so the tab views have
        // measured sizes by then; those sizes set the size of each image request.
        tabLayout.post(() -> {
            tabLayout.post(() -> {
                ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                // For each group, the icon is fetched off the UI thread at its tab view's measured
                // size. On the UI thread it is then set on the tab and tinted by whether that tab
                // is selected. Tabs that do not exist yet are skipped.
                for (int i = 0; i < avatarGroups.size(); i++) {
                    Avatar avatar = avatarGroups.get(i).getIcon();
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    View tabView = tabStrip.getChildAt(i);
                    if (tab != null) {
                        // Copied into a final local because the result lambdas capture it.
                        final int tabPosition = i;
                        disposables.add(Maybe.fromCallable(() -> {
                            try {
                                return (Drawable) glideRequests.load(avatar.getPhotoUri())
                                        .apply(RequestOptions.signatureOf(avatar.getSignature()))
                                        .submit(tabView.getMeasuredWidth(), tabView.getMeasuredHeight()).get();
                            } catch (InterruptedException | ExecutionException e) {
                                // Reached when the blocking fetch is interrupted or fails.
                                throw e;
                            }
                        })
                                .subscribeOn(schedulerProvider.io())
                                .observeOn(schedulerProvider.ui())
                                .subscribe(drawable -> {
                                    tab.setIcon(drawable);
                                    updateTabIconTint(tab, tabLayout.getSelectedTabPosition() == tabPosition);
                                }, throwable -> {
                                    HorizontalScrollView tabParent = tab.parent;
                                    if (tabParent == null) {
                                        throw new IllegalArgumentException("Tab not attached to a TabLayout");
                                    }
                                    // On error the no-photo drawable is used instead, tinted in
                                    // the same way as a loaded icon, and the error is logged.
                                    tab.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(tabParent.getContext(), R.drawable.ic_avatar_nophoto));
                                    updateTabIconTint(tab, tabLayout.getSelectedTabPosition() == tabPosition);
                                    timber.log.Timber.w(throwable);
                                }));
                    }
                }
            });
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The guard makes the call happen only while this activity is still registered.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        disposables.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent event) {
        // Only avatar refreshes matter here; the posted loop repeats onCreate's tab-icon loading
        // for the new groups.
        if ("AVATARS_REFRESHED".equals(event.action)) {
            avatarGroups = avatarRepository.get();
            // Lets the pager pick up the new group count from the replaced list.
            pagerAdapter.notifyDataSetChanged();
            tabLayout.post(() -> {
                tabLayout.post(() -> {
                    ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                    for (int i = 0; i < avatarGroups.size(); i++) {
                        Avatar avatar = avatarGroups.get(i).getIcon();
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        View tabView = tabStrip.getChildAt(i);
                        if (tab != null) {
                            final int tabPosition = i;
                            disposables.add(Maybe.fromCallable(() -> {
                                try {
                                    return (Drawable) glideRequests.load(avatar.getPhotoUri())
                                            .apply(RequestOptions.signatureOf(avatar.getSignature()))
                                            .submit(tabView.getMeasuredWidth(), tabView.getMeasuredHeight()).get();
                                } catch (InterruptedException | ExecutionException e) {
                                    throw e;
                                }
                            })
                                    .subscribeOn(schedulerProvider.io())
                                    .observeOn(schedulerProvider.ui())
                                    .subscribe(drawable -> {
                                        tab.setIcon(drawable);
                                        updateTabIconTint(tab, tabLayout.getSelectedTabPosition() == tabPosition);
                                    }, throwable -> {
                                        HorizontalScrollView tabParent = tab.parent;
                                        if (tabParent == null) {
                                            throw new IllegalArgumentException("Tab not attached to a TabLayout");
                                        }
                                        tab.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(tabParent.getContext(), R.drawable.ic_avatar_nophoto));
                                        updateTabIconTint(tab, tabLayout.getSelectedTabPosition() == tabPosition);
                                        timber.log.Timber.w(throwable);
                                    }));
                        }
                    }
                });
            });
        }
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.setTitle(R.string.invite_edit_profile);
        toolbarBuilder.apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        AvatarPresenter presenter = this.presenter;
        if (presenter != null) {
            u.a.a.d.a("onActivityResult - requestCode:%d resultCode:%d", new Object[]{requestCode, resultCode});
            if (resultCode == RESULT_OK) {
                // photo picked from the gallery
                if (requestCode == 2) {
                    // Request code 2 is the one pickPhoto uses. A result without a data URI shows
                    // a generic error instead of opening the cropper.
                    if (intent.getData() != null) {
                        Uri data = intent.getData();
                        u.a.a.d.a("cropPhoto", new Object[0]);
                        UCrop.Options options = new UCrop.Options();
                        options.setHideBottomControls(true);
                        options.setShowCropGrid(false);
                        options.setToolbarColor(androidx.core.content.ContextCompat.getColor(presenter.activity, R.color.pick_avatar_toolbar_color));
                        options.setStatusBarColor(presenter.activity.getColor(R.color.pick_avatar_status_bar_color));
                        options.setToolbarTitle(presenter.activity.getString(R.string.crop_toolbar_title));
                        options.setMaxBitmapSize(2048);
                        // The crop uses a square aspect ratio, an output of at most 600 by 600
                        // pixels and a fixed file named cropped in the cache directory. The
                        // options hide the bottom controls and the grid and cap the bitmap size at
                        // 2048.
                        UCrop.of(data, Uri.fromFile(new File(presenter.activity.getCacheDir(), "cropped")))
                                .withOptions(options)
                                .withAspectRatio(1.0F, 1.0F)
                                .withMaxResultSize(600, 600)
                                .start(presenter.activity);
                    } else {
                        Toast.makeText(presenter.activity, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                    }
                }
                // cropped photo returned by UCrop
                if (requestCode == UCrop.REQUEST_CROP) {
                    // The cropped file's URI becomes the presenter's avatar.
                    presenter.setAvatar(AvatarUtils.avatarFromUri(UCrop.getOutput(intent)));
                    selectedAvatarKey = "CustomPhoto";
                }
            }
            // UCrop error result
            if (resultCode == UCrop.RESULT_ERROR) {
                // Shows the crop error's own message when one is attached, otherwise the generic
                // crop error text.
                Throwable error = UCrop.getError(intent);
                if (error != null) {
                    u.a.a.d.a(error, "handleCropError", new Object[0]);
                    Toast.makeText(presenter.activity, error.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(presenter.activity, R.string.crop_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onAvatarChanged() {
        // Walks every live page and resets any selection that no longer equals the new avatar. For
        // example, if page 0 had position 3 highlighted and the user then picks on page 2, row 3
        // on page 0 is redrawn and its selectedPosition becomes -1. A page whose selected avatar
        // equals the new one keeps it. The bounds checks skip pages with no selection.
        Avatar selected = presenter.avatar;
        for (int i = 0, fragmentsSize = pagerAdapter.fragments.size(); i < fragmentsSize; i++) {
            AvatarsAdapter avatarsAdapter = (AvatarsAdapter) pagerAdapter.fragments.valueAt(i).recyclerView.getAdapter();
            if (avatarsAdapter.selectedPosition >= 0
                    && avatarsAdapter.selectedPosition < avatarsAdapter.avatars.size()
                    && !avatarsAdapter.avatars.get(avatarsAdapter.selectedPosition).equals(selected)) {
                // notifyItemChanged only schedules the rebind, so the row redraws after
                // selectedPosition is already -1.
                avatarsAdapter.notifyItemChanged(avatarsAdapter.selectedPosition);
                avatarsAdapter.selectedPosition = -1;
            }
        }
    }

    @Override
    public void onAvatarSelected(Avatar avatar) {
        // The presenter now holds the value that save returns.
        presenter.setAvatar(avatar);

        // e.g. img1.jpg -> img1
        String key = avatar.getPhotoUri().getLastPathSegment();
        selectedAvatarKey = key;
        // Keeps everything before the last dot of the file name, so a.b.png gives a.b.
        selectedAvatarKey = key.substring(0, key.lastIndexOf('.'));
    }

    /**
     * Logs the click, then opens a chooser for any openable image. It is started through the
     * presenter's activity with request code 2, which onActivityResult checks for.
     */
    public final void pickPhoto() {
        analyticsTracker.logEventOrPageView(UPLOAD_PHOTO_CLICK, false);
        AvatarPresenter presenter = this.presenter;
        u.a.a.d.a("pickPhoto", new Object[0]);
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        AppCompatActivity activity = presenter.activity;
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.select_from_gallery)), 2);
    }

    /**
     * Does nothing when the tab has no icon yet. A selected tab shows the icon's own colours.
     * Other tabs get F_50 through SRC_ATOP, which tints only the icon's drawn pixels and leaves
     * transparent areas clear.
     */
    public void updateTabIconTint(TabLayout.Tab tab, boolean selected) {
        Drawable icon = tab.getIcon();
        if (icon != null) {
            if (selected) {
                icon.clearColorFilter();
            } else {
                int highlightColor = androidx.core.content.ContextCompat.getColor(this, R.color.F_50);
                tab.getIcon().setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

}
