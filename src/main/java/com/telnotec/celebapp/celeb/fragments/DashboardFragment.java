package com.telnotec.celebapp.celeb.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.fragments.BaseFragment;
import com.telnotec.celebapp.celeb.activities.DashboardActivity;
import com.telnotec.celebapp.celeb.apihelpers.CommonHelper;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.OnlineStatusRequest;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.celeb.datahelpers.Entities.CelebVO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.CelebProfileEvent;
import com.telnotec.celebapp.celeb.events.OnlineStatusEvent;
import com.telnotec.celebapp.celeb.events.SingleCelebProfileEvent;
import com.telnotec.celebapp.celeb.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dashboard screen showing the celeb's name, earnings split by source with stacked progress bars,
 * the go-live switch and the chat list. The profile starts from local storage and is replaced by
 * profile events from the event bus.
 */
public class DashboardFragment extends BaseFragment {

    private static final String TAG = "DashboardFragment";

    @BindView(R.id.tv_goLive)           TextView tv_goLive;
    @BindView(R.id.tv_userName)         TextView tv_userName;
    @BindView(R.id.tv_videoEarnedMoney)     TextView tv_videoEarnedMoney;
    @BindView(R.id.tv_audioEarnedMoney)     TextView tv_audioEarnedMoney;
    @BindView(R.id.tv_chatEarnedMoney)      TextView tv_chatEarnedMoney;
    @BindView(R.id.tv_mediaEarnedMoney)     TextView tv_mediaEarnedMoney;
    @BindView(R.id.tv_giftEarnedMoney)      TextView tv_giftEarnedMoney;
    @BindView(R.id.tv_totlaEarnedMoney)     TextView tv_totlaEarnedMoney;
    @BindView(R.id.messagesFragmentViewer)  LinearLayout messagesFragmentViewer;
    @BindView(R.id.switch_goLive)         Switch switch_goLive;
    @BindView(R.id.swipeToRefresh)         SwipeRefreshLayout swipeToRefresh;
    String                              rupeeSymble = "\u20B9 "; //Unicode for rupee symble with space
    private Celeb                       celebProfile;

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.celeb_fragment_dashboard;
    }

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The profile is read from local storage first, so the name and switch can be shown before
        // any network reply arrives.
        CelebDAO celybDAO = new CelebDAO(context);
        // CelebVO is object from database
        CelebVO celebVO = celybDAO.getCelebDetails();

        //CelebVO is object from database and Celeb is the profile object to display
        if (celebVO != null) {
            celebProfile = celebVO.getCeleb();
        }

        if (celebProfile != null) {
            tv_userName.setText(celebProfile.getCelebName());
        }

        //set the toggle position from the celeb profile, Check whether the user is online or offline
        switch_goLive.setChecked(celebProfile.isOnlineStatus());

        // The listener is attached after the initial setChecked so that restoring the stored state
        // neither opens the popup nor sends an offline request. Later setChecked calls that only
        // show the known status (profile replies, a cancelled popup) are ignored as well.
        switch_goLive.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == celebProfile.isOnlineStatus()) {
                    return;
                }
                if (isChecked) {
                    goLivePopup();
                } else {
                    // Make the celebrity offline
                    OnlineStatusRequest statusRequest = new OnlineStatusRequest();
                    statusRequest.setCelebId(celebProfile.getId());
                    statusRequest.setAvailableForVideoCall(false);
                    statusRequest.setAvailableForVoiceCall(false);
                    statusRequest.setAvailableForLiveChat(false);
                    // Online status is true if any channel is available. All three are false here,
                    // so it is sent as false.
                    statusRequest.setOnlineStatus(statusRequest.isAvailableForLiveChat() || statusRequest.isAvailableForVideoCall() || statusRequest.isAvailableForVoiceCall());
                    //Showing progressbar here
                    ((DashboardActivity) context).processBar("Please wait...", false);
                    //Making the api call for the online status from the corresponding helper
                    CommonHelper.setOnlineStatus(context, statusRequest);
                }
            }
        });

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator stays on until onRefreshProfile clears it.
                swipeToRefresh.setRefreshing(true);
                CommonHelper.getCelebrityProfile(context, celebProfile.getId());
            }
        });
    }

    @OnClick(R.id.tv_goLive)
    public void onGoLive(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "OnResume called");
        //Get the celebrity profile here, to set the values in progress of audit pages
        CommonHelper.getCelebProfile(context, celebProfile.getId());
        setProgressesForEarning();
        setMessagesFragment();
        ((DashboardActivity) context).setNavView();
    }

    //View the Chat pages from here
    public void setMessagesFragment() {
        // Each call replaces the previous child, so repeated calls from onResume and both event
        // handlers never stack ChatListFragments.
        ChatListFragment chatListFragment = new ChatListFragment();
        FragmentTransaction childTransaction = getChildFragmentManager().beginTransaction();
        childTransaction.replace(R.id.messagesFragmentViewer, chatListFragment).commit();
        // commit() runs later, so this static adapter reflects a ChatListFragment that has already
        // been created, not the one just added.
        if (ChatListFragment.chatListAdapter != null) {
            Log.e(TAG, "-------------------------------------------------------------");
            // setMinimumHeight takes pixels, so this is 600 px, not dp.
            messagesFragmentViewer.setMinimumHeight(600);
        }
    }

    //This popup gets called when the go live switch is turned on
    private void goLivePopup() {
        View popup_goLiveView;
        try {
            //Calling the popup to go live, for the user
            popup_goLiveView = showPopup(R.layout.celeb_popup_golive, R.id.popup_golive, true);
            // Two allowed options are fixed, so it will be fixed to true for all the users
            ((CheckBox) popup_goLiveView.findViewById(R.id.cb_videoOption)).setChecked(true);
            ((CheckBox) popup_goLiveView.findViewById(R.id.cb_audioOption)).setChecked(true);
            // Checking whether if celeb allowed for chat, only then this option should be checked
            ((CheckBox) popup_goLiveView.findViewById(R.id.cb_chatOption)).setChecked(celebProfile.isAvailableForLiveChat());

            //If the user clicks anywhere then no action will be taken and also off the go live mode
            popup_goLiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopupWindow();
                    // Switch the toggle to off on cancel
                    switch_goLive.setChecked(false);
                }
            });

            //On the go live button, send the selected options and dismiss the popup window
            popup_goLiveView.findViewById(R.id.tv_goLiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Make all the selected options for live true
                    OnlineStatusRequest statusRequest = new OnlineStatusRequest();
                    statusRequest.setCelebId(celebProfile.getId());
                    statusRequest.setAvailableForVideoCall(((CheckBox) popup_goLiveView.findViewById(R.id.cb_videoOption)).isChecked());
                    statusRequest.setAvailableForVoiceCall(((CheckBox) popup_goLiveView.findViewById(R.id.cb_audioOption)).isChecked());
                    statusRequest.setAvailableForLiveChat(((CheckBox) popup_goLiveView.findViewById(R.id.cb_chatOption)).isChecked()); //For chat option
                    statusRequest.setOnlineStatus(statusRequest.isAvailableForLiveChat() || statusRequest.isAvailableForVideoCall() || statusRequest.isAvailableForVoiceCall());
                    //Showing progressbar here
                    ((DashboardActivity) context).processBar("Please wait...", false);
                    //Making the api call for the online status from the corresponding helper
                    CommonHelper.setOnlineStatus(context, statusRequest);
                    dismissPopupWindow();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens audit page with specified key
     * @param view for getting tag of imageview
     */
    @OnClick({R.id.progressLayout, R.id.id_videoAudit, R.id.id_voiceAudit, R.id.id_chatAudit, R.id.id_mediaAudit, R.id.id_giftAudit})
    public void openAuditPage(View view) {
        //Creating the audit fragment object to pass arguments to the audit fragment
        Fragment fragment = new AuditFragment();
        // The key comes from a string resource, and AuditFragment must read the argument with the
        // same key. Every bound view needs a tag in its layout, otherwise toString() throws.
        Bundle bundle = new Bundle();
        //Get tag of imageview for our purpose to differentiate clicks
        bundle.putString(getResources().getString(R.string.celeb_auditType), view.getTag().toString());
        fragment.setArguments(bundle);
        ((DashboardActivity) context).replaceFragment(fragment, "Audit");
    }

    /**
     * Dynamically change the progress bars of the earned money from various sources
     */
    private void setProgressesForEarning() {
        //Calling the top main initil progresses
        double videoEarnedAmount = celebProfile.getEarntOnVideoCall();
        double audioEarnedAmount = celebProfile.getEarntOnVoiceCall();
        double chatEarnedAmount = celebProfile.getEarntOnLiveChat();
        double mediaEarnedAmount = celebProfile.getEarntOnMedia();
        double giftEarnedAmount = celebProfile.getEarntOnGifts();
        // Sum of all five sources. It is both the shown total and the divisor for every bar.
        double totalEarnedAmount = videoEarnedAmount+audioEarnedAmount+chatEarnedAmount+mediaEarnedAmount+giftEarnedAmount;

        tv_videoEarnedMoney.setText(rupeeSymble + StringUtils.getFormattedDouble(videoEarnedAmount));
        tv_audioEarnedMoney.setText(rupeeSymble + StringUtils.getFormattedDouble(audioEarnedAmount));
        tv_chatEarnedMoney.setText(rupeeSymble + StringUtils.getFormattedDouble(chatEarnedAmount));
        tv_mediaEarnedMoney.setText(rupeeSymble + StringUtils.getFormattedDouble(mediaEarnedAmount));
        tv_giftEarnedMoney.setText(rupeeSymble + StringUtils.getFormattedDouble(giftEarnedAmount));
        tv_totlaEarnedMoney.setText(rupeeSymble + StringUtils.getFormattedDouble(totalEarnedAmount));

        //Now the progressbar stuff, each bar stacks on the previous ones
        int videoEarnedProgress = (int) ((videoEarnedAmount*100)/totalEarnedAmount);
        int audioEarnedProgress = (int) ((audioEarnedAmount*100)/totalEarnedAmount) + videoEarnedProgress;
        int chatEarnedProgress = (int) ((chatEarnedAmount*100)/totalEarnedAmount) + audioEarnedProgress;
        int mediaEarnedProcess = (int) ((mediaEarnedAmount*100)/totalEarnedAmount) + chatEarnedProgress;

        // With a total of 0, each division above is 0.0/0.0 = NaN, and the int cast turns that
        // into 0. Otherwise the gift bar sits at 100 behind the others, so the gift share and any
        // truncation gap show as the remainder.
        if (totalEarnedAmount==0) {
            ((ProgressBar) rootView.findViewById(R.id.progress_gifts)).setProgress(0);
        } else {
            ((ProgressBar) rootView.findViewById(R.id.progress_gifts)).setProgress(100);
        }
        ((ProgressBar) rootView.findViewById(R.id.progress_chat)).setProgress(chatEarnedProgress);
        ((ProgressBar) rootView.findViewById(R.id.progress_audio)).setProgress(audioEarnedProgress);
        ((ProgressBar) rootView.findViewById(R.id.progress_video)).setProgress(videoEarnedProgress);
        ((ProgressBar) rootView.findViewById(R.id.progress_media)).setProgress(mediaEarnedProcess);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileReceived(CelebProfileEvent celebProfileEvent) {
        try {
            Log.d(TAG, "celebrity profile event handling");
            // The profile is replaced only when the response and its celebrity are non-null.
            // Otherwise the screen keeps its current values.
            if (celebProfileEvent.isSuccess() && celebProfileEvent.getCelebProfileResponse() != null && celebProfileEvent.getCelebProfileResponse().getCelebrities() != null) {
                celebProfile = celebProfileEvent.getCelebProfileResponse().getCelebrities();
                setProgressesForEarning();
                setMessagesFragment();
                switch_goLive.setChecked(celebProfile.isOnlineStatus()); //Set the offline/go live switch based on status
                dismissPopupWindow();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: onProfileReceived: " + e.getLocalizedMessage());
        }
    }

    /**
     * The answer to a go-live or offline request: closes the "Please wait..." dialog and shows the
     * status the server now has (the old one when the request failed).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnlineStatusChanged(OnlineStatusEvent event) {
        ((DashboardActivity) context).dismissProgressDialog();
        if (event.isSuccess() && event.getOnlineStatusResponse().getCeleb() != null) {
            celebProfile = event.getOnlineStatusResponse().getCeleb();
        } else {
            toastShort("Unable to change your status. Please try again.!");
        }
        switch_goLive.setChecked(celebProfile.isOnlineStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshProfile(SingleCelebProfileEvent celebProfileEvent) {
        try {
            // Cleared before anything else so the indicator stops even on a failed reply or an
            // exception.
            swipeToRefresh.setRefreshing(false);
            Log.d(TAG, "celebrity profile event handling");
            if (celebProfileEvent.isSuccess() && celebProfileEvent.getCelebProfilesResponse() != null && celebProfileEvent.getCelebProfilesResponse().getCelebrities() != null) {
                // Only the first celebrity is used. An empty list throws, and the catch below
                // leaves the old profile in place.
                celebProfile = celebProfileEvent.getCelebProfilesResponse().getCelebrities().get(0);
                setProgressesForEarning();
                setMessagesFragment();
                switch_goLive.setChecked(celebProfile.isOnlineStatus());
                dismissPopupWindow();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: onProfileReceived: " + e.getLocalizedMessage());
        }
    }
}
