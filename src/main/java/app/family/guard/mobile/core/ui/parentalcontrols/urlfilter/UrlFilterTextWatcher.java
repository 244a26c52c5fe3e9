package app.family.guard.mobile.core.ui.parentalcontrols.urlfilter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsManageAndroidUrlFilterManagingFragment;

/**
 * Watches the name and website fields of the sites screen: a site can be added (save action, keyboard done)
 * once both hold text.
 */
public class UrlFilterTextWatcher implements TextWatcher {
    private final ParentalControlsManageAndroidUrlFilterManagingFragment fragment;

    public UrlFilterTextWatcher(ParentalControlsManageAndroidUrlFilterManagingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean editable = !TextUtils.isEmpty(fragment.nameEditText.getText())
                && !TextUtils.isEmpty(fragment.websiteEditText.getText());
        if (editable != fragment.editable) {
            fragment.editable = editable;
            fragment.loadData();
        }
    }
}
