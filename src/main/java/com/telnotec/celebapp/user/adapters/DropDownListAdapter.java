/*
 * Shows a list of interest strings as checkable rows for the sign-up screen. Each row starts
 * checked when its text is in selectedInterests. A tap asks the hosting UserSignUpActivity to
 * handle the interest and sets the row's check from the boolean it returns. The context must
 * therefore be a UserSignUpActivity, or a tap throws ClassCastException.
 */
package com.telnotec.celebapp.user.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.signinActivities.UserSignUpActivity;

import java.util.ArrayList;
import java.util.List;

public class DropDownListAdapter extends RecyclerView.Adapter<DropDownListAdapter.ViewHolder> {

    private final List<String> interests;
    private final Context context;
    /**
     * Read only when a row is bound, matched by equals; this class never writes to it.
     */
    private List<String> selectedInterests;


    public DropDownListAdapter(List<String> interests, Context context, ArrayList<String> selectedInterests) {
        this.interests = interests;
        this.context = context;
        this.selectedInterests = selectedInterests;
    }

    @NonNull
    @Override
    public DropDownListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final DropDownListAdapter.ViewHolder holder, final int position) {
        holder.ctv_spinnerItem.setText(interests.get(position));
        holder.ctv_spinnerItem.setChecked(selectedInterests.contains(interests.get(position)));
        holder.ctv_spinnerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check mark shows whatever the activity returns, not a local toggle of the
                // current state.
                holder.ctv_spinnerItem.setChecked(((UserSignUpActivity) context).onItemSelected(interests.get(position)));
            }
        });
    }


    @Override
    public int getItemCount() {
        // Row count follows the interests list, one row per string, duplicates included.
        return interests.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView ctv_spinnerItem;

        public ViewHolder(View v) {
            super(v);
            ctv_spinnerItem = v.findViewById(R.id.ctv_spinnerItem);
        }
    }

}
