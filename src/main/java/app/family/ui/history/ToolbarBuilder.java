/*
 * Sets up an activity's toolbar. Setters collect options, and apply() (or build()) folds the alias
 * fields into the main ones, installs the Toolbar as the support action bar, and sets its title,
 * up button and icon. It then stores two lambdas on the BaseActivity, one that builds the options
 * menu and one that handles item clicks, styles the toolbar with ToolbarStyleApplier, and adds an
 * ActionBarDrawerToggle when drawerEnabled is set. The click lambda handles up, "Send Logs" and
 * "Debug View" itself and passes every other item to the caller's listener. Both lambdas read the
 * builder's fields each time they run.
 */
package app.family.ui.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.content.ContextCompat;

import timber.log.Timber;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.ToolbarStyleApplier;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import app.BoolResources;
import app.IdResources;
import app.StringResources;
import app.resources2.StyleResources;
import app.setup.BaseActivity;
import app.di.factory.AppHelper;
import app.family.animation.ToolbarHolder;
import app.logging.FileLogTree;
import app.util.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ToolbarBuilder {

    public final BaseActivity activity;
    /**
     * -1 means unset; only values above 0 are used as resource ids.
     */
    public int iconResId = -1;
    public int menuResId = -1;
    public boolean homeUpEnabled = false;
    public boolean finishOnUp = false;
    /**
     * Style id passed to ToolbarStyleApplier.apply; setColor and its three aliases all overwrite
     * it.
     */
    public Integer colorResId = StyleResources.SafePath_Toolbar_ColorA_ColorH;
    public Toolbar.OnMenuItemClickListener menuItemListener;
    /**
     * No setter exists, so this field is set directly before apply to get the drawer toggle.
     */
    public boolean drawerEnabled;
    public String title;
    // the same settings under the names that the screens use for them (folded in by apply())
    public boolean homeAsUp, homeAsUpEnabled, upButtonEnabled, showHomeUp, showHomeAsUp, showBackButton, homeEnabled, hasHomeButton, showBackArrow;
    public boolean visible, titleVisible;
    /**
     * Fallback ids, used only while menuResId or iconResId is still 0 or below; menuRes wins over
     * menu, and logo over logoResId.
     */
    public int menuRes = -1, menu = -1, logo = -1, logoResId = -1;
    public Toolbar.OnMenuItemClickListener menuItemClickListener, onMenuItemClickListener, menuListener;
    public String titleText;

    public ToolbarBuilder(final BaseActivity activity) {
        this.activity = activity;
    }

    public static ToolbarBuilder from(final Activity activity) {
        // The cast throws ClassCastException for an Activity that is not a BaseActivity.
        return new ToolbarBuilder((BaseActivity)activity);
    }

    public ToolbarBuilder setHomeUpEnabled(boolean enabled) {
        homeUpEnabled = enabled;
        return this;
    }

    public ToolbarBuilder setTitle(final int resId) {
        // The string is resolved right away, so the title is fixed at this call rather than at
        // apply.
        this.title = activity.getString(resId);
        return this;
    }

    public ToolbarBuilder setColor(final int resId) {
        colorResId = resId;
        return this;
    }

    public static ToolbarBuilder with(final Activity activity) {
        return from(activity);
    }

    public ToolbarBuilder title(final int resId) {
        return setTitle(resId);
    }

    public ToolbarBuilder setStyle(final int resId) {
        return setColor(resId);
    }

    public ToolbarBuilder color(final int resId) {
        return setColor(resId);
    }

    public ToolbarBuilder styled(final int resId) {
        return setColor(resId);
    }

    public void build() {
        apply();
    }

    public void apply() {
        if (activity == null) return;
        homeUpEnabled |= homeAsUp || homeAsUpEnabled || upButtonEnabled || showHomeUp || showHomeAsUp || showBackButton || homeEnabled || hasHomeButton || showBackArrow;
        // Example: menuResId -1, menuRes -1 and menu 7 give menuResId 7. If all three are unset,
        // menu's -1 is copied in and the later > 0 check skips inflating.
        if (menuResId <= 0) menuResId = menuRes > 0 ? menuRes : menu;
        if (iconResId <= 0) iconResId = logo > 0 ? logo : logoResId;
        // If menuItemListener wasn't set directly, the first non-null of the three alias listeners
        // is used, taken in field order.
        if (menuItemListener == null) menuItemListener = menuItemClickListener != null ? menuItemClickListener : onMenuItemClickListener != null ? onMenuItemClickListener : menuListener;
        if (title == null) title = titleText;

        final Toolbar toolbar = activity.findViewById(IdResources.toolbar);
        // If the layout has no IdResources.toolbar view, apply stops here: no action bar, no
        // styling and no drawer.
        if (toolbar == null) return;

        ToolbarStyleApplier handler = new ToolbarStyleApplier(toolbar);

        activity.setSupportActionBar(toolbar);

        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            if (title != null) {
                activity.getSupportActionBar().setTitle(title);
            } else {
                // With no title, the action bar gets the StringResources.empty resource instead of
                // keeping the activity's label.
                activity.getSupportActionBar().setTitle(StringResources.empty);
            }

            activity.getSupportActionBar().setSubtitle(StringResources.empty);

            // The icon replaces the up indicator drawable, so it only shows when up is displayed.
            if (iconResId > 0) {
                activity.getSupportActionBar().setHomeAsUpIndicator(iconResId);
            }

            if (homeUpEnabled) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
            } else {
                // Only the up arrow is turned off; the show-home flag keeps whatever value it had.
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }

            // Menu order: the caller's menu first, then "Send Logs" if the boolean resource is on,
            // then "Debug View" if DeviceUtils.isDebugEnabled is true. The two extras are submenus
            // that the click handler finds only by their titles.
            activity.optionsMenuCallback = menu -> {
                if(menuResId > 0) {
                    activity.getMenuInflater().inflate(menuResId, menu);
                }

                boolean loggingToFileEnabled = activity.getResources().getBoolean(BoolResources.logging_to_file_enabled);
                if(loggingToFileEnabled) {
                    menu.addSubMenu("Send Logs");
                }

                if (DeviceUtils.isDebugEnabled(activity)) {
                    menu.addSubMenu("Debug View");
                }

                return true;
            };

            activity.menuItemClickListener = (MenuItem item) -> {
                // Up is handled only when homeUpEnabled is set. finishOnUp just hides the keyboard
                // first; in both cases the activity's onBackPressed runs.
                if (homeUpEnabled && item.getItemId() == android.R.id.home) {
                    if (finishOnUp) {
                        AppHelper.hideKeyboardForActivity(activity);
                    }
                    activity.onBackPressed();
                    return true;
                }

                // Items are matched by title text, so any item titled "Send Logs" starts the log
                // email.
                if ("Send Logs".equals(item.getTitle().toString())) {
                    final Context context              = activity.getApplicationContext();
                    final String  emailRecipient       = context.getString(StringResources.logs_destination_email);
                    final String  emailSubject         = String.format(Locale.getDefault(), "%s - Android Log report", context.getString(StringResources.app_name));

                    final String emailBody = "<h3>Device Information:</h3>" +
                            "<b>- Device ID:</b> " + DeviceUtils.getAndroidId(context) + "<br>" +
                            "<b>- Device Model:</b> " + Build.MANUFACTURER + " " + Build.MODEL + "<br>" +
                            "<b>- OS Version:</b> " + Build.VERSION.SDK_INT + "<br>" +
                            "<b>- Version Detailed:</b> " + DeviceUtils.getVersionDetailed(context) + " " + DeviceUtils.readProperty(context, "version.properties", "VERSION_BUILD", "") + "<br>" +
                            "<b>- Version Product:</b> " + DeviceUtils.getVersionProduct(context);

                    List<File> files = new ArrayList<>();
                    // With several FileLogTree instances planted, the last one's file list wins;
                    // with none, the list stays empty and the email goes out with no attachments.
                    for (Timber.Tree t : Timber.forest()) {
                        if (t instanceof FileLogTree) {
                            FileLogTree ft = (FileLogTree) t;
                            files = ft.directory.listLogFiles();
                        }
                    }

                    ArrayList<Uri> uris = new ArrayList<>();

                    for (File file : files) {
                        // The authority is the package name plus ".provider"; getUriForFile throws
                        // IllegalArgumentException for a file outside that provider's configured
                        // paths.
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        uris.add(uri);
                    }

                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    // Lets the receiving app read the content URIs so it can attach the log files.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailRecipient});
                    intent.putExtra(Intent.EXTRA_STREAM, uris);
                    Intent chooser = Intent.createChooser(intent, "Send Log Report");
                    // Needed because the chooser is started from the application context, which
                    // has no task of its own.
                    chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooser);

                    return true;
                }

                if ("Debug View".equals(item.getTitle().toString())) {
                    Context context = activity;
                    // The activity is found only by its class name string, so startActivity throws
                    // ActivityNotFoundException if no such activity is declared.
                    Intent intent = new Intent().setClassName(context, "app.debug.DebugActivity");
                    context.startActivity(intent);
                    return true;
                }

                // Every other item goes to the caller's listener; with no listener, the item is
                // reported as not handled.
                return menuItemListener != null && menuItemListener.onMenuItemClick(item);
            };


        }
        // Styling runs even when getSupportActionBar returned null.
        handler.apply(colorResId);

        if (drawerEnabled) {
            final DrawerLayout drawerLayout = activity.findViewById(IdResources.drawer_layout);
            // A missing drawer layout ends apply quietly, after the styling has already been
            // applied.
            if (drawerLayout == null) return;

            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, StringResources.navigation_view_open, StringResources.navigation_view_close);
            DrawerArrowDrawable arrow = toggle.getDrawerArrowDrawable();
            ToolbarHolder holder = handler.getProxy();
            // holder.tint is used as a color resource id, resolved through ContextCompat to color
            // the drawer arrow.
            int actionColorResId = holder.tint;
            int color = ContextCompat.getColor(activity, actionColorResId);
            arrow.setColor(color);
            drawerLayout.addDrawerListener(toggle);
            // addDrawerListener keeps the arrow in step as the drawer moves, and syncState makes
            // it match the drawer's current open or closed state.
            toggle.syncState();
        }
    }

}
