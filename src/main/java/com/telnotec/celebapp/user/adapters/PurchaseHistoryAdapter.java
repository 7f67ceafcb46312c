/*
 * Lists the purchase transactions taken from a TotalTransactions response, one row each with a
 * date, the credits bought and an amount line. The date is cut to its first ten characters, and
 * the credit count is shown as text.
 */
package com.telnotec.celebapp.user.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.HistoryResponse;

import java.util.List;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryAdapter.ViewHolder> {

    private final String TAG = "PurchaseHistoryAdapter";

    private List<HistoryResponse.Transaction> transactions;
    private Context context;

    public PurchaseHistoryAdapter(Context context, HistoryResponse.TotalTransactions totalTransactions) {
        this.context = context;
        // Only the purchased transactions are kept; the response object itself is not stored.
        this.transactions = totalTransactions.getPurchasedTransactions();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.list_item_purchasehistory, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryResponse.Transaction transaction = transactions.get(position);
        holder.tv_purchaseDate.setText(getFormattedDate(transaction.getDate()));
        // The credit count is joined into plain text, so a count of 50 shows "50 Credits
        // purchased".
        holder.tv_purchaseCredits.setText(transaction.getCreditsPurchased() + " Credits purchased");
        holder.tv_amount.setText("\u20b9 " + transaction.getCreditsPurchased());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return transactions != null && transactions.size() > 0 ? transactions.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_purchaseDate;
        TextView tv_purchaseCredits;
        TextView tv_amount;

        public ViewHolder(View view) {
            super(view);
            tv_purchaseDate = view.findViewById(R.id.tv_purchaseDate);
            tv_purchaseCredits = view.findViewById(R.id.tv_purchaseCredits);
            tv_amount = view.findViewById(R.id.tv_purchaseAmount);
        }
    }

    /**
     * Cuts the date to its first ten characters, so a 24-character timestamp string keeps only its
     * leading ten. A shorter string makes substring throw; that is logged and the input is
     * returned unchanged.
     */
    protected String getFormattedDate(String date) {
        try {
            return date.substring(0, 10);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        return date;
    }
}
