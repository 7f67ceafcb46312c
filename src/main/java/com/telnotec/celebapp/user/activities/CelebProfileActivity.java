/*
 * Shows one celebrity's profile, starting from a Celeb passed as JSON in the launching intent, and
 * lets the user follow, chat, call or send a gift. onCreate fills the header and fires profile,
 * media and gift requests through CommonHelper. Their results return as EventBus events on the
 * main thread, which build the pager, tabs and gallery grid. The fields user, celebProfile and
 * selectedType are shared by every handler: follow state gates chat, calls and gifts. A gift is
 * sent in two stages: sendMessageToCeleb prepares message and posts an API request, and a
 * successful SpecialGiftEvent lets sendGift write it to Firebase.
 */
package com.telnotec.celebapp.user.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.adapters.GalleryItemsAdapter;
import com.telnotec.celebapp.user.adapters.SpecialGiftsAdapter;
import com.telnotec.celebapp.user.apihelpers.AuditHelper;
import com.telnotec.celebapp.user.apihelpers.CommonHelper;
import com.telnotec.celebapp.user.apihelpers.FirebaseHelper_New;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.SpecialGiftRequest;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.GetMediaResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.Gift;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.MediaData;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseMessage;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseUser;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.SpecialGift;
import com.telnotec.celebapp.user.datahelpers.Entities.UserVO;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.events.CelebFollowEvent;
import com.telnotec.celebapp.user.events.FCMNotificationEvent;
import com.telnotec.celebapp.user.events.GetGiftsEvent;
import com.telnotec.celebapp.user.events.GetMediaEvent;
import com.telnotec.celebapp.user.events.SingleCelebProfileEvent;
import com.telnotec.celebapp.user.events.SpecialGiftEvent;
import com.telnotec.celebapp.user.events.constants;
import com.telnotec.celebapp.user.firebase.FcmNotificationBuilder;
import com.telnotec.celebapp.user.fragments.GalleryRecyclerFragment;
import com.telnotec.celebapp.user.fragments.SendGiftFragment;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.telnotec.celebapp.user.utils.RecyclerViewItemClickListener;
import com.telnotec.celebapp.user.utils.StringUtils;
import com.telnotec.celebapp.user.utils.WrapContentDraweeView2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CelebProfileActivity extends BaseActivity{

    DatabaseReference celebprofileRef;
    /**
     * Each request code routes a permission answer to its own branch in
     * onRequestPermissionsResult.
     */
    private static final int AUD_PERMISSION_REQUEST_CODE = 123;
    private static final int VID_PERMISSION_REQUEST_CODE = 456;
    /**
     * Call type tags come from the "callType" extra and go into showChargesPopup; any value other
     * than CALL_TYPE_VIDEO is handled as an audio call in both places.
     */
    private final String CALL_TYPE_VIDEO = "CALL_TYPE_VIDEO";
    private final String CALL_TYPE_AUDIO = "CALL_TYPE_AUDIO";
    /**
     * Set from the "accesstoken" field of the response in getTwilioVideoCallTocken and handed to
     * UserVideoCallActivity; null until that response arrives.
     */
    private String twilioTocken;
    /**
     * Kept in a field so the anonymous listener in sendNotificationToCeleb can remove itself after
     * its first callback.
     */
    ValueEventListener valueEventListener;
    /**
     * Filled by sendNotificationToCeleb from the celeb's Firebase record and passed on as the
     * "celebFirebaseToken" extra; it stays null if that lookup has not run.
     */
    private String celebFirebaseToken = null;
    private final String TAG = "CelebProfileActivity";
    /**
     * Replaced by new lists on each non-empty media response, so an adapter built earlier keeps
     * the old list until setRecyclerAdapter runs again.
     */
    public List<MediaData> imagesList = new ArrayList<>();
    public List<MediaData> videosList = new ArrayList<>();
    /**
     * Set true once a non-empty media response has been split into the two lists.
     */
    private boolean isMediaResponseReceived = false;
    /**
     * One of "IMAGE", "VIDEO" or "GIFTS". The page listener and setGallery write it;
     * setRecyclerAdapter, setIcons and the grid tap handler read it to decide what a grid position
     * means.
     */
    public String selectedType = "IMAGE";
    /**
     * Created once by setTouchListener; the null check stops a second touch listener being stacked
     * on the grid each time the adapter is swapped.
     */
    private RecyclerViewItemClickListener recyclerViewItemClickListener;
    /**
     * A field for the same reason as valueEventListener: the listener in checkForCelebInFirebase
     * removes itself after its first data change.
     */
    com.firebase.client.ValueEventListener valueEventListener_celeb;
    /**
     * Null until the first successful GetGiftsEvent; the gifts branch of setRecyclerAdapter and
     * showPopupForSpecialGift both read it.
     */
    public  List<Gift> giftsList;
    private UserDAO userDAO;
    /**
     * The signed-in user, first read from UserDAO and then replaced by the user in each successful
     * follow or unfollow response, so follow checks see the latest followed list.
     */
    private User user;
    /**
     * Starts as the decoded intent extra and is replaced by the first celebrity of a successful
     * profile response.
     */
    private Celeb celebProfile;
    @BindView(R.id.img_profileCelebPic) WrapContentDraweeView2 img_profileCelebPic;
    @BindView(R.id.tv_profileCelebName) TextView tv_profileCelebName;
    @BindView(R.id.tv_profileCelebProfession) TextView tv_profileCelebProfession;
    @BindView(R.id.tv_profileCelebAbout) TextView tv_profileCelebAbout;
    @BindView(R.id.btn_videoCall) ImageView img_videoCall;
    @BindView(R.id.btn_audioCall) ImageView img_audioCall;
    @BindView(R.id.btn_chat) ImageView img_chat;
    @BindView(R.id.rv_galleryItems) RecyclerView rv_galleryItems;
    @BindView(R.id.img_images) ImageView img_images;
    @BindView(R.id.img_videos) ImageView img_videos;
    @BindView(R.id.img_gifts) ImageView img_gifts;
    @BindView(R.id.tabsLayout) TabLayout tabsLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.swipeToRefresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_follow) TextView tv_follow;

    /**
     * The gift message built in sendMessageToCeleb, held until the SpecialGiftEvent arrives and
     * sendGift writes it; a second gift started before that event overwrites it.
     */
    private FirebaseMessage message;
    /**
     * The gift dialog opened by showPopupForSpecialGift; validateAndSendGift dismisses it, so a
     * dialog must have been shown first.
     */
    SendGiftFragment sgf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celeb_profile);
        ButterKnife.bind(this);
        FirebaseApp.initializeApp(this);
        // The "celebProfile" extra is required: Gson returns null for a missing string, and the
        // next lines dereference celebProfile.
        celebProfile = new Gson().fromJson(getIntent().getStringExtra("celebProfile"), Celeb.class);
        userDAO = new UserDAO(this);
        // Stored user details must exist here, because user is used later without null checks by
        // the follow and block tests.
        user = userDAO.getUserDetails().getUser();
        // The progress dialog stays up until the media, gifts or profile handler dismisses it.
        processBar("Getting "+celebProfile.getCelebName()+" profile", false);
        // These three requests run together, and their answers may arrive in any order as
        // SingleCelebProfileEvent, GetMediaEvent and GetGiftsEvent.
        CommonHelper.getCelebrityProfile(this, celebProfile.getId());
        CommonHelper.getCelebMedia(this, celebProfile.getId());
        getSpecialGifts();
        celebprofileRef = FirebaseDatabase
                .getInstance()
                .getReferenceFromUrl("https://realtime-db.example/profiles/celebProfiles/" + celebProfile.getId());

        // The header is filled right away from the passed-in profile, so the screen is not blank
        // while the requests run; the later profile response does not rewrite these views.
        tv_profileCelebName.setText(celebProfile.getCelebName());
        setImage(celebProfile.getProfilePic(), img_profileCelebPic, 250);
        tv_profileCelebProfession.setText(celebProfile.getCelebIndustry());
        tv_profileCelebAbout.setText(celebProfile.getCelebAbout());
        tv_profileCelebProfession.setText(celebProfile.getCelebIndustry());
        // The icons only reflect the passed-in flags; requestForVideoCall and requestForAudioCall
        // test availability again on each tap.
        setOnlineOptions();

        // The dashboard's call icons open this screen with "callType" to go on to that call. It is
        // posted so the popup is shown once the window is attached.
        final String callType = getIntent().getStringExtra("callType");
        // savedInstanceState is null only on first creation, so a rotation or other recreation
        // does not start the call flow a second time.
        if (callType != null && savedInstanceState == null) {
            tv_follow.post(new Runnable() {
                @Override
                public void run() {
                    // tv_follow only stands in as a View argument; neither request method reads
                    // it.
                    if (CALL_TYPE_VIDEO.equals(callType)) requestForVideoCall(tv_follow);
                    else requestForAudioCall(tv_follow);
                }
            });
        }

        // Pull-to-refresh refetches profile and media but not gifts; OnCelebrityResponseReceived
        // turns the spinner off.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                CommonHelper.getCelebrityProfile(CelebProfileActivity.this, celebProfile.getId());
                CommonHelper.getCelebMedia(CelebProfileActivity.this, celebProfile.getId());
            }
        });

    }

    /**
     * Called after every media event, failed, empty or refreshed, so the adapter and tabs are
     * rebuilt each time with the current lists.
     */
    private void setViewPager() {
        // With autoRefresh true the TabLayout repopulates its tabs when setAdapter runs below,
        // which is what gives getTabAt three tabs to decorate.
        tabsLayout.setupWithViewPager(viewPager, true);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(new ScreenSlidePagerAdapter(getSupportFragmentManager()));
        // Keeps selectedType in step with the swiped page, using the same 0 image, 1 video, 2
        // gifts mapping as ScreenSlidePagerAdapter.getItem.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 1) {
                    selectedType = "VIDEO";
                } else if(position == 2){
                    selectedType = "GIFTS";
                } else {
                    selectedType = "IMAGE";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab indexes 0 to 2 come from the adapter count of 3. Changing getCount or the position
        // mapping means changing these icon lines too. The descriptions name the icon-only tabs.
        tabsLayout.getTabAt(0).setIcon(R.drawable.ic_gallery_active).setContentDescription("Photos");
        tabsLayout.getTabAt(1).setIcon(R.drawable.ic_video_gallery_inactive).setContentDescription("Videos");
        tabsLayout.getTabAt(2).setIcon(R.drawable.ic_gift_inactive).setContentDescription("Gifts");
        // SRC_IN paints the icon's opaque pixels in the given color: black for the selected tab,
        // gray for the one left.
        tabsLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if ((tab != null) && (tab.getIcon() != null))
                    tab.getIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if ((tab != null) && (tab.getIcon() != null))
                    tab.getIcon().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


    }



    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on return from the chat, call, gallery or buy-credits screens, so the
        // follow label is redrawn from user and a popup left open when that screen started is
        // closed.
        setFollowButton();
        dismissPopupWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    /**
     * The label text doubles as state: onFollow compares it with "Follow", so the two texts set
     * here decide whether a tap follows or opens the unfollow menu.
     */
    private void setFollowButton() {
        // A null followed list means not following, as in isNotBlockedAndFollowing.
        if(user.getMyFollowedCelebrities() != null && user.getMyFollowedCelebrities().contains(celebProfile.getId())) {
            tv_follow.setText("FOLLOWING");
            // The end-side arrow marks that a tap opens the unfollow menu.
            tv_follow.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    getResources().getDrawable(R.drawable.ic_down_arrow),
                    null);
        } else {
            tv_follow.setText("FOLLOW");
            tv_follow.setCompoundDrawables(
                    null,
                    null,
                    null,
                    null);
        }

    }

    private void setOnlineOptions() {
        img_videoCall.setImageResource(celebProfile.isAvailableForVideoCall() ? R.mipmap.ic_videocall_active : R.mipmap.ic_videocall_inactive);
        img_audioCall.setImageResource(celebProfile.isAvailableForVoiceCall() ? R.mipmap.ic_audiocall_active : R.mipmap.ic_audiocall_inactive);
    }

    /**
     * Checks run in order: blocked or not following, then the video availability flag, then camera
     * and microphone permission, and only then the charges popup.
     */
    @OnClick(R.id.btn_videoCall)
    public void requestForVideoCall(View view) {
        if(isNotBlockedAndFollowing()) {
            if (celebProfile.isAvailableForVideoCall()) {
                checkForVideoCallPermissions();
            } else {
                toastShort(celebProfile.getCelebName() + " is not in live for make video call");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case AUD_PERMISSION_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (permissions.length > 0) {
                    // grantResults[0] is the microphone answer, the only permission in this
                    // request.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        checkForAudioCallPermissions();
                    } else {
                        toastShort("Microphone permissions needed to make this call");
                    }
                }

                break;
            case VID_PERMISSION_REQUEST_CODE:
                // grantResults follows the order of the array in getPremissionsToMakeVideoCall:
                // index 0 is camera and index 1 is microphone.
                if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    // The check confirms both grants and opens the charges popup. If either was
                    // denied, the message below is shown and nothing is asked again.
                    checkForVideoCallPermissions();
                } else {
                    toastShort("Both camera and microphone permissions needed to make this call");
                }
                break;
        }
    }

    @OnClick (R.id.btn_audioCall)
    public void requestForAudioCall(View view) {
        // Unlike video, no permission is checked before the charges popup; proceeding from it
        // opens UserVoiceCallActivity directly.
        if(isNotBlockedAndFollowing()) {
            if (celebProfile.isAvailableForVoiceCall()) {
                showChargesPopup(CALL_TYPE_AUDIO);
            } else {
                toastShort(celebProfile.getCelebName() + " is not in live to make voice call");
            }
        }
    }

    /**
     * Shows a toast for each refusal, so callers only stop on false. Blocking is tested first: a
     * blocked user who also does not follow sees only the blocked message. A null blocked list
     * means nobody is blocked.
     */
    private boolean isNotBlockedAndFollowing() {
        if (celebProfile.getMyBlockedUsers() != null && celebProfile.getMyBlockedUsers().contains(user.getId())) {
            toastShort(celebProfile.getCelebName() + " has blocked you");
            return false;
        } else if(user.getMyFollowedCelebrities() == null || !user.getMyFollowedCelebrities().contains(celebProfile.getId())) {
            toastShort("You have to follow " + celebProfile.getCelebName() + " to proceed");
            return false;
        } else {
            return true;
        }
    }

    @OnClick (R.id.btn_chat)
    public void requestForChat(View view) {
        if(isNotBlockedAndFollowing()) {
            // The celeb goes to the chat screen as JSON under "celeb".
            startActivity(new Intent(this, ChatConversationActivity.class).putExtra("celeb", new Gson().toJson(celebProfile)));

        }
    }

    @OnClick(R.id.tv_follow)
    public void onFollow(View view) {
        try {
            // Matches "FOLLOW" from setFollowButton ignoring case; "FOLLOWING" fails the match and
            // opens the unfollow menu instead.
            if("Follow".equalsIgnoreCase(tv_follow.getText().toString())) {
                // The body holds user_id and celeb_id; the outcome comes back through
                // onFollowResponseReceived.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", user.getId());
                jsonObject.put("celeb_id", celebProfile.getId());
                CommonHelper.followCeleb(this, jsonObject);
            } else {
                showPopup(view);
            }
        } catch (Exception e){
            Log.e(TAG, "Error : onFollow :", e);
        }
    }

    /**
     * Only mi_unfollow acts; returning true marks every item click as handled.
     */
    private void showPopup(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.follow_menu, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.mi_unfollow) {
                    unfollowCeleb();
                }
                return true;
            }
        });
    }

    /**
     * Same body as a follow request; onFollowResponseReceived treats any event type other than
     * FOLLOW_EVENT as an unfollow.
     */
    private void unfollowCeleb() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", user.getId());
            jsonObject.put("celeb_id", celebProfile.getId());
            CommonHelper.unfollowCeleb(this, jsonObject);
        } catch (Exception e) {
            toastShort("Unable to process the request..");
            Log.e(TAG, "Error: "+ e.getLocalizedMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFCMNotificationResponseReceived(FCMNotificationEvent event) {
        try {
            JSONObject data = event.getRequestBody().getJSONObject("data");
            if("VIDEO_CALL_EVENT".equalsIgnoreCase(data.getString("media_type"))) {
                if("rejected".equalsIgnoreCase(data.getString("body"))) return;
                if(event.isSuccess()) {
                    startActivity(new Intent(this, UserVideoCallActivity.class)
                            .putExtra("twilioToken", twilioTocken)
                            .putExtra("celebProfile", new Gson().toJson(celebProfile))
                            .putExtra("celebFirebaseToken", celebFirebaseToken));
                } else {
                    toastShort("Unable to send request to Celeb. Please try again later!");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error : onFCMNotificationResponseReceived :", e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponseReceived(GetMediaEvent event) {
        try {
            GetMediaResponse response = event.getGetMediaResponse();
            if(event.isResponseReceived()) {
                // A null or empty response keeps the previous lists, so a refresh that returns
                // nothing leaves the old gallery in place.
                if (response == null || response.getData().size() <= 0) {
                    toastShort("No media available...");
                } else {
                    imagesList= new ArrayList<>();
                    videosList= new ArrayList<>();
                    for(MediaData mediaData : response.getData()) {
                        ("image".equalsIgnoreCase(mediaData.getType()) ? imagesList : videosList).add(mediaData);
                    }
                    isMediaResponseReceived = true;
                }
            }
            setViewPager();
            dismissProgressDialog();
        } catch (Exception e) {
            Log.e(TAG, "Error: onMediaResponseReceived:", e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftsResponseReceived(GetGiftsEvent event) {
        try {
            if(event.isSuccess()) {
                giftsList = event.getGiftsRespose().getGifts();
            }
            dismissProgressDialog();
        } catch (Exception e) {
            Log.e(TAG, "Error: onMediaResponseReceived:", e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowResponseReceived(CelebFollowEvent event) {
        try {
            if (event.isSuccess()) {
                if (event.getEventType().equals(constants.EventType.FOLLOW_EVENT)) {
                    toastShort("Now you are following " + celebProfile.getCelebName());

                    userDAO.saveUserDetails(new UserVO(event.getCelebFollowResponse().getUser()));
                    user = event.getCelebFollowResponse().getUser();
                } else {
                    toastShort("Now you are not following " + celebProfile.getCelebName());
                    userDAO.saveUserDetails(new UserVO(event.getCelebFollowResponse().getUser()));
                    user = event.getCelebFollowResponse().getUser();
                }
                setFollowButton();
            }
        } catch ( Exception e) {
            Log.e(TAG, "Error: onFollowResponseReceived:", e);
            toastShort("Something went wrong. Please try again...");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCelebrityResponseReceived(SingleCelebProfileEvent event) {
        dismissProgressDialog();
        try {
            if(swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
        }

        try{
            if(event.isSuccess() && event.getCelebProfilesResponse() != null && !event.getCelebProfilesResponse().getCelebrities().isEmpty()) {
                celebProfile = event.getCelebProfilesResponse().getCelebrities().get(0);
                onResume();
            } else {
                toastShort("Unable to get the celebrity profile. Please try again..!");
                finish();
            }
        } catch (Exception e) {
            toastShort("Unable to get the celebrity profile. Please try again..!");
            Log.e(TAG, "Error: OnCelebrityResponseReceived" + e.getLocalizedMessage());
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftResponseReceived(SpecialGiftEvent event) {
        try {
            if(event.isSuccess()) {
                sendGift();
            } else {
                toastShort("unable to send the GIFT...");
            }

        } catch (Exception e) {
            toastShort("unable to send the GIFT...");
            Log.e(TAG, "Error: onSendGiftResponseReceived: "+e.getLocalizedMessage());
        }
    }

    @OnClick({R.id.img_images, R.id.img_videos, R.id.img_gifts})
    public void setGallery(View view) {
        try {
            selectedType= view.getTag().toString();
            setRecyclerAdapter();
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage());
        }

    }

    /**
     * Exactly one icon gets its active drawable, matched against selectedType ignoring case.
     */
    private void setIcons() {
        img_images.setImageDrawable(getResources().getDrawable("IMAGE".equalsIgnoreCase(selectedType) ? R.drawable.ic_gallery_active : R.drawable.ic_gallery_inactive));
        img_videos.setImageDrawable(getResources().getDrawable("VIDEO".equalsIgnoreCase(selectedType) ? R.drawable.ic_video_gallery_active1 : R.drawable.ic_video_gallery_inactive));
        img_gifts.setImageDrawable(getResources().getDrawable("GIFTS".equalsIgnoreCase(selectedType) ? R.drawable.ic_gift_active : R.drawable.ic_gift_inactive));
    }

    /**
     * Rebuilds the grid for selectedType with three columns for media. The switch is
     * case-sensitive, so anything but exact "VIDEO" or "GIFTS" shows images.
     */
    private void setRecyclerAdapter() {
        setIcons();

        RecyclerView.Adapter adapter;
        GridLayoutManager gridLayoutManager;
        switch (selectedType) {
            case "VIDEO":
                // An empty list still gets an adapter, so the grid is cleared as well as the toast
                // shown.
                if(videosList.size() == 0) toastShort("No videos are uploaded");
                adapter = new GalleryItemsAdapter(this, videosList, "MEDIA_TYPE_VIDEO");
                gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
                break;
            case "GIFTS":
                // The gifts tab refetches gifts and shows those already received in the gifts
                // grid; before the first gifts arrive, the current grid stays.
                getSpecialGifts();
                if (giftsList != null) setGiftsRecycler();
                return;
            default:
                if(imagesList.size() == 0) toastShort("No photos are uploaded");
                adapter = new GalleryItemsAdapter(this, imagesList, "MEDIA_TYPE_IMAGE");
                gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        }

        setRecycler(adapter, gridLayoutManager);

    }

    /**
     * The result arrives later in onGiftsResponseReceived.
     */
    public void getSpecialGifts() {
        CommonHelper.getGifts(this);
    }

    /**
     * The touch listener is attached after the adapter, but setTouchListener only adds it the
     * first time.
     */
    private void setRecycler(RecyclerView.Adapter adapter, GridLayoutManager gridLayoutManager) {
        try {
            rv_galleryItems.removeAllViews();
            rv_galleryItems.setLayoutManager(gridLayoutManager);
            rv_galleryItems.setAdapter(adapter);

            setTouchListener(rv_galleryItems);
        } catch (Exception e) {
            Log.e(TAG, "Error: setRecyclerForGifts", e);
        }
    }

    /**
     * The click handler reads selectedType at tap time instead of capturing it, so one listener
     * serves all three grids. Positions index the current list directly: with imagesList holding 4
     * items, position 2 opens imagesList.get(2). An out-of-range position throws and is logged.
     */
    public void setTouchListener(RecyclerView recyclerView) {
        if (recyclerViewItemClickListener == null) {
            recyclerViewItemClickListener = new RecyclerViewItemClickListener(this, recyclerView, new RecyclerViewItemClickListener.OnItemClickListener() {
                @Override public void onItemClick(View view, int position) {
                    try {
                        if("GIFTS".equalsIgnoreCase(selectedType)) {
                            showPopupForSpecialGift(position);
                            return;
                        }

                        String mediaType = "IMAGE".equalsIgnoreCase(selectedType) ? "MEDIA_TYPE_IMAGE" : "MEDIA_TYPE_VIDEO";
                        if (mediaType.equalsIgnoreCase("MEDIA_TYPE_IMAGE")) {
                            openGalleryItemView(imagesList.get(position));
                        } else {
                            openGalleryItemView(videosList.get(position));
                        }
                    } catch (Exception e){
                        Log.e(TAG, "Error : RecyclerViewItemClickListener:" + e.getLocalizedMessage());
                    }
                }

                @Override public void onItemLongClick(View view, int position) {
                }
            });
            recyclerView.addOnItemTouchListener(recyclerViewItemClickListener);
        }
    }

    /**
     * Builds the chat message and the API request from the same Gift, but sends only the API
     * request now; message waits in its field for sendGift. messageText is stored as given.
     */
    public void sendMessageToCeleb(Gift giftRequest, String messageText) {
        try {
            message = new FirebaseMessage();

            SpecialGift firebaseGift = new SpecialGift();
            firebaseGift.setSpecialGiftImage(giftRequest.getFile());
            firebaseGift.setSpecialGiftName(giftRequest.getGiftName());
            firebaseGift.setSpecialGiftSubName(giftRequest.getGiftSubName());
            firebaseGift.setSpecialGiftCredits(giftRequest.getGiftValue());

            message.setSpecialGiftDetails(firebaseGift);

            message.setMessageText(messageText);
            String messageTime = StringUtils.getCurrentTime();
            message.setMessageTime(messageTime);
            message.setSenderName(user.getUserName());
            // The celeb is receiver and the user sender; sendGift files the message under
            // celebId_userId.
            message.setReceiverId(celebProfile.getId());
            message.setSenderId(user.getId());

            // Send gift request to API
            SpecialGiftRequest apiRequest = new SpecialGiftRequest();
            apiRequest.setGiftName(giftRequest.getGiftName());
            apiRequest.setFrom(user.getId());
            apiRequest.setTo(celebProfile.getId());
            apiRequest.setGiftSubName(giftRequest.getGiftSubName());
            apiRequest.setGiftValue(giftRequest.getGiftValue());
            // The gift's id is sent as imageId.
            apiRequest.setImageId(giftRequest.getId());
            AuditHelper.sendSpecialGift(this, apiRequest);
        } catch (Exception e) {
            Log.e(TAG, "Error: sendMessageToCeleb: ", e);
        }

    }

    /**
     * Blocked or non-following users return before the dialog is dismissed. A gift costing exactly
     * the available credits is allowed: with 100 credits a 100-credit gift is sent, while a
     * 120-credit gift shows the insufficient popup with "120 credits".
     */
    public void validateAndSendGift(Gift giftRequest, String encodedString) {
        if(isNotBlockedAndFollowing()) {
            sgf.dismiss();
            if (availableCredits >= giftRequest.getGiftValue()) {
                sendMessageToCeleb(giftRequest, encodedString);
            } else {
                showInsufficientCreditsPopup(giftRequest.getGiftValue() + " credits");
            }
        }
    }

    /**
     * Runs only after the API accepted the gift and uses message from the last sendMessageToCeleb.
     * Order: push under messages/celebId_userId, write notifications, notify the celeb unless
     * blocked, show the success popup, then subtract the gift's credits. Example: 200 credits and
     * a 75-credit gift leave 125.
     */
    private void sendGift() {
        try {
            // Send gift to Firebase
            FirebaseDatabase
                    .getInstance()
                    .getReference("messages")
                    .child(celebProfile.getId() + "_" + user.getId())
                    .push()
                    .setValue(message);

            FirebaseHelper_New.setNotifications(message, false, null);

            // The celeb's token is looked up in the cached chat-list profiles first, and Firebase
            // is read only when the celeb is not in that map.
            if(celebProfile.getMyBlockedUsers() == null || !celebProfile.getMyBlockedUsers().contains(user.getId())) {
                LinkedHashMap<String, FirebaseUser> chatListUsersProfiles = userDAO.getChatListUsersProfiles();
                if(chatListUsersProfiles !=null && chatListUsersProfiles.containsKey(celebProfile.getId())) {
                    sendGiftNotification(chatListUsersProfiles.get(celebProfile.getId()).getTocken());
                }  else {
                    checkForCelebInFirebase(message);
                }
            }

            showSuccessPopup(message.getSpecialGiftDetails().getSpecialGiftName());
            setAvailableCredits(availableCredits - message.getSpecialGiftDetails().getSpecialGiftCredits());
        } catch (Exception e) {
            Log.e(TAG, "Error: sendGift: " + e.getLocalizedMessage());
        }
    }

    /**
     * firebaseTocken is the celeb's token, from the chat-list cache or the celeb's Firebase
     * profile; this device's own instance token is sent with it.
     */
    private void sendGiftNotification(String firebaseTocken) {
        FcmNotificationBuilder.initialize()
                .buildNotification(
                        user.getUserName(),
                        "Special Gift",
                        user.getId(),
                        FirebaseInstanceId.getInstance().getToken(),
                        firebaseTocken,
                        constants.EventType.LIVE_CHAT)
                .send();
    }

    /**
     * Reads the celeb's profile once: the listener removes itself after the first onDataChange.
     * When no record exists the celeb is added through FirebaseHelper_New and no push goes out for
     * this gift.
     */
    private void checkForCelebInFirebase(FirebaseMessage messages) {
        Firebase celebProfileRef = new Firebase("https://realtime-db.example/profiles/celebProfiles/" + celebProfile.getId());
        valueEventListener_celeb = celebProfileRef.addValueEventListener(new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                FirebaseUser firebaseUser = dataSnapshot.getValue(FirebaseUser.class);
                if(firebaseUser == null)
                    FirebaseHelper_New.addCelebInFirebase(celebProfile);
                else {
                    // sendGift has already written the notifications once.
                    sendGiftNotification(firebaseUser.getTocken());
                }
                celebProfileRef.removeEventListener(valueEventListener_celeb);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });



    }

    /**
     * The gallery viewer gets the item as "MEDIA_DATA" and the celeb as "celeb", both as JSON.
     */
    public void openGalleryItemView(MediaData mediaData) {
        Intent intent = new Intent(this, GalleryItemViewActivity.class);
        Gson gson = new Gson();
        intent.putExtra("MEDIA_DATA", gson.toJson(mediaData)).putExtra("celeb", gson.toJson(celebProfile));
        startActivity(intent);
    }


    /**
     * Camera and microphone must both be granted already to reach the charges popup; otherwise one
     * system request asks for both.
     */
    private void checkForVideoCallPermissions () {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        if ((cameraPermission == PackageManager.PERMISSION_GRANTED) &&
                (audioPermission == PackageManager.PERMISSION_GRANTED)) {
            showChargesPopup(CALL_TYPE_VIDEO);
        } else {
            getPremissionsToMakeVideoCall();
        }
    }

    /**
     * After a grant, onRequestPermissionsResult calls this again so the check reruns.
     */
    private void checkForAudioCallPermissions() {
        int audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        if (audioPermission == PackageManager.PERMISSION_GRANTED) {
            getTwilioAudioCallTocken();

        } else {
            requestPermissionForMicrophone();
        }


    }

    private void getPremissionsToMakeVideoCall() {
        ActivityCompat.requestPermissions(CelebProfileActivity.this,
                new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                VID_PERMISSION_REQUEST_CODE);
    }

    private void requestPermissionForMicrophone() {
        ActivityCompat.requestPermissions(CelebProfileActivity.this,
                new String[] {Manifest.permission.RECORD_AUDIO},
                AUD_PERMISSION_REQUEST_CODE);
    }

    /**
     * Reads the celeb's profile once for its token, stores it in celebFirebaseToken and then
     * requests the call token; the listener removes itself whether or not a token was found.
     */
    private void sendNotificationToCeleb() {

        final DatabaseReference celebProfileRef = FirebaseDatabase
                .getInstance()
                .getReferenceFromUrl("https://realtime-db.example/profiles/celebProfiles/" + celebProfile.getId());
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                FirebaseUser firebaseUser = dataSnapshot.getValue(FirebaseUser.class);
                if (firebaseUser != null && firebaseUser.getTocken() != null) {
                    celebFirebaseToken = firebaseUser.getTocken();
                    getTwilioVideoCallTocken();
                } else {
                    if(firebaseUser == null) toastShort("Unable to get the User details to send invitation");
                    else if(twilioTocken == null) toastShort("Unable to get the Twilio token");
                    else if(firebaseUser.getTocken() == null) toastShort("Unable to send invitation to " + celebProfile.getCelebName());
                    else toastShort("Unable to get the Celeb firebase token");
                }
                celebProfileRef.removeEventListener(valueEventListener);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // Add post value event listener
        celebProfileRef.addValueEventListener(valueEventListener);
    }

    /**
     * Posts a JSON body to the token service. A response with "accesstoken" closes the charges
     * popup and opens UserVideoCallActivity; a response without that key throws, is only printed,
     * and leaves the popup open.
     */
    private void getTwilioVideoCallTocken() {
        final String finalIdentity = user != null ? user.getId() : "userId";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.videotoken.example/celebrity/videoToken",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            twilioTocken = responseObject.getString("accesstoken");
                            Log.d("CelebProfileActivity", "************/////////////////////*******   accesstoken received");
                            dismissPopupWindow();
                            startActivity(new Intent(CelebProfileActivity.this, UserVideoCallActivity.class)
                                    .putExtra("twilioToken", twilioTocken)
                                    .putExtra("celebProfile", new Gson().toJson(celebProfile))
                                    .putExtra("celebFirebaseToken", celebFirebaseToken));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                JSONObject postData = new JSONObject();
                try {
                    // identity : identity of the token's owner.
                    postData.put("identity", finalIdentity);
                    // The room name celebId_userId matches the key used for this pair's messages
                    // in sendGift.
                    postData.put("room", celebProfile.getId() + "_" + user.getId());
                    postData.put("device_token", celebProfile.getDeviceToken());
                    postData.put("platform", celebProfile.getPlatform());
                    postData.put("id", celebProfile.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                return postData.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        RequestQueueUtil.getRequestqueue(this).add(stringRequest);
    }


    private void getTwilioAudioCallTocken() {
    }

    /**
     * Gifts use a two-column grid, against three for media.
     */
    private void setGiftsRecycler() {
        setRecycler(new SpecialGiftsAdapter(this, giftsList), new GridLayoutManager(this, 2));
    }

    /**
     * position indexes the current giftsList; a null list or a bad position throws and is only
     * logged.
     */
    public void showPopupForSpecialGift(int position) {
        try {
            Gift gift = giftsList.get(position);
            sgf = new SendGiftFragment();
            Bundle args = new Bundle();
            args.putString("gift", new Gson().toJson(gift));
            sgf.setArguments(args);
            sgf.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            Log.e(TAG, "Error: showPopupForSpecialGift: ", e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the popupWindow field first, and only a second press leaves the screen.
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each page is a fresh GalleryRecyclerFragment with a "type" argument: 0 IMAGE, 1 VIDEO, 2
     * GIFTS, and any other position IMAGE. The state adapter keeps only saved state for pages off
     * screen and calls getItem again to rebuild them.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String type= "IMAGE";
            if(position ==1 )
                type = "VIDEO";
            else if(position ==2 )
                type = "GIFTS";

            Fragment galleryFragment = new GalleryRecyclerFragment();

            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            galleryFragment.setArguments(bundle);

            return galleryFragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * Hides the soft keyboard for the window the view belongs to; a null view throws and is only
     * logged.
     */
    public void hideKeyboard(View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e(TAG, "Error: hideKeyboard: "+e.getLocalizedMessage());
        }
    }

        /**
         * Uses a local PopupWindow, not the popupWindow field that onBackPressed checks. The
         * balance shown comes from credits stored through UserDAO, not from availableCredits,
         * which sendGift lowers right after this call.
         */
        private void showSuccessPopup(String giftName) {
            try {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.popup_successmessage, (ViewGroup) findViewById(R.id.popup_success));
                final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

                TextView tv_successMessage = (TextView) popupView.findViewById(R.id.tv_successMessage);
                String msgText = "A " + giftName + " has been send to " + celebProfile.getCelebName();

                tv_successMessage.setText(msgText);
                TextView yourBalance = (TextView) popupView.findViewById(R.id.balanceCredits);
                yourBalance.setText("CURRENT BALANCE - " + new UserDAO(this).getUserDetails().getUser().getCredits() + " credits");

                popupView.findViewById(R.id.img_popupClose)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view1) {
                                        popupWindow.dismiss();
                                    }
                                });

                popupView.findViewById(R.id.tv_done)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                // Done closes the popup and opens the chat with this celeb.
                                popupWindow.dismiss();
                                startActivity(new Intent(CelebProfileActivity.this, ChatConversationActivity.class).putExtra("celeb", new Gson().toJson(celebProfile)));
                            }
                        });

                popupWindow.showAtLocation(popupView, Gravity.CENTER, 00, 00);

        } catch (Exception e) {
            Log.e(TAG, "Error: showPopupForSpecialGift: ", e);
        }
    }

    /**
     * Fills the charges popup and wires its buttons; the rate shown is a fixed "50 credits/min".
     * Proceed needs availableCredits above 1: with 1 credit or less the popup closes and the
     * insufficient-credits popup opens with its default rate text.
     */
    private void showChargesPopup(final String callType) {
        try {
            View paymentConfirmationView = showPopup(R.layout.popup_payment_confirmation, R.id.popup_payment_confirmation, true);
            paymentConfirmationView.findViewById(R.id.img_popupClose)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissPopupWindow();
                        }
                    });

            setImage(celebProfile.getProfilePic(), (SimpleDraweeView) paymentConfirmationView.findViewById(R.id.img_popup_celebProfilePic), 80);
            ((TextView) paymentConfirmationView.findViewById(R.id.tv_popup_celebName))
                    .setText(celebProfile.getCelebName());

            ((TextView) paymentConfirmationView.findViewById(R.id.tv_popup_celebIndustry))
                    .setText(celebProfile.getCelebIndustry());

            ((ImageView) paymentConfirmationView.findViewById(R.id.img_popup_callType))
                    .setImageDrawable(getResources().getDrawable(CALL_TYPE_VIDEO.equals(callType) ? R.mipmap.ic_videocall_active : R.mipmap.ic_audiocall_active));

            ((TextView) paymentConfirmationView.findViewById(R.id.tv_popup_creditsCost))
                    .setText("50 credits/min");

            ((TextView) paymentConfirmationView.findViewById(R.id.tv_popup_availableBalance))
                    .setText("ACCOUNT BALANCE - " + availableCredits + " credits");


            paymentConfirmationView.findViewById(R.id.btn_cancel)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissPopupWindow();
                        }
                    });


            paymentConfirmationView.findViewById(R.id.btn_proceed)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (callType.equalsIgnoreCase(CALL_TYPE_VIDEO)) {
                                if (availableCredits > 1) {
                                    // The popup stays open until the token response arrives and
                                    // closes it.
                                    getTwilioVideoCallTocken();
                                } else {
                                    dismissPopupWindow();
                                    showInsufficientCreditsPopup();
                                }
                            } else {
                                if (availableCredits > 1) {
                                    // This branch leaves the popup open; onResume closes it when
                                    // the user comes back.
                                    startActivity(new Intent(CelebProfileActivity.this, UserVoiceCallActivity.class).putExtra("celebProfile", new Gson().toJson(celebProfile)));
                                } else {
                                    dismissPopupWindow();
                                    showInsufficientCreditsPopup();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "Error: showChargesPopup:", e);
            toastShort("Unable to make the call. Please try again later.!");
        }
    }


    /**
     * Default rate text used by the call flow.
     */
    private void showInsufficientCreditsPopup() {
        showInsufficientCreditsPopup("60 credits/min");
    }

    /**
     * requiredCredits is the text shown as required: a call's rate, or a gift's value.
     */
    private void showInsufficientCreditsPopup(String requiredCredits) {
        try {
            View paymentConfirmationView = showPopup(R.layout.popup_insufficient_credits, R.id.popup_insufficient_credits, false);
            paymentConfirmationView.findViewById(R.id.img_popupClose)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissPopupWindow();
                        }
                    });


            ((TextView) paymentConfirmationView.findViewById(R.id.tv_requiredbalance))
                    .setText(requiredCredits);



            paymentConfirmationView.findViewById(R.id.addcredits)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissPopupWindow();
                            // Opens the navigation screen on the fragment tagged "BUY CREDITS".
                            startActivity(new Intent(CelebProfileActivity.this,NavigationFragmentsActivity.class).putExtra("fragmentTagToLoad", "BUY CREDITS"));
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "Error: showChargesPopup:", e);
            toastShort("Unable to make the call. Please try again later.!");
        }
    }
}
