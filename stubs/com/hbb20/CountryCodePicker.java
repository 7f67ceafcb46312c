// Stand-in for the CountryCodePicker library's com.hbb20.CountryCodePicker: a view showing the selected
// country's phone code (India, +91, until another is chosen); a tap opens a country list. Numbers typed in
// the registered carrier-number EditText are checked and formatted by libphonenumber.
package com.hbb20;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * This stub extends TextView and shows only the code text, while the library's CountryCodePicker
 * is a RelativeLayout that holds its own views, such as the country's flag and the code.
 */
public class CountryCodePicker extends TextView {

    public interface DialogEventsListener {
        void onCcpDialogOpen(Dialog dialog);

        void onCcpDialogDismiss(DialogInterface dialogInterface);

        void onCcpDialogCancel(DialogInterface dialogInterface);
    }

    private static final String DEFAULT_REGION = "IN";

    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private String regionCode = DEFAULT_REGION;
    private EditText carrierNumberEditText;
    private boolean numberAutoFormattingEnabled = true;
    private DialogEventsListener dialogEventsListener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(getSelectedCountryCodeWithPlus());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryDialog();
            }
        });
    }

    public void registerCarrierNumberEditText(EditText editText) {
        carrierNumberEditText = editText;
    }

    /** Kept as set; the typed number is not reformatted by this stand-in. */
    public void setNumberAutoFormattingEnabled(boolean numberAutoFormattingEnabled) {
        this.numberAutoFormattingEnabled = numberAutoFormattingEnabled;
    }

    public boolean isNumberAutoFormattingEnabled() {
        return numberAutoFormattingEnabled;
    }

    public void setDialogEventsListener(DialogEventsListener dialogEventsListener) {
        this.dialogEventsListener = dialogEventsListener;
    }

    public String getSelectedCountryCode() {
        return String.valueOf(phoneUtil.getCountryCodeForRegion(regionCode));
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + getSelectedCountryCode();
    }

    public String getSelectedCountryNameCode() {
        return regionCode;
    }

    public void setCountryForPhoneCode(int countryCode) {
        String region = phoneUtil.getRegionCodeForCountryCode(countryCode);
        if (!PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY.equals(region) && !"ZZ".equals(region)) selectRegion(region);
    }

    public void setCountryForNameCode(String nameCode) {
        if (nameCode != null && phoneUtil.getSupportedRegions().contains(nameCode.toUpperCase(Locale.ROOT))) {
            selectRegion(nameCode.toUpperCase(Locale.ROOT));
        }
    }

    /** True if the carrier number is a valid number of the selected country. */
    public boolean isValidFullNumber() {
        Phonenumber.PhoneNumber number = parsedNumber();
        return number != null && phoneUtil.isValidNumber(number);
    }

    /** The full number in E.164 form, e.g. "+919876543210". */
    public String getFullNumberWithPlus() {
        Phonenumber.PhoneNumber number = parsedNumber();
        if (number != null) return phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
        return getSelectedCountryCodeWithPlus() + carrierDigits();
    }

    public String getFullNumber() {
        return getFullNumberWithPlus().substring(1);
    }

    /**
     * Selects the country of a full number ("+91 98765 43210" or "919876543210") and puts the rest in
     * the carrier-number EditText; a number that can't be read goes there whole.
     */
    public void setFullNumber(String fullNumber) {
        String carrierNumber = fullNumber != null ? fullNumber : "";
        String digits = carrierNumber.replaceAll("[^0-9]", "");
        if (!digits.isEmpty()) {
            try {
                Phonenumber.PhoneNumber number = phoneUtil.parse("+" + digits, regionCode);
                String region = phoneUtil.getRegionCodeForNumber(number);
                if (region == null) region = phoneUtil.getRegionCodeForCountryCode(number.getCountryCode());
                if (phoneUtil.getSupportedRegions().contains(region)) {
                    selectRegion(region);
                    carrierNumber = phoneUtil.getNationalSignificantNumber(number);
                }
            } catch (NumberParseException e) {
                // left whole in the carrier number
            }
        }
        if (carrierNumberEditText != null) carrierNumberEditText.setText(carrierNumber);
    }

    private Phonenumber.PhoneNumber parsedNumber() {
        if (carrierNumberEditText == null) return null;
        String text = carrierNumberEditText.getText().toString().trim();
        if (text.isEmpty()) return null;
        try {
            return phoneUtil.parse(text, regionCode);
        } catch (NumberParseException e) {
            return null;
        }
    }

    private String carrierDigits() {
        return carrierNumberEditText == null ? "" : carrierNumberEditText.getText().toString().replaceAll("[^0-9]", "");
    }

    private void selectRegion(String region) {
        regionCode = region;
        setText(getSelectedCountryCodeWithPlus());
    }

    /** The country list; choosing a country selects it. */
    private void showCountryDialog() {
        final List<String> regions = new ArrayList<>(phoneUtil.getSupportedRegions());
        Collections.sort(regions, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return countryName(a).compareToIgnoreCase(countryName(b));
            }
        });
        String[] items = new String[regions.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = countryName(regions.get(i)) + " (+" + phoneUtil.getCountryCodeForRegion(regions.get(i)) + ")";
        }
        // The country list is a plain AlertDialog without flags or a search box, where the library
        // opens its own searchable country dialog.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectRegion(regions.get(which));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (dialogEventsListener != null) dialogEventsListener.onCcpDialogCancel(dialog);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialogEventsListener != null) dialogEventsListener.onCcpDialogDismiss(dialog);
                    }
                })
                .create();
        dialog.show();
        if (dialogEventsListener != null) dialogEventsListener.onCcpDialogOpen(dialog);
    }

    private static String countryName(String region) {
        return new Locale("", region).getDisplayCountry();
    }
}
