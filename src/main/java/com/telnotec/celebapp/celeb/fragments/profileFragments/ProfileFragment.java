/*
 * Shows a celebrity's profile screen: picture, name and about text from CelebDAO, a two-page pager
 * of image and video galleries, and an upload button. onActivityCreated loads the stored Celeb and
 * calls setViews, which fills the header, reloads the static image and video lists and rebuilds
 * the pager. The static selectedType ties the pieces together. Pager swipes and gallery-icon taps
 * write it, while the icons, the upload mime type, the list opened on item tap and the page
 * restored on rebuild all read it. EventBus handlers on the main thread reload lists and views
 * after uploads, media fetches, caption edits and pull-to-refresh.
 */
package com.telnotec.celebapp.celeb.fragments.profileFragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.BlockedUsersListActivity;
import com.telnotec.celebapp.celeb.activities.DashboardActivity;
import com.telnotec.celebapp.celeb.activities.GalleryItemViewActivity;
import com.telnotec.celebapp.celeb.apihelpers.CommonHelper;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.MediaData;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.GetMediaEvent;
import com.telnotec.celebapp.celeb.events.SingleCelebProfileEvent;
import com.telnotec.celebapp.celeb.events.UpdateMediaEvent;
import com.telnotec.celebapp.user.fragments.BaseFragment;
import com.telnotec.celebapp.celeb.fragments.UploadDialogFragment;
import com.telnotec.celebapp.celeb.uploadhelper.UploadEvent;
import com.telnotec.celebapp.celeb.uploadhelper.UploadUtil;
import com.telnotec.celebapp.user.utils.RecyclerViewItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment extends BaseFragment {
    /**
     * Static, so one value is shared by every ProfileFragment instance and outlives a recreated
     * view; it holds "IMAGE" or "VIDEO" and is always compared ignoring case.
     */
    protected static String selectedType = "IMAGE";
    /**
     * Static copies of the stored image and video lists, replaced wholesale whenever CelebDAO is
     * re-read; item taps index into them by grid position.
     */
    protected static List<MediaData> imagesList = new ArrayList<>();
    protected static List<MediaData> videosList = new ArrayList<>();
    private static final String TAG = "ProfileFragment";

    @BindView(R.id.rv_galleryView)
    RecyclerView rv_galleryView;

    @BindView(R.id.img_images)
    ImageView img_images;
    @BindView(R.id.img_videos)
    ImageView img_videos;

    @BindView(R.id.img_profileUserPic)
    SimpleDraweeView img_profileUserPic;
    @BindView(R.id.tv_profileUserName)
    TextView tv_profileUserName;
    @BindView(R.id.tv_profileUserProfession)
    TextView tv_profileUserProfession;
    @BindView(R.id.tv_profileUserAbout)
    TextView tv_profileUserAbout;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;

    @BindView(R.id.tabsLayout)
    TabLayout tabsLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Profile shown in the header; taken from CelebDAO at start and replaced by the first
     * celebrity of a refreshed profile response.
     */
    private Celeb celeb;
    private UploadDialogFragment uploadDailogFragment ;
    private CelebDAO celebDAO;
    /**
     * Created once in setRecyclerClickListeners; non-null means the touch listener is already
     * attached to rv_galleryView.
     */
    RecyclerViewItemClickListener recyclerViewItemClickListener;
    /**
     * Carried from the upload tap, across the permission request, to the library picker and the
     * file callback, so it must be set before requestFeaturePermission runs.
     */
    String mimeType = "image/*";

//<editor-fold desc="Initialization">

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "***** onActivityCreated");
        // The toolbar shows this screen's menu (blocked users, edit profile)
        setHasOptionsMenu(true);
        // CelebDAO must already hold celeb details: setViews and the refresh listener both
        // dereference celeb without a null check.
        celebDAO = new CelebDAO(context);
        celeb = celebDAO.getCelebDetails().getCeleb();

        setViews();

        // Pull-to-refresh asks again for both profile and media; the spinner set here is stopped
        // only in onRefreshProfile, when the profile event arrives, whether or not it succeeded.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh () {
                swipeToRefresh.setRefreshing(true);
                CommonHelper.getCelebrityProfile(context, celeb.getId());
                CommonHelper.getCelebMedia(context, celeb.getId());
            }
        });
    }

    private void setViews () {
        img_profileUserPic.setImageURI(celeb.getProfilePic());
        tv_profileUserName.setText(celeb.getCelebName());
        tv_profileUserAbout.setText(celeb.getCelebAbout());

        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        rv_galleryView.setLayoutManager(gridLayoutManager);

        // Lists come from local storage; setViews runs again after each profile refresh, so they
        // are re-read each time.
        imagesList = celebDAO.getImageList();
        videosList = celebDAO.getVideoList();
        setGalleryItems(imagesList, "image");

        // Called on every setViews; the null guard inside keeps it to a single touch listener.
        setRecyclerClickListeners();
        setViewPager();
        rootView.findViewById(R.id.focus).requestFocus();
    }

    //</editor-fold>

//<editor-fold desc="Click listener">
    @OnClick({R.id.img_images, R.id.img_videos})
    public void setGallery (View view) {
        // The tapped icon's tag names the type, and any tag other than IMAGE (ignoring case) picks
        // videosList; a view with no tag throws a NullPointerException that is caught and logged.
        try {
            selectedType = view.getTag().toString();
            List<MediaData> list = "IMAGE".equalsIgnoreCase(selectedType) ? imagesList : videosList;
            setGalleryItems(list, selectedType);
        } catch (Exception e) {
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
        }
    }

    private void setViewPager () {
        tabsLayout.setupWithViewPager(viewPager, true);
        viewPager.setAdapter(new ScreenSlidePagerAdapter(getChildFragmentManager()));
        // The page shown must be the one selectedType names, which taps and uploads go by
        viewPager.setCurrentItem("VIDEO".equalsIgnoreCase(selectedType) ? 1 : 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors getItem: page 1 is video, every other position image.
                if (position == 1) {
                    selectedType = "VIDEO";
                } else {
                    selectedType = "IMAGE";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tabs are built from the adapter's pages, so icons are set only after setAdapter;
        // getTabAt(1) relies on getCount returning 2.
        tabsLayout.getTabAt(0).setIcon(R.drawable.celeb_ic_gallery_active);
        tabsLayout.getTabAt(1).setIcon(R.drawable.celeb_ic_video_gallery_inactive);

        // The selected icon is tinted black and the unselected one gray; SRC_IN keeps the icon's
        // shape and replaces its colour.
        tabsLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getIcon() != null) {
                    tab.getIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getIcon() != null) {
                    tab.getIcon().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * Each page is a new GalleryRecyclerFragment told its type through the "type" argument. A
     * state pager adapter may destroy off-screen pages and call getItem again for the same
     * position, so the mapping position 1 = VIDEO must stay fixed.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String type = position == 1 ? "VIDEO" : "IMAGE";
            Fragment fragment = new GalleryRecyclerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private void setIcons () {
        // Each icon shows its active drawable only when selectedType matches its own type.
        img_images.setImageDrawable(context.getResources().getDrawable("IMAGE".equalsIgnoreCase(selectedType) ? R.drawable.celeb_ic_gallery_active : R.drawable.celeb_ic_gallery_inactive));
        img_videos.setImageDrawable(context.getResources().getDrawable("VIDEO".equalsIgnoreCase(selectedType) ? R.drawable.celeb_ic_video_gallery_active1 : R.drawable.celeb_ic_video_gallery_inactive));
    }

    private void setGalleryItems (List<MediaData> mediaDataList, String type) {
        try {
            // Icons are chosen from selectedType; an exception from the drawable lookup is logged,
            // not thrown.
            setIcons();

        } catch (Exception e) {
            Log.e(TAG, "Error: setGalleryItems: ", e);
        }
    }

    @OnClick(R.id.btn_upload)
    public void onUploadMediaMedia (View view) {
        Log.d(TAG, "***** onUploadMediaMedia");
        // The mime type follows the current tab: IMAGE picks images and any other value picks
        // videos; both branches dismiss the popup first.
        if("IMAGE".equalsIgnoreCase(selectedType)) {
            mimeType = "image/*";
            dismissPopupWindow();
        } else {
            mimeType = "video/*";
            dismissPopupWindow();
        }

        // Picking waits for the permission; onPermissionGranted then opens the library with the
        // mimeType saved here.
        requestFeaturePermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onPermissionGranted() {
        openPhoneLibrary(mimeType);
    }

    @Override
    protected void onFileSelected(Uri fileUri) {
        Log.d(TAG, "onFileSelected :  uri = "+fileUri);
        // A new dialog for each file; it receives the URI as a string, whether the pick was an
        // image, and the celebrity id.
        uploadDailogFragment = new UploadDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fileUri", fileUri.toString());
        bundle.putBoolean("isImageType", "image/*".equalsIgnoreCase(mimeType)? true : false);
        bundle.putString("celebId", celeb.getId());
        uploadDailogFragment.setArguments(bundle);
        uploadDailogFragment.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * The host must be a DashboardActivity, or the cast throws; the tag is the same one the menu's
     * edit item uses.
     */
    @OnClick(R.id.img_editButton)
    public void openEditProfile (View view) {
        ((DashboardActivity)context).replaceFragment(new EditProfileFragment(),"FRAGMENT_EDIT_PROFILE");
    }

    /**
     * MediaData travels as a Gson JSON string under the "mediaData" extra; the receiving activity
     * must parse that key back.
     */
    public void openGalleryItemView(MediaData mediaData) {
        Log.d(TAG, "***** openGalleryItemView");
        Intent intent = new Intent(context, GalleryItemViewActivity.class);
        intent.putExtra("mediaData", new Gson().toJson(mediaData));
        startActivity(intent);
    }

    private void setRecyclerClickListeners() {
        Log.d(TAG, "***** setRecyclerClickListeners");
        if(recyclerViewItemClickListener == null){
            RecyclerViewItemClickListener recyclerViewGalleryItemClickListener = new RecyclerViewItemClickListener(context,rv_galleryView, new RecyclerViewItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Example: selectedType "image" gives "MEDIA_TYPE_IMAGE" and
                        // imagesList.get(position); any other value reads videosList. The lists
                        // are read at tap time, so reloads by the event handlers take effect
                        // without re-attaching the listener.
                        String selected = "MEDIA_TYPE_" + (("IMAGE".equalsIgnoreCase(selectedType) ? "IMAGE" : "VIDEO"));
                        List<MediaData> selectedItems = "MEDIA_TYPE_IMAGE".equalsIgnoreCase(selected) ? imagesList : videosList;
                        MediaData mediaData = selectedItems.get(position);
                        openGalleryItemView(mediaData);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
            recyclerViewItemClickListener = recyclerViewGalleryItemClickListener;
            rv_galleryView.addOnItemTouchListener(recyclerViewItemClickListener);
        }
    }

//</editor-fold>

//<editor-fold desc="Toolbar methods">
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.celeb_option_menu_chatlist, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        Intent intent;
        // Handled items return true so the event stops here; others fall through to super.
        switch(item.getItemId()){
            case R.id.optionMenu_blockList:
                intent = new Intent(context, BlockedUsersListActivity.class);
                startActivity(intent);
                return true;
            case R.id.optionMenu_editProfile:
                ((DashboardActivity)context).replaceFragment(new EditProfileFragment(),"FRAGMENT_EDIT_PROFILE");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //</editor-fold>

//<editor-fold desc="Overridden methods">

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaUploaded (UploadEvent uploadEvent) {
        try {
            // Reloads both lists from storage, then selects the type just uploaded; any upload
            // type other than UPLOADID_PHOTOS counts as video. The pages are rebuilt so the grid
            // shows the new item.
            celebDAO = new CelebDAO(context);
            imagesList = celebDAO.getImageList();
            videosList = celebDAO.getVideoList();
            if (uploadEvent.getUploadType() != UploadUtil.UploadType.UPLOADID_PHOTOS) {
                selectedType = "VIDEO";
                setGalleryItems(videosList, selectedType);
            } else {
                selectedType = "IMAGE";
                setGalleryItems(imagesList, selectedType);
            }
            setViewPager();
        } catch (Exception e) {
            Log.e(TAG, "Error: "+ e.getLocalizedMessage());
        }
    }

    /**
     * The gallery as the server now has it (after a delete, for one): the lists are reloaded and
     * the pages rebuilt on the type shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaReceived (GetMediaEvent event) {
        // Uses the celebDAO set in onActivityCreated, so an event arriving before that would hit a
        // null DAO; setViewPager then restores the page from selectedType.
        imagesList = celebDAO.getImageList();
        videosList = celebDAO.getVideoList();
        setViewPager();
    }

    /**
     * A caption was changed; the stored lists have it, so items opened from the grid show it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaUpdated (UpdateMediaEvent event) {
        imagesList = celebDAO.getImageList();
        videosList = celebDAO.getVideoList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshProfile (SingleCelebProfileEvent event) {
        try {
            // Stopped first, so a failed or empty response still ends the refresh spinner.
            swipeToRefresh.setRefreshing(false);
            Log.d(TAG, "celebrity profile event handling");
            if (event.isSuccess() && event.getCelebProfilesResponse() != null && event.getCelebProfilesResponse().getCelebrities() != null) {
                // Only the first celebrity is used; an empty list throws
                // IndexOutOfBoundsException, which the catch logs, leaving the old profile on
                // screen.
                celeb = event.getCelebProfilesResponse().getCelebrities().get(0);
                // Re-runs setViews, which also reloads the stored lists and rebuilds the pager.
                setViews();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: onProfileReceived: "+e.getLocalizedMessage());
        }
    }

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.celeb_fragment_profile;
    }

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    //</editor-fold>
}
