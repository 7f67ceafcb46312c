/*
 * Fills each dashboard row with one celebrity from the list: picture, name, industry, online dot
 * and three option icons whose images show what the celebrity offers. Tapping the video or audio
 * icon checks whether the signed-in user is in the celebrity's blocked list. It then either shows
 * a toast or hands the celebrity to videoCall or audioCall, which concrete subclasses supply.
 * Tapping the row opens the profile screen with the celebrity passed as JSON. ButterKnife binds
 * the holder's views through the matching binding class.
 */
package com.telnotec.celebapp.user.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.BaseActivity;
import com.telnotec.celebapp.user.activities.CelebProfileActivity;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.List;

/**
 * A dashboard recycler adapter to populate all the celeb lists.
 */
public abstract class DashboardRecyclerAdapter extends RecyclerView.Adapter<DashboardRecyclerAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept as passed, not copied, and read by position on every bind, so outside changes to it
     * show only after a RecyclerView notify call.
     */
    private final List<Celeb> celebList;
    private final String TAG = "DashboardRecyclrAdapter";


    public DashboardRecyclerAdapter(Context context,
                                    List<Celeb> celebList) {
        this.context = context;
        this.celebList = celebList;
    }

    @Override
    public DashboardRecyclerAdapter.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_dashboard_profile, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(
            final DashboardRecyclerAdapter.ViewHolder holder,
            final int position) {
        try {

            // Every step below sits in one try block, so an exception in any step is logged by the
            // catch and the steps after it are skipped for this row.
            final Celeb celebProfile = celebList.get(position);
            BaseActivity.setImage(celebProfile.getProfilePic(), holder.img_celebProfilePic, 80);
            holder.tv_celebName.setText(celebProfile.getCelebName());
            holder.tv_celebIndustry.setText(celebProfile.getCelebIndustry());
            holder.img_videoOption
                    .setImageResource(celebProfile.isAvailableForVideoCall() ?
                            R.mipmap.ic_videocall_active : R.mipmap.ic_videocall_inactive);

            // A listener is attached only when video calls are offered. The else branch clears it
            // because holders are reused, and a row recycled from an available celebrity would
            // otherwise keep that celebrity's listener.
            if (celebProfile.isAvailableForVideoCall()) {
                holder.img_videoOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The user is read from UserDAO on each tap, not at bind time, so the
                        // check uses whoever is signed in when the icon is pressed.
                        User user = new UserDAO(context).getUserDetails().getUser();
                        // A null blocked list is treated as not blocked, so the call goes ahead.
                        if (celebProfile.getMyBlockedUsers() != null && celebProfile.getMyBlockedUsers().contains(user.getId())) {
                            Toast.makeText(context, celebProfile.getCelebName() + " has blocked you!", Toast.LENGTH_SHORT).show();
                        } else {
                            videoCall(celebProfile);
                        }
                    }
                });
            } else {
                holder.img_videoOption.setOnClickListener(null);
            }

            holder.img_audioOption.setImageResource(celebProfile.isAvailableForVoiceCall() ? R.mipmap.ic_audiocall_active : R.mipmap.ic_audiocall_inactive);
            // Same availability rule, listener clearing and block check as the video icon, but for
            // voice calls, handing off to audioCall.
            if (celebProfile.isAvailableForVoiceCall()) {
                holder.img_audioOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        User user = new UserDAO(context).getUserDetails().getUser();
                        if (celebProfile.getMyBlockedUsers() != null && celebProfile.getMyBlockedUsers().contains(user.getId())) {
                            Toast.makeText(context, celebProfile.getCelebName() + " has blocked you!",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            audioCall(celebProfile);
                        }
                    }
                });
            } else {
                holder.img_audioOption.setOnClickListener(null);
            }
            // The chat icon only changes its image; no listener is set on it here.
            holder.img_chatOption.setImageResource(celebProfile.isAvailableForLiveChat() ? R.mipmap.ic_chat_active : R.mipmap.ic_chat_inactive);

            /*
             * hide the online dot if the celeb is offline
             */
            if (!celebProfile.isOnlineStatus()) {
                // INVISIBLE rather than GONE keeps the dot's space in the row layout whether the
                // celebrity is online or not.
                holder.img_onlineDot.setVisibility(View.INVISIBLE);
            } else {
                holder.img_onlineDot.setVisibility(View.VISIBLE);
            }

            holder.dashboardCelebProfileLayout
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The whole celebrity is serialized with Gson into the celebProfile
                            // string extra, so the profile screen receives a JSON copy rather than
                            // this instance.
                            context.startActivity(new Intent(
                                    context,
                                    CelebProfileActivity.class)
                                    .putExtra(
                                            "celebProfile",
                                            new Gson()
                                                    .toJson(celebProfile)));
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "Error : onBindViewHolder :", e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return celebList != null ? celebList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_profileName)
        protected TextView tv_celebName;

        @BindView(R.id.tv_celebIndusrty)
        protected TextView tv_celebIndustry;

        @BindView(R.id.img_profilePic)
        protected SimpleDraweeView img_celebProfilePic;

        @BindView(R.id.btn_videoCall)
        protected ImageView img_videoOption;

        @BindView(R.id.btn_audioCall)
        protected ImageView img_audioOption;

        @BindView(R.id.btn_chat)
        protected ImageView img_chatOption;

        @BindView(R.id.img_onlineDot)
        protected ImageView img_onlineDot;

        @BindView(R.id.dashboardCelebProfileLayout)
        protected RelativeLayout dashboardCelebProfileLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the binding class; an id missing from the row
            // layout throws here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Reached only from a tap that passed the block check, on a celebrity that offered video calls
     * when the row was bound.
     */
    protected abstract void videoCall(Celeb celebProfile);

    /**
     * Audio counterpart of videoCall, reached the same way from the audio icon.
     */
    protected abstract void audioCall(Celeb celebProfile);
}
