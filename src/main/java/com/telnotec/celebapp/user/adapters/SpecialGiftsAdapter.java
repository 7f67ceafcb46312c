/*
 * Shows a list of gifts in a RecyclerView, one row per Gift. onCreateViewHolder inflates the row
 * layout, and the ViewHolder lets ButterKnife fill its three annotated view fields.
 * onBindViewHolder then copies the gift at each position into the row: image, name and value
 * followed by " Credits". The item count is the list's size.
 */
package com.telnotec.celebapp.user.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.BaseActivity;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.Gift;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SpecialGiftsAdapter extends RecyclerView.Adapter<SpecialGiftsAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so later changes the caller makes to this list are what the
     * adapter reads.
     */
    List<Gift> giftsList;

    public SpecialGiftsAdapter(Context mContext, List<Gift> giftsList) {
        this.giftsList = giftsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_specialgifts, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Gift currentGift = giftsList.get(position);
        BaseActivity.setImage(currentGift.getFile(), holder.img_giftImage, 100);
        holder.tv_giftTitle.setText(currentGift.getGiftName());
        // A gift value of 50 is shown as "50 Credits".
        holder.tv_giftCredits.setText(currentGift.getGiftValue() + " Credits");
    }

    @Override
    public int getItemCount() {
        return giftsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_giftImage)
        SimpleDraweeView img_giftImage;
        @BindView(R.id.tv_giftCredits)
        TextView tv_giftCredits;
        @BindView(R.id.tv_giftTitle)
        TextView tv_giftTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields above from itemView, and fails if any of the three ids is
            // missing from the row layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
