package app.family.guard.mobile.core.ui.parentalcontrols.urlfilter;

import android.text.Editable;
import android.text.TextWatcher;

import com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsManageAndroidUrlFilterManagingFragment;

/** A site can be saved once both its name and its address are filled in: the toolbar then offers to save it. */
public class UrlFilterTextWatcher implements TextWatcher {
    public final ParentalControlsManageAndroidUrlFilterManagingFragment fragment;

    public UrlFilterTextWatcher(ParentalControlsManageAndroidUrlFilterManagingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean editable = fragment.nameEditText.length() > 0 && fragment.websiteEditText.length() > 0;
        if (editable != fragment.editable) {
            fragment.editable = editable;
            fragment.loadData();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
