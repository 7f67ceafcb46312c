/*
 * Lists a user's purchase or spending transactions. onViewCreated reads two arguments: "type"
 * picks the list, and "history" holds JSON that Gson parses into a
 * HistoryResponse.TotalTransactions. A type of "PURCHASE", in any case, goes to
 * setPurchaseRecyclerView, and any other type goes to setSpendingRecycler. Each method sets an
 * adapter when its list has entries and otherwise shows tv_noRecords. Both adapters receive the
 * whole TotalTransactions object, not only the chosen list.
 */
package com.telnotec.celebapp.user.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.adapters.PurchaseHistoryAdapter;
import com.telnotec.celebapp.user.adapters.SpendingsAdapter;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.HistoryResponse;
import com.google.gson.Gson;

import java.util.List;

public class HistoryFragment extends Fragment {
    @BindView(R.id.rv_purchaseHistory3)
    RecyclerView rv_history;
    @BindView(R.id.tv_noRecords)
    TextView tv_noRecords;

    private final String TAG = "HistoryFragment";
    private Context context;
    private HistoryResponse.TotalTransactions historyList;

    public HistoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);
        context = view.getContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null, since both lookups read from it.
        String type = getArguments().getString("type");

        // This parse sits outside the try blocks below, so Gson's exception for malformed JSON is
        // not caught in this fragment.
        historyList = new Gson().fromJson(getArguments().getString("history", ""), HistoryResponse.TotalTransactions.class);

        if ("PURCHASE".equalsIgnoreCase(type))
            setPurchaseRecyclerView(historyList);
        else
            setSpendingRecycler(historyList);
    }

    private void setPurchaseRecyclerView(HistoryResponse.TotalTransactions historyList) {
        try {
            // An adapter is set only when the object exists, its purchase list is non-null and the
            // list has at least one entry. Otherwise only the no-records message appears.
            if (historyList != null && historyList.getPurchasedTransactions() != null &&
                    historyList.getPurchasedTransactions().size() > 0) {

                PurchaseHistoryAdapter pha = new PurchaseHistoryAdapter(context,
                        historyList);
                rv_history.setAdapter(pha);
            } else {
                tv_noRecords.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage());
        }
    }

    private void setSpendingRecycler(HistoryResponse.TotalTransactions historyList) {
        try {
            // Only the spending list is tested for null or empty. Any exception in this block is
            // logged, and the view stays as it was inflated.
            List<HistoryResponse.Spendings> spendingsList = historyList.getSpentTransactions();
            if (spendingsList != null && spendingsList.size() > 0) {
                SpendingsAdapter spendingsAdapter = new SpendingsAdapter(
                        context, historyList);
                rv_history.setAdapter(spendingsAdapter);
            } else {
                tv_noRecords.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getLocalizedMessage());
        }
    }
}
