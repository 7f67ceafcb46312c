/*
 * The fragment requests the user's transaction history once the activity exists. It then waits on
 * the main thread for the PurchaseHistoryEvent, answering true to isSubscribedToEvents. On success
 * it writes the credit totals into a TextView and fills a two-page pager. Both pages receive the
 * same totals serialised to JSON and differ only in their "type" argument.
 */
package com.telnotec.celebapp.user.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.apihelpers.AuditHelper;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.HistoryResponse;
import com.telnotec.celebapp.user.events.PurchaseHistoryEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "Purchase History" screen: fetches the user's transactions and shows the totals, with the
 * purchases and the spendings in two HistoryFragment pages.
 */
public class PurchaseHistoryFragment extends BaseFragment {

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.fragment_purchase_history;
    }

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result does not come back as a return value. It arrives later as the event handled
        // below.
        AuditHelper.getPurchaseHistory(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseHistoryReceived(PurchaseHistoryEvent event) {
        // A failed call and a reply without totals both end here with a toast, and the pager is
        // left without an adapter. The short-circuit order matters: getPurchaseHistoryResponse is
        // only dereferenced after isSuccess has returned true.
        if (!event.isSuccess() || event.getPurchaseHistoryResponse().getTotalTransactions() == null) {
            toastShort("Unable to load the history. Please try again later!");
            return;
        }
        HistoryResponse.TotalTransactions totals = event.getPurchaseHistoryResponse().getTotalTransactions();
        ((TextView) rootView.findViewById(R.id.tv_historyTotals)).setText("Purchased " + totals.getTotalCreditsPurchased()
                + " credits, spent " + totals.getTotalCreditsSpent() + " credits");

        // The totals are serialised once, outside getItem. Every page the adapter creates or
        // rebuilds then receives the same string.
        final String history = new Gson().toJson(totals);
        ViewPager viewPager = rootView.findViewById(R.id.vp_history);
        // The child fragment manager is used because the pages are nested in this fragment. A
        // state pager adapter can destroy and recreate pages, which is why their data travels as
        // arguments rather than as fields.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // Position 0 gives PURCHASE and any other position, here only 1, gives SPENDING.
                // getPageTitle uses the same split.
                args.putString("type", position == 0 ? "PURCHASE" : "SPENDING");
                args.putString("history", history);
                Fragment fragment = new HistoryFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                // This must match the two types chosen in getItem.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Purchases" : "Spendings";
            }
        });
    }
}
