/*
 * Lets the user pick one of four credit packages, shows the choice and the balance, and asks the
 * host activity to start payment for it. The four checkboxes act as a single-choice group through
 * the shared selectedAmount, where 0 means nothing is chosen. Each listener updates selectedAmount
 * and then calls setTexts, which resets every checkbox from that value.
 */
package com.telnotec.celebapp.user.fragments;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.NavigationFragmentsActivity;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;

public class BuyCreditsFragment extends BaseFragment {

    @BindView(R.id.cb_credits100)
    CheckBox cb_credits100;

    @BindView(R.id.cb_credits150)
    CheckBox cb_credits150;

    @BindView(R.id.cb_credits200)
    CheckBox cb_credits200;

    @BindView(R.id.cb_credits250)
    CheckBox cb_credits250;

    @BindView(R.id.tv_selectedCreditsValue)
    TextView tv_selectedCreditsValue;

    @BindView(R.id.tv_selectedCreditsAmount)
    TextView tv_selectedAmount;

    @BindView(R.id.tv_availableBalance)
    TextView tv_availableBalance;

    @BindView(R.id.tv_buyCreditsTitle)
    TextView tv_buyCreditsTitle;

    private final String TAG = "BuyCreditsFragment";
    /**
     * The chosen package size, one of 100, 150, 200 or 250, or 0 for none. It is used both as the
     * credit count and as the INR price.
     */
    private int selectedAmount = 0;

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.fragment_buy_credits;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Focus moves to the title before the keyboard is hidden, so no input keeps focus when the
        // screen appears.
        tv_buyCreditsTitle.requestFocus();
        rootView.clearFocus();
        hideKeyboard(tv_buyCreditsTitle);
        // The balance is reread from stored user details on every start, so it reflects any update
        // made while the screen was hidden.
        tv_availableBalance.setText(new UserDAO(context).getUserDetails().getUser().getCredits() + "");
        cb_credits100.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Example: with 100 selected, checking 150 sets selectedAmount to 150. setTexts
                // then unchecks 100, whose listener sees b false and selectedAmount 150 and leaves
                // it unchanged. Unchecking the current box resets to 0.
                if (b && selectedAmount != 100) {
                    selectedAmount = 100;
                } else if (selectedAmount == 100) {
                    selectedAmount = 0;
                }
                setTexts();
            }
        });

        cb_credits150.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && selectedAmount != 150) {
                    selectedAmount = 150;
                } else if (selectedAmount == 150) {
                    selectedAmount = 0;
                }
                setTexts();
            }
        });

        cb_credits200.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && selectedAmount != 200) {
                    selectedAmount = 200;
                } else if (selectedAmount == 200) {
                    selectedAmount = 0;
                }
                setTexts();
            }
        });

        cb_credits250.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && selectedAmount != 250) {
                    selectedAmount = 250;
                } else if (selectedAmount == 250) {
                    selectedAmount = 0;
                }
                setTexts();
            }
        });
    }

    /**
     * Both labels show the same number, for example 200 Credits and INR 200. The checkboxes are
     * then set from selectedAmount so at most one stays checked.
     */
    private void setTexts() {
        tv_selectedCreditsValue.setText(selectedAmount + " Credits");
        tv_selectedAmount.setText("INR " + selectedAmount);
        cb_credits100.setChecked(selectedAmount == 100);
        cb_credits150.setChecked(selectedAmount == 150);
        cb_credits200.setChecked(selectedAmount == 200);
        cb_credits250.setChecked(selectedAmount == 250);
    }

    @OnClick(R.id.tv_proceedToBuy)
    public void onProceedToBuy(View view) {
        try {
            // Nothing is sent unless a package is chosen. An error from casting the host activity
            // or from the call itself is logged.
            if (selectedAmount > 0)
                ((NavigationFragmentsActivity)context).fetchTokenAndTxnID(selectedAmount);
            else toastShort("Please select atleast one package");
        } catch (Exception e) {
            Log.e(TAG, "Error: onProceedToBuy:", e);
        }
    }
}
