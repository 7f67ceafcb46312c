/*
 * Lists a user's spending transactions in a RecyclerView. The constructor takes the spent entries
 * from a TotalTransactions object. Each row shows the first ten characters of the entry's date, a
 * name (celebrity name, or the user name when that is null) and the credits followed by " Crd.".
 * The row also shows an icon chosen from the spend type by substring match.
 */
package com.telnotec.celebapp.user.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.HistoryResponse;

import java.util.ArrayList;
import java.util.List;

public class SpendingsAdapter extends RecyclerView.Adapter<SpendingsAdapter.ViewHolder> {
    private final String TAG = "SpendingsAdapter";
    private Context context;

    /**
     * The empty list is replaced in the constructor and may become null there, which is why
     * getItemCount checks for null.
     */
    private List<HistoryResponse.Spendings> spendingsList = new ArrayList<>();

    /**
     * totalTransactions must not be null: its spent list is read at once.
     */
    public SpendingsAdapter(Context context, HistoryResponse.TotalTransactions totalTransactions) {
        this.context = context;
        spendingsList = totalTransactions.getSpentTransactions();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_spendinghistory, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryResponse.Spendings spendings = spendingsList.get(position);
        holder.tv_date.setText(getFormattedDate(spendings.getDate()));
        // Falls back to the user name only when the celebrity name is null; an empty celebrity
        // name is still shown.
        holder.tv_name.setText(spendings.getCeleb_name() != null ? spendings.getCeleb_name() : spendings.getUserName());
        // For example, 25 credits spent shows as "25 Crd.".
        holder.tv_spentCredits.setText(spendings.getCreditsSpent() + " Crd.");
        if (spendings.getSpentType() != null) {
            holder.img_spentType.setImageResource(getResourceId(spendings.getSpentType()));
        } else {
            // Resource id 0 clears the icon, so a recycled row does not keep the previous entry's
            // image when this entry has no spend type.
            holder.img_spentType.setImageResource(0);
        }


    }

    /**
     * Tests run in order and the first match wins, so a type containing both "gift" and "video"
     * gets the gift icon. Any type matching none of the four words, including an empty string,
     * gets the chat icon.
     */
    private int getResourceId(String spentType) {
        if (spentType.contains("media")) {
            return R.mipmap.ic_spenttype_media;
        } else if (spentType.contains("gift")) {
            return R.mipmap.ic_spenttype_gift;
        } else if (spentType.contains("video")) {
            return R.mipmap.ic_spenttype_video;
        } else if (spentType.contains("voice")) {
            return R.mipmap.ic_spenttype_voice;
        } else {
            return R.mipmap.ic_spenttype_chat;

        }
    }


    @Override
    public int getItemCount() {
        return spendingsList != null ? spendingsList.size() : 0;
    }

    private String getFormattedDate(String dateCreated) {
        try {
            // Keeps the first ten characters. A string shorter than ten characters, such as
            // "12:00", makes substring throw, and the catch below returns it whole.
            return dateCreated.substring(0, 10);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        return dateCreated;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder in the constructor, so binding a row needs no further view
         * searches.
         */
        TextView tv_date, tv_spentCredits, tv_name;
        ImageView img_spentType;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_spentDate);
            tv_spentCredits = itemView.findViewById(R.id.tv_spentAmount);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_spentType = itemView.findViewById(R.id.img_spentType);
        }
    }
}
