/*
 * Lets the user choose what kind of device to add by walking a tree of device provision groups
 * loaded from DeviceGroupsViewModel. fetchDeviceGroups loads the root group and hands it to
 * showDeviceGroup. showDeviceGroup does one of three things: it lists a group's children in the
 * RecyclerView and pushes the group on groupStack, it skips past single-child groups, or, for a
 * leaf or Phone group, it routes to invitePhone or inviteTrackerDevice. Those check the price
 * plan, then start the next flow or show an upgrade dialog, and they finish this screen only when
 * the choice was made at the top level. Back presses pop groupStack and redraw the previous group.
 */
package com.dallenia.safepath.family.core.activities.invite;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.activities.firstrun.FirstRunPermissionsInfoActivity;
import com.dallenia.safepath.family.core.activities.firstrun.FirstRunSafeZoneInfoActivity;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionLayoutType;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionProperties;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeFeature;
import com.dallenia.safepath.family.core.data.model.ProvisionType;
import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.LocalizationJobIntentService;

import app.safety.family.mobile.core.ResColor;
import app.safety.family.mobile.core.ResId;
import app.safety.family.mobile.core.ResLayout;
import app.safety.family.mobile.core.ResMenu;
import app.safety.family.mobile.core.ResString;
import app.safety.family.mobile.core.ResStyle;
import app.safety.family.mobile.core.adapters.DeviceGroupAdapter;
import app.analytics.AnalyticsManager;
import app.family.repository.PricePlanGateway;
import app.di.factory.AppHelper;
import app.safety.family.mobile.core.localization.LocalizationStore;
import app.access.PermissionChecker;
import app.safety.family.mobile.core.ui.base.ContentStateActivity;
import app.safety.family.mobile.core.ui.viewmodel.DeviceGroupsViewModel;
import app.safety.family.mobile.core.ui.viewmodel.RxErrorHandler;
import app.safety.family.mobile.core.util.FirstRunHelper;
import app.family.ui.history.ToolbarBuilder;
import com.bumptech.glide.RequestManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Collections;
import java.util.Locale;
import java.util.Stack;

public class InviteDevicesActivity extends ContentStateActivity
    implements DeviceGroupAdapter.OnDeviceGroupClickListener {
    /**
     * Single adapter reused for every level; showDeviceGroup swaps its group, items and localized
     * strings in place.
     */
    public DeviceGroupAdapter deviceGroupAdapter;
    /**
     * Path of groups currently drilled into, with the shown group on top; a size of 1 is treated
     * as the top level for toolbar title and style.
     */
    public Stack<DeviceProvisionGroup> groupStack;
    public ToolbarBuilder toolbarBuilder;
    /**
     * Set only in showDeviceGroup, just before inviteTrackerDevice; startProvisionFlow reads it
     * without a null check, so it must be set before that call.
     */
    public DeviceProvisionGroup selectedGroup;
    /**
     * Read from the launching intent; it is copied into every bundle this screen sends on and
     * decides whether setupToolbar adds the Done menu.
     */
    public boolean firstRunFlow;
    /**
     * Collects the subscriptions made in fetchDeviceGroups and invitePhone; each retry or phone
     * invite adds another.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public RequestManager imageLoader;

    public FirstRunHelper firstRunHelper;

    public PricePlanGateway pricePlanChecker;

    public AnalyticsManager analyticsTracker;

    /**
     * Resolved with get() only when a contacts-permission check runs in invitePhone.
     */
    public dagger.Lazy<RxPermissions> permissionsProvider;

    public DeviceGroupsViewModel deviceGroupsViewModel;

    public PermissionChecker permissionChecker;

    @BindView(ResId.device_recycler_view)
    public RecyclerView recyclerView;

    @BindView(ResId.web_view)
    public WebView webView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are already set when the
        // base class starts its setup.
        this.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Read early because setupToolbar and every follow-on bundle depend on it.
        this.firstRunFlow = this.getIntent().getBooleanExtra("EXTRA_FIRST_RUN_FLOW", false);
        this.setContentView(ResLayout.activity_invite_devices);
        ButterKnife.bind(this);
        this.analyticsTracker.logEventOrPageView("AddMemberPgView", true);
        // A new, empty stack per onCreate, so navigation always starts from the root group.
        this.groupStack = (Stack<DeviceProvisionGroup>)new Stack();
        final WebSettings settings = this.webView.getSettings();
        // JavaScript is enabled for the instruction pages that showDeviceGroup loads from a
        // group's instructionsUrl.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        // Passing true also clears disk-cached files, so instruction pages are fetched fresh.
        this.webView.clearCache(true);
        // These two ids tell ContentStateActivity which views to switch between in showContent and
        // showNetworkError.
        this.setContentViewId(ResId.device_recycler_view);
        this.setNetworkErrorViewId(ResId.network_error_layout);
        this.recyclerView.setHasFixedSize(true);
        final com.bumptech.glide.util.ViewPreloadSizeProvider sizeProvider = new com.bumptech.glide.util.ViewPreloadSizeProvider<>();
        // The adapter starts with an empty list; showDeviceGroup fills it once the root group
        // arrives.
        final DeviceGroupAdapter adapter = this.deviceGroupAdapter = new DeviceGroupAdapter(this, this.imageLoader, Collections.emptyList(), this);
        final com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader preloader = new com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader<>(this, adapter, sizeProvider, 9);
        this.recyclerView.addOnScrollListener(preloader);
        // With a null group, setupRecyclerView falls back to a vertical list.
        this.setupRecyclerView((DeviceProvisionGroup)null);
        this.fetchDeviceGroups();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final boolean onCreateOptionsMenu = super.onCreateOptionsMenu(menu);
        final MenuItem item = menu.findItem(ResId.menu_invite_ok);
        if (item != null) {
            final SpannableString title = new SpannableString(item.getTitle());
            // The span covers the whole title (0 to length). 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The item is only looked up, so it can be missing,
            // and the null check covers that case.
            title.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, ResColor.C)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            item.setTitle(title);
        }
        return onCreateOptionsMenu;
    }

    @Override
    public void onDestroy() {
        this.disposables.clear();
        super.onDestroy();
    }

    /**
     * Loads the root group on the io scheduler and delivers it on the main thread. The loading
     * state is shown on subscribe, and success calls showDeviceGroup(root, true). On failure it
     * hides the loading state, shows the network-error view and logs the error. It is also wired
     * to the try-again button, so each retry starts a new request.
     */
    public final void fetchDeviceGroups() {
        final DeviceGroupsViewModel viewModel = this.deviceGroupsViewModel;
        this.disposables.add(viewModel.deviceGroups.get().subscribeOn(viewModel.schedulers.io()).observeOn(viewModel.schedulers.mainThread()).doOnSubscribe((io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>) disposable -> {
            this.showLoading(true, null);
        }).subscribe(group -> this.showDeviceGroup(group, true), error -> {
            this.showLoading(false, null);
            this.showNetworkError();
            u.a.a.d.d(error);
        }));
    }

    /**
     * isTopLevel marks a choice made from the first level; the invite paths use it to decide
     * whether to finish this activity once they hand off. Phone-layout groups always take the leaf
     * path, even if they have children.
     */
    public final void showDeviceGroup(final DeviceProvisionGroup group, final boolean isTopLevel) {
        this.showLoading(false, null);
        if (group.getChildren() != null && group.getChildren().size() != 0 && group.getLayout() != DeviceProvisionLayoutType.Phone) {
            // A group with exactly one child is skipped and never pushed. For example, root → one
            // "Trackers" child with four children shows Trackers directly, with isTopLevel still
            // true and Trackers alone on the stack.
            if (group.getChildren().size() == 1) {
                this.showDeviceGroup((DeviceProvisionGroup)group.getChildren().get(0), isTopLevel);
            }
            else {
                // When back navigation re-shows a group that is already on the stack, this check
                // stops it from being pushed twice.
                if (!this.groupStack.contains(group)) {
                    this.groupStack.push(group);
                }
                this.updateToolbar(group, this.groupStack.size() == 1);
                this.showContent();
                this.setupRecyclerView(group);
                final DeviceGroupAdapter adapter = this.deviceGroupAdapter;
                // Strings are re-read on every redraw. If the device language differs from the
                // stored one, or no strings are stored, an update is queued with the locale's
                // language tag while the current strings are shown.
                adapter.localizedStrings = LocalizationStore.getLocalizedStrings();
                final Locale locale = Locale.getDefault();
                if (!locale.getLanguage().equals(LocalizationStore.getLanguage()) || adapter.localizedStrings.isEmpty()) {
                    u.a.a.d.c("Localization needs to be updated", new Object[0]);
                    LocalizationJobIntentService.enqueueUpdate(adapter.context, locale.toLanguageTag());
                }
                adapter.group = group;
                adapter.items = group.getChildren();
                adapter.notifyDataSetChanged();
                // This title overrides the one updateToolbar just set. Shared-secret and
                // username/password groups get the instruction title, the top level gets the
                // add-member title, and any other group shows its own name.
                boolean mShowProvisioningInstruction = false;
                if (group.getProvisionType() != null && (group.getProvisionType() == ProvisionType.SharedSecretProvision || group.getProvisionType() == ProvisionType.UsernamePasswordProvision)) {
                    mShowProvisioningInstruction = true;
                }
                if (mShowProvisioningInstruction) {
                    this.toolbarBuilder.setTitle(ResString.shared_secret_provision_info_toolbar_title);
                }
                else if (isTopLevel) {
                    this.toolbarBuilder.setTitle(ResString.invite_add_member);
                }
                else {
                    this.toolbarBuilder.title = group.getName();
                }
                this.toolbarBuilder.apply();
            }
            return;
        }
        // Leaf path, for a group with no children or a Phone layout. The instruction page is
        // loaded whatever the provision type, as long as the URL is valid.
        final DeviceProvisionProperties properties = group.getProperties();
        if (properties != null && URLUtil.isValidUrl(properties.getInstructionsUrl())) {
            this.webView.loadUrl(properties.getInstructionsUrl());
        }
        final ProvisionType provisionType = group.getProvisionType();
        if (group.getLayout() == DeviceProvisionLayoutType.Phone) {
            this.invitePhone(isTopLevel);
        }
        else if (provisionType != null) {
            // The first two provision types invite a phone, the next two a provisioned device.
            final int ordinal = provisionType.ordinal();
            // Provision types with other ordinals do nothing here.
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal == 2 || ordinal == 3) {
                    // Stored before the call because addDeviceOfType → startProvisionFlow builds
                    // its bundle from selectedGroup.
                    this.selectedGroup = group;
                    this.inviteTrackerDevice(group, isTopLevel);
                }
            }
            else {
                this.invitePhone(isTopLevel);
            }
        }
    }

    public final void setupRecyclerView(final DeviceProvisionGroup deviceProvisionGroup) {
        // A Grid group gets three columns; a null group or any other layout gets a vertical,
        // non-reversed list. The adapter is attached again each time the layout manager changes.
        final LinearLayoutManager recyclerView = new LinearLayoutManager(this, 1, false);
        LinearLayoutManager layoutManager;
        if (deviceProvisionGroup != null && deviceProvisionGroup.getLayout() == DeviceProvisionLayoutType.Grid) {
            layoutManager = new GridLayoutManager(this, 3);
        }
        else {
            layoutManager = recyclerView;
        }
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.deviceGroupAdapter);
    }

    @Override
    public void onDeviceGroupClicked(final DeviceProvisionGroup deviceProvisionGroup) {
        // Clicks always pass false, so a choice made below the root never finishes this activity
        // by itself.
        this.showDeviceGroup(deviceProvisionGroup, false);
    }

    public void handleDeviceType(final DeviceType deviceType, final boolean isTopLevel) {
        // Ordinal 1 opens the smartphone-or-feature-phone chooser and passes the first-run flag.
        // Ordinals 6 and 8 go through the price-plan capacity check in addDeviceOfType. Any other
        // type is ignored.
        final int ordinal = deviceType.ordinal();
        if (ordinal != 1) {
            if (ordinal == 6 || ordinal == 8) {
                this.addDeviceOfType(deviceType, isTopLevel);
            }
        }
        else {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_FIRST_RUN_FLOW", this.firstRunFlow);
            this.startFlow(ResString.SmartPhoneOrFeaturePhoneActivity, bundle, -1);
            if (isTopLevel) {
                this.finish();
            }
        }
    }

    /**
     * Plan inclusion is checked for both phone kinds. If both are included, the FeaturePhone type
     * goes through handleDeviceType. If feature phones are not included, the smartphone route
     * runs: with room for another smartphone, the contacts permission is checked; otherwise the
     * upgrade dialog is shown.
     */
    public void invitePhone(final boolean isTopLevel) {
        this.analyticsTracker.logEventOrPageView("AddPhoneDevice", false);
        final boolean booleanValue = this.pricePlanChecker.canBlock(DeviceType.SmartPhone).blockingGet();
        final boolean booleanValue2 = this.pricePlanChecker.canBlock(DeviceType.FeaturePhone).blockingGet();
        if (booleanValue2 && booleanValue) {
            this.handleDeviceType(DeviceType.FeaturePhone, isTopLevel);
        }
        if (!booleanValue2) {
            if (this.pricePlanChecker.canSchedule(DeviceType.SmartPhone).blockingGet()) {
                // The permission result picks the granted or denied flow, using the first-run
                // variant when firstRunFlow is set. The screen finishes only after the flow
                // starts, and only at the top level. Errors are logged through RxErrorHandler.LOG.
                this.disposables.add(this.permissionChecker.requestContactsPermission(this.permissionsProvider.get()).subscribe(granted -> {
                    final Bundle bundle = new Bundle();
                    bundle.putBoolean("EXTRA_FIRST_RUN_FLOW", this.firstRunFlow);
                    if (granted) {
                        this.startFlow(this.firstRunFlow ? ResString.FirstRunContactsPermissionGrantedFlow : ResString.ContactsPermissionGrantedFlow, bundle, -1);
                    }
                    else {
                        this.startFlow(this.firstRunFlow ? ResString.FirstRunContactsPermissionDeniedFlow : ResString.ContactsPermissionDeniedFlow, bundle, -1);
                    }
                    if (isTopLevel) {
                        this.finish();
                    }
                }, RxErrorHandler.LOG));
            }
            else {
                this.showUpgradePricePlanDialog(isTopLevel);
            }
        }
    }

    public void addDeviceOfType(final DeviceType deviceType, final boolean isTopLevel) {
        // Capacity check for this device type: with room left, the provision flow starts;
        // otherwise the upgrade dialog is shown.
        if (this.pricePlanChecker.canSchedule(deviceType).blockingGet()) {
            this.startProvisionFlow(isTopLevel);
        }
        else {
            this.showUpgradePricePlanDialog(isTopLevel);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result code of 3 from any child flow closes this screen as well; other results leave
        // it open.
        if (3 == resultCode) {
            u.a.a.d.a("onActivityResult|Finish this activity", new Object[0]);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Example with a stack of [root, Trackers]: Trackers is popped, root is peeked with size
        // 1, and root is redrawn as top level without being pushed again. With [root] or an empty
        // stack, nothing remains, so the default back behaviour runs.
        DeviceProvisionGroup deviceProvisionGroup = null;
        if (!this.groupStack.isEmpty()) {
            this.groupStack.pop();
            if (!this.groupStack.isEmpty()) {
                deviceProvisionGroup = (DeviceProvisionGroup)this.groupStack.peek();
                this.updateToolbar(deviceProvisionGroup, this.groupStack.size() == 1);
            }
        }
        if (deviceProvisionGroup == null) {
            super.onBackPressed();
        }
        else {
            this.showDeviceGroup(deviceProvisionGroup, this.groupStack.size() == 1);
        }
    }

    /**
     * The top level uses the fixed add-member title and the transparent style. Nested groups use
     * the group name and the opaque style.
     */
    public final void updateToolbar(final DeviceProvisionGroup deviceProvisionGroup, final boolean isTopLevel) {
        final ToolbarBuilder builder = this.toolbarBuilder;
        String title;
        if (isTopLevel) {
            title = this.getString(ResString.invite_add_member);
        }
        else {
            title = deviceProvisionGroup.getName();
        }
        builder.title = title;
        this.toolbarBuilder.setStyle(isTopLevel ? ResStyle.SafePath_Toolbar_Transparent_ColorC : ResStyle.SafePath_Toolbar_ColorA_ColorH);
        this.toolbarBuilder.apply();
    }

    public void inviteTrackerDevice(final DeviceProvisionGroup group, final boolean isTopLevel) {
        this.analyticsTracker.logEventOrPageView("AddTrackerDevice", false);
        // If the group's device type is in the plan, it goes through handleDeviceType. Otherwise
        // the change-price-plan flow opens with the whole group parcelled, and the screen finishes
        // if at top level.
        if (this.pricePlanChecker.canBlock(group.getDeviceType()).blockingGet()) {
            this.handleDeviceType(group.getDeviceType(), isTopLevel);
        }
        else {
            final Bundle bundle = new Bundle();
            bundle.putParcelable("EXTRA_DEVICE_GROUP", group);
            this.startFlow(ResString.ChangePricePlanFlow, bundle, -1);
            if (isTopLevel) {
                this.finish();
            }
        }
    }

    public void startProvisionFlow(final boolean isTopLevel) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_FIRST_RUN_FLOW", this.firstRunFlow);
        // Every value comes from selectedGroup, so it must be non-null here.
        bundle.putParcelable("EXTRA_DEVICE_PROVISION_OBJECT", this.selectedGroup.getProperties());
        bundle.putString("EXTRA_DEVICE_PROVISION_NAME", this.selectedGroup.getName());
        bundle.putParcelable("EXTRA_DEVICE_IMAGE", this.selectedGroup.getImage());
        bundle.putSerializable("EXTRA_DEVICE_PROVISION_DEVICE_TYPE", this.selectedGroup.getDeviceType());
        bundle.putSerializable("EXTRA_DEVICE_PROVISION_MANUFACTURER", this.selectedGroup.getManufacturer());
        // Username/password provisioning also needs the image URL and the management URL, and it
        // reads getProperties() without a null check. All other types use the shared-secret flow.
        // Both are started with 3 as the request code.
        if (this.selectedGroup.getProvisionType() != null && this.selectedGroup.getProvisionType() == ProvisionType.UsernamePasswordProvision) {
            bundle.putString("EXTRA_DEVICE_IMAGE_URL", this.selectedGroup.getImageUrl());
            bundle.putString("EXTRA_DEVICE_PROVISION_MANUFACTURER_URL", this.selectedGroup.getProperties().getManagementUrl());
            this.startFlowForResult(ResString.UsernamePasswordProvisionFlow, bundle, 3);
        }
        else {
            this.startFlowForResult(ResString.SharedSecretProvisionFlow, bundle, 3);
        }
        if (isTopLevel) {
            this.finish();
        }
    }

    public void showUpgradePricePlanDialog(final boolean isTopLevel) {
        // The dialog callback finishes this screen only when the choice came from the top level;
        // at deeper levels the user stays on the current group.
        AppHelper.showPricePlanUpgradeDialog(this, ResString.upgrade_price_plan_popup_device_group_title, ResString.upgrade_price_plan_popup_device_group, PricePlanUpgradeFeature.ADD_MEMBER, dialog -> {
            if (isTopLevel) {
                this.finish();
            }
        });
    }

    /**
     * Sets the top-level look: transparent style, add-member title and an up arrow. The builder is
     * kept in toolbarBuilder because showDeviceGroup, updateToolbar and onBackPressed change it
     * later.
     */
    @Override
    public void setupToolbar() {
        final ToolbarBuilder builder = ToolbarBuilder.from(this);
        builder.setStyle(ResStyle.SafePath_Toolbar_Transparent_ColorC);
        builder.setTitle(ResString.invite_add_member);
        builder.showHomeAsUp = true;
        this.toolbarBuilder = builder;
        if (this.firstRunFlow) {
            this.toolbarBuilder.menuResId = ResMenu.menu_activity_invite_devices;
            // Done records that members were added, then opens the first screen that still
            // applies, in this order: safe-zone info, permissions info, main. Returning true
            // consumes the click; any other item returns false.
            this.toolbarBuilder.menuItemClickListener = ((MenuItem menuItem) -> {
                if (menuItem.getItemId() == ResId.menu_invite_ok) {
                    this.analyticsTracker.logEventOrPageView("AddMembersDoneBtn", false);
                    this.firstRunHelper.markMembersAdded();
                    if (this.firstRunHelper.shouldShowSafeZoneInfo()) {
                        this.launchActivity(FirstRunSafeZoneInfoActivity.class, null, -1, -1);
                        this.finish();
                    }
                    else if (this.firstRunHelper.shouldShowPermissionsInfo()) {
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                        this.launchActivity(FirstRunPermissionsInfoActivity.class, null, 0x10008000, -1);
                        this.finish();
                    }
                    else {
                        this.launchActivity(MainActivity.class, null, 0x10008000, -1);
                        this.finish();
                    }
                    return true;
                }
                return false;
            });
        }
        this.toolbarBuilder.apply();
    }
}
