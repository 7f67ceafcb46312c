/*
 * Shows one celebrity gallery item, either an image or a video, from JSON passed in the intent
 * extras, and lets the user buy it for 15 credits. onCreate reads the signed-in user and the
 * cached list of purchased media ids from UserDAO, picks the image or the video view from the
 * media type, and hides the blur overlay and options icon when the item is already bought. A
 * purchase runs showPopup, then showAlert, then purchaseMedia, which sends the request through
 * AuditHelper. The answer comes back as a MediaPurchaseEvent on the main thread, which records the
 * id locally and remotely and downloads the file once storage permission is held. In landscape the
 * title, name and caption bars are hidden, and Back returns to portrait before it leaves.
 */
package com.telnotec.celebapp.user.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.apihelpers.AuditHelper;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.MediaPurchaseRequest;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.MediaData;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.telnotec.celebapp.user.constants.URLConstants;
import com.telnotec.celebapp.user.datahelpers.Entities.UserVO;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.events.MediaPurchaseEvent;
import com.telnotec.celebapp.user.utils.WrapContentDraweeView2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryItemViewActivity extends BaseActivity {
    private static final String TAG = "GalleryItemViewActivity";
    @BindView(R.id.img_options)
    ImageView img_options;
    @BindView(R.id.img_userProfilePic)
    SimpleDraweeView img_userProfilePic;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.img_selectedImage)
    WrapContentDraweeView2 img_selectedImage;
    @BindView(R.id.vid_selectedVideo)
    VideoView vid_selectedVideo;
    @BindView(R.id.tv_photoCaption)
    TextView tv_photoCaption;
    @BindView(R.id.tv_photoUploadDate)
    TextView tv_photoUploadDate;
    @BindView(R.id.playButton)
    ImageView playButton;
    @BindView(R.id.view_blur)
    View blurView;
    private User user;
    private Celeb celebProfile;
    private MediaData mediaData;
    private Bundle bundle;
    /**
     * Starts true because onCreate starts a video right away, so the first toggle pauses it.
     */
    private boolean isPlaying = true;
    private UserDAO userDAO;
    /**
     * In-memory copy of the bought ids, read by onCreate, the prepared listener and purchaseMedia;
     * a successful purchase appends to it and writes it back both to UserDAO and to the remote
     * store.
     */
    private List<String> purchasedMediaIds;
    /**
     * Set only by setViewVisibility and read by onBackPressed to decide whether Back leaves the
     * screen or rotates it.
     */
    private boolean isLandScapeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_item_view);
        ButterKnife.bind(this);

        userDAO = new UserDAO(this);
        user = userDAO.getUserDetails().getUser();
        // Loaded once here; later purchase checks use this list, not storage.
        purchasedMediaIds = userDAO.getPurchasedMediaIds();

        this.bundle = getIntent().getExtras();

        // The extras must hold JSON strings under "celeb" and "MEDIA_DATA"; if the intent carries
        // no extras at all, getExtras returns null and this line throws.
        celebProfile = new Gson().fromJson(bundle.getString("celeb"), Celeb.class);
        mediaData = new Gson().fromJson(bundle.getString("MEDIA_DATA"), MediaData.class);

        setImage(celebProfile.getProfilePic(), img_userProfilePic, 80);
        tv_userName.setText(celebProfile.getCelebName());

        String mediaURL = mediaData.getFile();
        String mediaType = mediaData.getType();

        tv_photoCaption.setText(mediaData.getCaption());
        // The upload date label is always blanked.
        tv_photoUploadDate.setText("");

        // Only a type equal to "image", ignoring case, shows the image view; any other value, such
        // as "video", goes down the video path.
        if ("image".equalsIgnoreCase(mediaType)) {
            img_selectedImage.setImageURI(mediaURL);
            vid_selectedVideo.setVisibility(View.GONE);
        } else {

            vid_selectedVideo.setVideoURI(Uri.parse(mediaURL));
            img_selectedImage.setVisibility(View.GONE);
            // Playback is asked for before the player is prepared, so the progress dialog opened
            // next stays up until onPrepared dismisses it.
            vid_selectedVideo.start();
            processBar("Loading...", true);
            // Tapping the blur overlay toggles playback; setItemPurchased hides this overlay once
            // the item is bought.
            blurView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playController();
                }
            });

            vid_selectedVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // The loading dialog from processBar is closed here, whatever the purchase
                    // state.
                    dismissProgressDialog();
                    if (purchasedMediaIds.contains(mediaData.getId())) {
                        mp.setVolume(0, 0);
                        if (!purchasedMediaIds.contains(mediaData.getId()))
                            vid_selectedVideo.pause();
                        else {
                            // For a bought item, tapping the video itself also toggles playback,
                            // since the overlay that handles taps is hidden.
                            vid_selectedVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    playController();
                                }
                            });
                        }
                    }
                }
            });


            // Request audio focus for playback
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The focus listener has an empty body, so a later loss of focus does not pause or
            // mute the video.
            am.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                                     @Override
                                     public void onAudioFocusChange(int focusChange) {

                                     }
                                 },
// Use the music stream.
                    AudioManager.STREAM_MUSIC,
// Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        // Done after the views are filled, so a bought item shows without the overlay or the
        // purchase option.
        if (purchasedMediaIds.contains(mediaData.getId())) {
            setItemPurchased();
        }
    }

    /**
     * Flips isPlaying and shows playButton only while paused; starting from true, taps give pause,
     * play, pause and so on.
     */
    private void playController() {
        if (isPlaying) {
            isPlaying = false;
            vid_selectedVideo.pause();
            playButton.setVisibility(View.VISIBLE);
        } else {
            isPlaying = true;
            vid_selectedVideo.start();
            playButton.setVisibility(View.GONE);
        }

    }

    private void screenshotObservers() {
    }

    /**
     * Hides the overlay and the options icon, which together keep the content covered and the
     * purchase menu reachable.
     */
    private void setItemPurchased() {
        blurView.setVisibility(View.GONE);
        img_options.setVisibility(View.GONE);
    }

    @Override
    protected boolean isSubscribedToEvents() {
        // Returns true so this activity counts as an event subscriber; onPurchaseResponseReceived
        // depends on this.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    class CObs extends ContentObserver {


        public CObs(Handler handler) {
            super(handler);

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        processLayotChange(newConfig.orientation);
    }

    /**
     * Landscape gives GONE; portrait and any other orientation value give VISIBLE.
     */
    private void processLayotChange(int orientation) {
        int visibility = View.VISIBLE;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            visibility = View.GONE;
        }
        setViewVisibility(visibility);
    }

    private void setViewVisibility(int visibility) {
        // GONE is taken to mean landscape, so the flag follows the last visibility applied.
        isLandScapeView = View.GONE == visibility;
        findViewById(R.id.namebar).setVisibility(visibility);
        findViewById(R.id.captionLayout).setVisibility(visibility);
        findViewById(R.id.galleryItemView_titlebar).setVisibility(visibility);

    }

    @Override
    public void onBackPressed() {
        // In landscape the first Back press only asks for portrait; the activity finishes only on
        // a press made while the bars are visible.
        if (isLandScapeView)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Watches the path given to the constructor; on every event it deletes the file of the
     * reported name under DCIM/Screenshots on the UI thread and logs whether delete returned true.
     */
    class ScreenshotObserver extends FileObserver {

        public ScreenshotObserver(String path) {
            super(path);
        }

        @Override
        public void onEvent(int event, @Nullable final String path) {
            Log.d(TAG, " /***************************///// event  -=  " + event + "     //////*****************  path = " + path);
            // The try covers only posting the Runnable; an exception thrown inside run() is not
            // caught here.
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null path turns into the name "Screenshots/null", because string
                        // concatenation writes null as text.
                        Log.d(TAG, " /***************************///// event  -=       //////*****************  path = " + new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Screenshots/" + path).delete());
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "Error: Screenshot observer file delation : " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Inflates the gallery-item menu into a popup anchored at v; the buy item opens the
     * confirmation dialog, and every other item is consumed with no action.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.option_menu_galleryitem, popup.getMenu());

        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.mi_buy: {
                        showAlert();
                        return true;
                    }
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * Confirms the fixed 15-credit price; only the positive button goes on to purchaseMedia, while
     * Cancel just dismisses, and errors while building the dialog are only logged.
     */
    private void showAlert() {
        try {
            new AlertDialog.Builder(GalleryItemViewActivity.this)
                    .setTitle("Purchase")
                    .setMessage("This will cost you 15 Credits.")
                    .setPositiveButton("Purchase", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            purchaseMedia();
                        }
                    })
                    .setNegativeButton("Cancel", null /* OnClickListener */)
                    .create().show();
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Does nothing if the id is already bought; otherwise it needs at least 15 available credits,
     * so a balance of 14 ends at the toast and 15 sends the request.
     */
    private void purchaseMedia() {
        try {
            if (!purchasedMediaIds.contains(mediaData.getId())) {
                if (getAvailableCredits() >= 15L) {
                    MediaPurchaseRequest request = new MediaPurchaseRequest();
                    request.setFrom(user.getId());
                    request.setTo(celebProfile.getId());
                    request.setMediaCredits(15L);
                    request.setMediaId(mediaData.getId());
                    String mediaPurpose = mediaData.getType();
                    // "Image" in any case is sent as "photo"; other types such as "video" are sent
                    // unchanged.
                    request.setMediaType("Image".equalsIgnoreCase(mediaPurpose) ? "photo" : mediaPurpose);
                    request.setMediaUrl(mediaData.getFile());
                    // The result arrives later as a MediaPurchaseEvent handled by
                    // onPurchaseResponseReceived.
                    AuditHelper.purchaseMedia(this, request);
                } else {
                    toastShort("You dont have enough Credits to purchase this " + mediaData.getType());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: purchaseMedia:", e);
            toastShort("Unable to purchase the media");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseResponseReceived(MediaPurchaseEvent event) {
        // Shown when the event has no error text or when the handling below throws.
        String msg = "Unable to purchase the media. Please try again later!";
        try {
            if (event.isSuccess()) {
                // Starts the download first; if permission is missing, the request is raised and
                // the download waits for onRequestPermissionsResult.
                isWritePermissionGranted();
                purchasedMediaIds.add(mediaData.getId());
                // Writes the whole list under the user's id in the remote store, then saves the
                // same list to local storage.
                URLConstants.USER_PURCHASED_MEDIA_IDS.child(user.getId()).setValue(purchasedMediaIds);
                userDAO.setPurchasedMediaIds(purchasedMediaIds);
                setItemPurchased();
                // Replaces the saved user details with the user object carried in the purchase
                // response.
                UserVO userVO = new UserVO(event.getResponse().getUser());
                userDAO.saveUserDetails(userVO);
            } else {
                if (event.getVolleyError() != null) {
                    msg = event.getVolleyError();
                }
                toastShort(msg);
            }
        } catch (Exception e) {
            toastShort(msg);
            Log.e(TAG, "Error: onPurchaseResponseReceived: " + e.getLocalizedMessage());
        }
    }

    /**
     * Acts rather than answers: it downloads when write permission is held, or asks for read and
     * write together with request code 3541.
     */
    private void isWritePermissionGranted() {
        if (ContextCompat.checkSelfPermission(GalleryItemViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            downloadFile();
        } else {
            ActivityCompat.requestPermissions(GalleryItemViewActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    3541);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Make sure it's our original write storage request
        if (requestCode == 3541) {
            // Checks the current permission state rather than grantResults; when granted, calling
            // isWritePermissionGranted again now reaches downloadFile.
            if (ContextCompat.checkSelfPermission(GalleryItemViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED) {
                toastShort("Need permission to download the file");
            } else {
                isWritePermissionGranted();
            }
        }
    }

    private void downloadFile() {
        //The Download Manager
        try {
            // The caption becomes the file name, so caption "Beach" of type image is saved as
            // Download/CelebApp/images/Beach.jpeg and a video captioned "Clip" as
            // Download/CelebApp/videos/Clip.mp4.
            String filename = mediaData.getCaption() + ("image".equalsIgnoreCase(mediaData.getType()) ? ".jpeg" : ".mp4");
            String subFolder = "image".equalsIgnoreCase(mediaData.getType()) ? "images/" : "videos/";
            String mUrl = mediaData.getFile();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUrl));
            request.setDescription(mediaData.getCaption());
            // The notification title is the media id, not the caption.
            request.setTitle(mediaData.getId());
            request.allowScanningByMediaScanner();
            //Notify user when download is completed
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    "CelebApp/" + subFolder + filename);

            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // The download id returned by enqueue is not kept, so the download is never tracked
            // afterward.
            manager.enqueue(request);
        } catch (Exception e) {
            Log.e(TAG, "Error: downloadFile : " + e.getLocalizedMessage());
        }
    }


    /**
     * Starts a background HandlerThread and registers an observer on external images, including
     * descendant URIs; each change to a single image is looked up and its display name and file
     * path are logged.
     */
    private void contentObserver() {


        HandlerThread handlerThread = new HandlerThread("content_observer");
        handlerThread.start();
        final Handler handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };


        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, new ContentObserver(handler) {

            @Override
            public boolean deliverSelfNotifications() {
                Log.d(TAG, "deliverSelfNotifications");
                return super.deliverSelfNotifications();
            }

            @Override
            public void onChange(boolean selfChange) {

                super.onChange(selfChange);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                Log.d(TAG, "onChange " + uri.toString());
                // Accepts only one item's URI, the collection URI plus "/" and digits such as
                // ".../media/42", and skips changes reported on the collection itself.
                if (uri.toString().matches(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/[0-9]+")) {
                    Cursor cursor = null;
                    try {
                        cursor = getContentResolver().query(uri, new String[]{
                                MediaStore.Images.Media.DISPLAY_NAME,
                                MediaStore.Images.Media.DATA
                        }, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            Log.d(TAG, "screen*************************///////////////////////////////  shot added " + cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)) + " " + cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                        }
                    } finally {
                        // The cursor is closed in finally, so a failing query or read still
                        // releases it.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                super.onChange(selfChange, uri);
            }
        });
    }
}
