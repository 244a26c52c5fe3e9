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

import g.b.k.a;
import g.b.k.c;
import g.b.q.t0;

import i.b.a.h_2;

import app.BoolResources;
import app.IdResources;
import app.StringResources;
import app.resources2.StyleResources;
import app.setup.BaseActivity;
import app.debug.DebugActivity;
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
    public int iconResId = -1;
    public int menuResId = -1;
    public boolean homeUpEnabled = false;
    public boolean finishOnUp = false;
    public Integer colorResId = StyleResources.SafePath_Toolbar_ColorA_ColorH;
    public Toolbar.f_2 menuItemListener;
    public boolean drawerEnabled;
    public String title;

    public ToolbarBuilder(final BaseActivity activity) {
        this.activity = activity;
    }

    public static ToolbarBuilder from(final Activity activity) {
        return new ToolbarBuilder((BaseActivity)activity);
    }

    public ToolbarBuilder setTitle(final int resId) {
        this.title = activity.getString(resId);
        return this;
    }

    public ToolbarBuilder setColor(final int resId) {
        colorResId = resId;
        return this;
    }

    public void apply() {
        if (activity == null) return;

        final Toolbar toolbar = activity.findViewById(IdResources.toolbar);
        if (toolbar == null) return;

        h_2 handler = new t0(toolbar);

        activity.setSupportActionBar(toolbar);

        final a actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            if (title != null) {
                activity.getSupportActionBar().b(title);
            } else {
                activity.getSupportActionBar().d(StringResources.empty);
            }

            activity.getSupportActionBar().c(StringResources.empty);

            if (iconResId > 0) {
                activity.getSupportActionBar().b(iconResId);
            }

            if (homeUpEnabled) {
                activity.getSupportActionBar().c(true);
                activity.getSupportActionBar().d(true);
            } else {
                activity.getSupportActionBar().c(false);
            }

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
                if (homeUpEnabled && item.getItemId() == android.R.id.home) {
                    if (finishOnUp) {
                        AppHelper.hideKeyboardForActivity(activity);
                    }
                    activity.onBackPressed();
                    return true;
                }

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
                    for (u.a.a.c t : u.a.a.a()) {
                        if (t instanceof FileLogTree) {
                            FileLogTree ft = (FileLogTree) t;
                            files = ft.logStorage.getLogFileList();
                        }
                    }

                    ArrayList<Uri> uris = new ArrayList<>();

                    for (File file : files) {
                        Uri uri = FileProvider.a(context, context.getPackageName() + ".provider").a(file);
                        uris.add(uri);
                    }

                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailRecipient});
                    intent.putExtra(Intent.EXTRA_STREAM, uris);
                    Intent chooser = Intent.createChooser(intent, "Send Log Report");
                    chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooser);

                    return true;
                }

                if ("Debug View".equals(item.getTitle().toString())) {
                    Context context = activity;
                    Intent intent = new Intent(context, DebugActivity.class);
                    context.startActivity(intent);
                    return true;
                }

                return menuItemListener != null && menuItemListener.onMenuItemClick(item);
            };


        }
        handler.a(colorResId);

        if (drawerEnabled) {
            final DrawerLayout drawerLayout = activity.findViewById(IdResources.drawer_layout);
            if (drawerLayout == null) return;

            c toggle = new c(activity, drawerLayout, toolbar, StringResources.navigation_view_open, StringResources.navigation_view_close);
            g.b.m.a.b arrow = toggle.c;
            ToolbarHolder holder = (ToolbarHolder) handler.b_3;
            int actionColorResId = holder.tint;
            int color = g.i.e.a.a(activity, actionColorResId);
            if(color != arrow.a_5.getColor()) {
                arrow.a_5.setColor(color);
                arrow.invalidateSelf();
            }
            if (drawerLayout.t == null) {
                drawerLayout.t = new ArrayList<>();
            }
            drawerLayout.t.add(toggle);
            DrawerLayout drawerLayout2 = toggle.b;
            View drawerView = drawerLayout2.a(8388611);
            boolean isVisible = drawerView != null && drawerLayout2.d(drawerView);
            if (isVisible) toggle.a(1.0f);
            else toggle.a(0.0f);
            if (toggle.e) {
                g.b.m.a.b arrowNow = toggle.c;
                DrawerLayout drawerLayout3 = toggle.b;
                View drawerView2 = drawerLayout3.a(8388611);
                boolean isOpen = drawerView2 != null && drawerLayout3.d(drawerView2);
                int contentDescRes = isOpen ? toggle.g : toggle.f;
                if (!toggle.i && !toggle.a.a()) {
                    Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon" + " is not visible. You may need to call" + " actionbar.setDisplayHomeAsUpEnabled(true);");
                    toggle.i = true;
                }
                toggle.a.a(arrowNow, contentDescRes);
            }
        }
    }

}
