package com.telnotec.celebapp.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.apihelpers.AuditHelper;
import com.telnotec.celebapp.user.apihelpers.InstamojoHelper;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.PaymentStatusResponse;
import com.telnotec.celebapp.user.constants.Constants;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.events.PaymentStatusEvent;
import com.telnotec.celebapp.user.events.PurchaseUpdateEvent;
import com.telnotec.celebapp.user.events.UserProfileEvent;
import com.telnotec.celebapp.user.fragments.AboutFragment;
import com.telnotec.celebapp.user.fragments.BuyCreditsFragment;
import com.telnotec.celebapp.user.fragments.ChatListFragment;
import com.telnotec.celebapp.user.fragments.PurchaseHistoryFragment;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Hosts the drawer screens, chosen by the "fragmentTagToLoad" extra, and runs the credit purchase
 * started from BuyCreditsFragment.
 */
public class NavigationFragmentsActivity extends BaseActivity {

    private static final String PAYMENT_ORDER_URL = "https://backend.example/user/payment_order";
    private static final String PAYMENT_STATUS_URL = "https://backend.example/user/payment_status/";

    private String userId;
    private String transactionId;
    private int purchaseAmount;

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_fragments);
        ButterKnife.bind(this);
        userId = new UserDAO(this).getUserDetails().getUser().getId();

        String tag = getStringExtra(Constants.FRAGMENT_TAG_TO_LOAD);
        ((TextView) findViewById(R.id.tv_navigationTitle)).setText(tag);
        if (savedInstanceState != null) return;

        Fragment fragment;
        if (Constants.FRAGMENT_MESSAGES.equals(tag)) {
            fragment = new ChatListFragment();
        } else if (Constants.FRAGMENT_BUY_CREDITS.equals(tag)) {
            fragment = new BuyCreditsFragment();
        } else if (Constants.FRAGMENT_PURCHASE_HYSTORY.equals(tag)) {
            fragment = new PurchaseHistoryFragment();
        } else if (Constants.FRAGMENT_ABOUT.equals(tag)) {
            fragment = new AboutFragment();
        } else {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.navigationFragmentContainer, fragment, tag).commit();
        // FirebaseHelper_New refreshes the chat list through it.
        curruntFragment = fragment;

        // A chat push carries its sender: open that conversation over the list.
        String senderId = getStringExtra("sender_id");
        if (senderId != null) {
            startActivity(new Intent(this, ChatConversationActivity.class)
                    .putExtra("INTENT_HAS_ONLY_USER_ID", true)
                    .putExtra("INTENT_MESSAGING_USER_ID", senderId)
                    .putExtra("INTENT_MESSAGING_USER_NAME", getStringExtra("title")));
        }
    }

    /**
     * Buys `amount` credits (the price in INR): the backend opens a payment order and returns its
     * access token and transaction id, then the payment's status is checked. Only a paid order is
     * recorded with purchase_credits, after which the profile is fetched for the new balance.
     */
    public void fetchTokenAndTxnID(final int amount) {
        try {
            processBar("Processing payment...", false);
            JSONObject body = new JSONObject();
            body.put("user_id", userId);
            body.put("amount", amount);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, PAYMENT_ORDER_URL, body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                purchaseAmount = amount;
                                transactionId = response.getString("transaction_id");
                                InstamojoHelper.checkPaymentStatus(NavigationFragmentsActivity.this,
                                        PAYMENT_STATUS_URL + transactionId, response.getString("access_token"));
                            } catch (Exception e) {
                                onPurchaseFailed(null);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onPurchaseFailed(null);
                }
            });
            RequestQueueUtil.getRequestqueue(this).add(request);
        } catch (Exception e) {
            onPurchaseFailed(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentStatusReceived(PaymentStatusEvent event) {
        PaymentStatusResponse.Payment payment = null;
        if (event.isSuccess() && event.getResponse().getPayments() != null && !event.getResponse().getPayments().isEmpty()) {
            payment = event.getResponse().getPayments().get(0);
        }
        if (payment == null || !"successful".equalsIgnoreCase(payment.getStatus())) {
            onPurchaseFailed(payment != null && payment.getFailure() != null ? payment.getFailure().getMessage() : null);
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("user_id", userId);
            body.put("transaction_id", transactionId);
            body.put("credits_purchased", purchaseAmount);
            AuditHelper.sendPurchaseDetails(this, body);
        } catch (Exception e) {
            onPurchaseFailed(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseUpdateReceived(PurchaseUpdateEvent event) {
        if (event.isSuccess()) {
            AuditHelper.getUserProfile(this, userId);
        } else {
            onPurchaseFailed(event.getVolleyError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileReceived(UserProfileEvent event) {
        dismissProgressDialog();
        if (event.isSuccess()) {
            availableCredits = event.getResponse().getUser().getCredits();
            toastLong(purchaseAmount + " credits added to your account");
            // A fresh fragment shows the new balance.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.navigationFragmentContainer, new BuyCreditsFragment(), Constants.FRAGMENT_BUY_CREDITS).commit();
        } else {
            toastLong("Credits purchased. Your balance will update shortly");
        }
    }

    private void onPurchaseFailed(String reason) {
        dismissProgressDialog();
        toastLong("The purchase did not complete" + (reason != null ? ": " + reason : ". No credits were added"));
    }
}
