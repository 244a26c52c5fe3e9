package app.dialog;

import android.view.View;

import i.a.a.g_2;

public final class DismissOnClickListener2 implements android.view.View.OnClickListener {

    private final g_2 dialog;

    public DismissOnClickListener2(g_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
