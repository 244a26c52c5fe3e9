/*
 * The view id resources that the code names through this holder. Their numbers are the linked R's
 * (src/main/res and the libraries, made by aapt), so they stay constants that annotations accept.
 */
package app.resources2;

import com.evdaro.safefound.R;

public final class IdResources {
    public static final int fragment_container = R.id.fragment_container;
    public static final int view_contacts_tabs = R.id.view_contacts_tabs;
    public static final int view_contacts_view_pager = R.id.view_contacts_view_pager;
}
