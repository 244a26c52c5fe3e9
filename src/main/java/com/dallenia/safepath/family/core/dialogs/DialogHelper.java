package com.dallenia.safepath.family.core.dialogs;

import android.content.Context;

/** Holds the context the main screen's drawer builds its dialogs with. */
public class DialogHelper {
    public Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }
}
