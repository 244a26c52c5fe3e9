/*
 * Callback the day cells use to report the clicked view and its adapter position.
 */
package app.dayselector;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
