/*
 * Swaps the floating menu's icon and button color when the icon starts to grow back during the
 * menu's toggle animation.
 */
package app.parental.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.github.clans.fab.FloatingActionMenu;

import app.resources2.ColorResources;
import app.resources2.DrawableResources;

public class MenuIconAnimatorListener extends AnimatorListenerAdapter {

    public final FloatingActionMenu menu;

    public MenuIconAnimatorListener(ManageAppsFragment fragment, FloatingActionMenu menu) {
        this.menu = menu;

    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Icon and color follow the menu's opened state at the moment the grow starts: the lock
        // icon and the normal color resource when it is opened, and the clear icon with a fixed
        // color otherwise.
        menu.getMenuIconView().setImageResource(menu.isOpened() ? DrawableResources.ic_lock_outline_white_24dp : DrawableResources.ic_clear_white);

        if (menu.isOpened()) {
            menu.setMenuButtonColorNormalResId(ColorResources.fab_menu_normal);
        } else {
            menu.setMenuButtonColorNormal(Color.parseColor("#EF9A9A"));
        }
    }
}
