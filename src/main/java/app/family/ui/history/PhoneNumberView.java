/*
 * Drives a phone number input made of a number field, a region field, a country-code label and a
 * flag, and parses and formats its contents with libphonenumber. The default region comes from the
 * app configuration when set there, otherwise from the device. A configured default also hides the
 * label and flag and leaves the country picker unwired. bindViews must run first: it finds the
 * views, applies the default region and, when selectable, wires the picker, whose choice goes to
 * setCountry. setPhoneNumber and setRegionCode also end in setCountry, and parsePhoneNumber reads
 * the fields back.
 */
package app.family.ui.history;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.dallenia.safepath.family.core.data.model.Country;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import app.R;
import app.resources2.SafeApp;
import app.family.repository.AppConfiguration;
import app.family.adapter.CountryAdapter;
import app.access.PermissionChecker;
import app.util.DeviceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;

import u.a.a;
import timber.log.Timber;

public class PhoneNumberView {

    public final Context context;
    /**
     * When true and the device has no phone, bindViews hides the whole root view.
     */
    public final boolean hideFlagWhenUnavailable;

    public EditText phoneEditText;
    /** The sign-in screen's name for phoneEditText (set with it in bindViews). */
    public EditText phoneNumberEditText;
    public EditText regionEditText;
    public TextView countryCodeText;
    public ImageView flagImageView;
    public View rootView;

    /**
     * True when the configuration gives a non-empty default country code; fixed for the view's
     * lifetime.
     */
    public final boolean hasCustomDefault;
    /**
     * Region used to prefill the fields and as the fallback when parsing; without a configured
     * default it is whatever DeviceUtils reports.
     */
    public final String defaultRegion;

    public PhoneNumberView(Context context, boolean hideFlagWhenUnavailable, AppConfiguration configuration) {
        this.context = context;
        this.hideFlagWhenUnavailable = hideFlagWhenUnavailable;
        this.hasCustomDefault = !TextUtils.isEmpty(configuration.getDefaultCountryCode2());
        this.defaultRegion = hasCustomDefault ? configuration.getDefaultCountryCode2() : DeviceUtils.getCountryCode(this.context);
    }

    /**
     * Does nothing before bindViews, so a watcher added earlier is dropped.
     */
    public void addTextWatcher(TextWatcher textWatcher) {
        if (phoneEditText != null) {
            phoneEditText.addTextChangedListener(textWatcher);
        }
    }

    public void bindViews(View rootView) {
        this.rootView = rootView;
        phoneEditText = this.rootView.findViewById(R.id.view_phone_number_phone_number_edit_text);
        phoneNumberEditText = phoneEditText;
        countryCodeText = this.rootView.findViewById(R.id.view_phone_number_country_code_number_text_view);
        regionEditText = this.rootView.findViewById(R.id.view_phone_number_country_code_region_edit_text);
        flagImageView = this.rootView.findViewById(R.id.view_phone_number_country_code_flag_image_view);

        // The root view is hidden only when there is no phone and hideFlagWhenUnavailable is set;
        // in every other case it is shown.
        if (DeviceUtils.hasPhone(context)) {
            setViewVisibility(View.VISIBLE);
        } else if (hideFlagWhenUnavailable) {
            setViewVisibility(View.GONE);
        } else {
            setViewVisibility(View.VISIBLE);
        }

        setRegionCode(defaultRegion);

        if (!hasCustomDefault) {
            // Runs on each click: reads the bundled countries asset as one Country per line, then
            // shows the list in a dialog whose adapter passes the chosen country to setCountry. If
            // reading fails the error is logged and the dialog shows the countries read so far,
            // possibly none.
            View.OnClickListener onClickListener = v -> {
                CountryAdapter.CountrySelectionListener listener = (index, country) -> setCountry(country);
                ArrayList<Country> list = new ArrayList<>(233);
                BufferedReader reader = null;
                try {
                    InputStream stream = context.getApplicationContext().getAssets().open("countries/countries.dat");
                    Charset charset = StandardCharsets.UTF_8;
                    reader = new BufferedReader(new InputStreamReader(stream, charset));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        list.add(new Country(line));
                    }
                } catch (IOException e) {
                    Timber.e(e, "failed to read country data");
                } finally {
                    // Closing in finally releases the asset stream even when a read throws.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            Timber.e(e, "failed to read country data");
                        }
                    }
                }
                CountryAdapter adapter = new CountryAdapter(context, list);
                adapter.listener = listener;
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.title(R.string.country_code_popup_title);
                builder.negativeText(R.string.country_code_popup_cancel);
                builder.adapter(adapter, null);
                builder.show();
            };
            // Each view is wired only if the layout contains it; all three open the same picker.
            if (countryCodeText != null) {
                countryCodeText.setOnClickListener(onClickListener);
            }
            if (regionEditText != null) {
                regionEditText.setOnClickListener(onClickListener);
            }
            if (flagImageView != null) {
                flagImageView.setOnClickListener(onClickListener);
            }

            // Visible only when selectable
            if (countryCodeText != null) {
                countryCodeText.setVisibility(View.VISIBLE);
            }
            if (flagImageView != null) {
                flagImageView.setVisibility(View.VISIBLE);
            }
        } else {
            // Hidden when not selectable
            if (countryCodeText != null) {
                countryCodeText.setVisibility(View.GONE);
            }
            if (flagImageView != null) {
                flagImageView.setVisibility(View.GONE);
            }
        }
    }

    public String getPhoneNumber() {
        // Raw field text, unformatted; null before bindViews.
        return phoneEditText != null ? phoneEditText.getText().toString() : null;
    }

    /** The invite screen's name for getPhoneNumber. */
    public String getPhoneNumberText() {
        return getPhoneNumber();
    }

    /** The invite screen's name for disableInput. */
    public void disableEditing() {
        disableInput();
    }

    /**
     * Has no null checks, so all four views must have been found by bindViews. Input is blocked by
     * making the picker views unclickable and the fields unfocusable, and each is shown at half
     * opacity.
     */
    public void disableInput() {
        countryCodeText.setClickable(false);
        flagImageView.setClickable(false);
        regionEditText.setFocusable(false);
        phoneEditText.setFocusable(false);
        countryCodeText.setAlpha(0.5f);
        flagImageView.setAlpha(0.5f);
        regionEditText.setAlpha(0.5f);
        phoneEditText.setAlpha(0.5f);
    }

    public final void setViewVisibility(int visibility) {
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
    }

    public void autoDetectNumber() {
        Phonenumber.PhoneNumber number = null;
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            PermissionChecker permissionChecker = SafeApp.instance.injector.getPermissionChecker();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // The line number is read only when the telephony service exists and READ_PHONE_STATE
            // is granted; otherwise null is parsed. The region hint is the device's country, not
            // defaultRegion. A parse failure is logged and leaves number null, so setPhoneNumber
            // clears the field and restores the default region.
            number = phoneUtil.parse(telephonyManager != null
                    && ContextCompat.checkSelfPermission(permissionChecker.context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                    ? telephonyManager.getLine1Number() : null, DeviceUtils.getCountryCode(context));
        } catch (NumberParseException ignored) {
            Timber.d(ignored);
        }
        setPhoneNumber(number);
    }

    /**
     * Without a configured default, the region field's text, trimmed and upper-cased, is the
     * region hint; with one, no hint is given, so only numbers in international form parse on the
     * first try. A failure is retried once with defaultRegion, and a second failure is thrown to
     * the caller. Example: with a configured default, text lacking a leading plus fails first and
     * then parses as a number in defaultRegion.
     */
    public Phonenumber.PhoneNumber parsePhoneNumber() throws NumberParseException {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String phoneNumber = getPhoneNumber();
        try {
            if (hasCustomDefault) {
                return phoneUtil.parse(phoneNumber, null);
            } else {
                String region = regionEditText != null ? regionEditText.getText().toString().trim().toUpperCase(Locale.getDefault()) : null;
                return phoneUtil.parse(phoneNumber, region);
            }
        } catch (NumberParseException ignored) {
            return phoneUtil.parse(phoneNumber, defaultRegion);
        }
    }

    /**
     * A number is shown in national format with its own region selected; null empties the field
     * and restores defaultRegion.
     */
    public void setPhoneNumber(Phonenumber.PhoneNumber phoneNumber) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        if (phoneNumber != null) {
            // For a country code shared by several regions the library gives its main region.
            String regionCode = phoneUtil.getRegionCodeForCountryCode(phoneNumber.getCountryCode());
            String number = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            String international = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            // With a configured default the picker is hidden, so a number from another region is
            // shown in international form to keep its country prefix visible; for example, with
            // default GB, a number whose code maps to FR is written internationally.
            if (hasCustomDefault && !Objects.equals(regionCode, defaultRegion)) {
                number = international;
            }
            if (number != null && phoneEditText != null) {
                phoneEditText.setText(number);
            }
            setRegionCode(regionCode);
        } else {
            if (phoneEditText != null) {
                phoneEditText.setText("");
            }
            setRegionCode(defaultRegion);
        }
    }

    /**
     * An unsupported or null region is logged and gets country code 0, yet still goes to
     * setCountry; whether it reaches the views depends on the null checks there.
     */
    public final void setRegionCode(String regionCode) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        int countryCode = 0;
        if (phoneUtil.getSupportedRegions().contains(regionCode)) {
            countryCode = phoneUtil.getCountryCodeForRegion(regionCode);
        } else {
            Timber.w("Invalid or missing region code ("
                    + (regionCode == null ? "null" : regionCode)
                    + ") provided.");
        }
        setCountry(new Country(null, regionCode, countryCode));
    }

    /**
     * Ignores a null country or one missing its ISO or code, leaving the views unchanged;
     * otherwise updates each bound view and skips any the layout lacks.
     */
    public final void setCountry(Country country) {
        if ((country == null || (country.getISO() == null) || (country.getCode() == null))) {
            return;
        }
        if (regionEditText != null) {
            regionEditText.setText(country.getISO());
        }
        if (countryCodeText != null) {
            countryCodeText.setText(country.getCode());
        }
        if (flagImageView != null) {
            flagImageView.setImageDrawable(country.getDrawable(context));
        }
    }
}
