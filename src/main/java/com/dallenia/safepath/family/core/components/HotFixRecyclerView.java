/*
 * A RecyclerView whose stopScroll swallows any NullPointerException thrown by the base
 * implementation; otherwise it behaves exactly like RecyclerView.
 */
package com.dallenia.safepath.family.core.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HotFixRecyclerView extends RecyclerView {

    public HotFixRecyclerView(Context context) {
        super(context);
    }

    public HotFixRecyclerView(Context context,
            @Nullable
            AttributeSet attrs) {
        super(context, attrs);
    }

    public HotFixRecyclerView(Context context,
            @Nullable
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void stopScroll() {
        // Only NullPointerException is caught; any other exception from the base call still
        // propagates.
        try {
            super.stopScroll();
        } catch (NullPointerException ignored) {
        }
    }
}
