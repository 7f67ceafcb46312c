/*
 * Shows one of the celeb's gallery items, which arrives as a JSON MediaData extra, and lets its
 * caption be edited or the item be deleted. onCreate fills the header from the stored celeb
 * profile. It then shows the file as an image or, for any other type, plays it as a video that is
 * paused and resumed by tapping. The options popup either turns the date view into an UPDATE
 * button that sends a caption change through CommonHelper, or confirms and sends a delete. The
 * results come back as UpdateMediaEvent and DeleteMediaEvent on the main thread. In landscape the
 * surrounding bars are hidden, and back returns to portrait first.
 */
package com.telnotec.celebapp.celeb.activities;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.apihelpers.CommonHelper;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.UpdateMediaRequest;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.MediaData;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.DeleteMediaEvent;
import com.telnotec.celebapp.celeb.events.UpdateMediaEvent;
import com.telnotec.celebapp.celeb.services.CompressImageService;
import com.telnotec.celebapp.celeb.uploadhelper.UploadUtil;
import com.telnotec.celebapp.celeb.utils.TextValidators;
import com.telnotec.celebapp.celeb.utils.WrapContentDraweeView2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryItemViewActivity extends BaseActivity {

    private static final String TAG = "GalleryItemViewActivity";
    @BindView(R.id.img_userProfilePic) SimpleDraweeView img_userProfilePic;
    @BindView(R.id.tv_userName) TextView tv_userName;
    @BindView(R.id.img_selectedImage) WrapContentDraweeView2 img_selectedImage;
    @BindView(R.id.vid_selectedVideo) VideoView vid_selectedVideo;
    @BindView(R.id.et_photoCaption) EditText et_photoCaption;
    @BindView(R.id.tv_photoUploadDate) TextView tv_photoUploadDate;
    @BindView(R.id.playButton) ImageView playButton;
    private Celeb celebProfile;
    private String fileUri;
    private String mediaId;
    private UploadUtil.UploadType uploadType;
    /**
     * Starts true because a video begins playing in onCreate; the tap handler flips it along with
     * the play-button overlay.
     */
    private boolean isPlaying = true;
    private MediaData mediaData;
    private Bundle bundle;
    /**
     * True while the bars are hidden for landscape; onBackPressed reads it.
     */
    private boolean isLandScapeView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.celeb_activity_gallery_item_view);
        ButterKnife.bind(this);

        bundle = getIntent().getExtras();
        // Assumes the celeb details are already stored; if they are not, onCreate ends here with
        // an exception.
        celebProfile = new CelebDAO(this).getCelebDetails().getCeleb();

        // The intent must carry a mediaData JSON string in its extras; without it, this line or
        // the reads below throw.
        mediaData = new Gson().fromJson(bundle.getString("mediaData"), MediaData.class);
        img_userProfilePic.setImageURI(celebProfile.getProfilePic());
        tv_userName.setText(celebProfile.getCelebName());

        fileUri = mediaData.getFile();
        mediaId = mediaData.getId();
        String type = mediaData.getType();
        et_photoCaption.setText(mediaData.getCaption());
        tv_photoUploadDate.setText("Not received from the server");
        // Only a type equal to "image", ignoring case, shows a picture, so "IMAGE" gives a photo;
        // any other value, including null, takes the video branch.
        if ("image".equalsIgnoreCase(type)) {
            // The upload type is read only when the edit button carries the UPLOAD label.
            uploadType = UploadUtil.UploadType.UPLOADID_PHOTOS;
            img_selectedImage.setImageURI(fileUri);
            vid_selectedVideo.setVisibility(View.GONE);
        } else {
            uploadType = UploadUtil.UploadType.UPLOADID_VIDEO;
            vid_selectedVideo.setVideoURI(Uri.parse(fileUri));
            img_selectedImage.setVisibility(View.GONE);
            // VideoView begins playback once the file is prepared, so calling start before
            // preparation finishes is enough.
            vid_selectedVideo.start();

            // The loading dialog stays open until onPrepared below dismisses it.
            processBar("Loading...", true);
            vid_selectedVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    dismissProgressDialog();
                }
            });
            vid_selectedVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
            });

            // setting the sound after video play

            AudioManager audioManager;
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

            // Requests lasting music-stream focus; the listener does nothing when focus changes
            // later.
            audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            if (audioManager != null) {
                // Routes the audio to the loudspeaker.
                audioManager.setSpeakerphoneOn(true);
            }

            // No media controller is attached, so the tap handler above is the only playback
            // control.
            vid_selectedVideo.setMediaController(null);
        }
        // Starts in read-only mode: the caption and date views are disabled and the date text is
        // cleared.
        setUIForViewing(mediaData.getCaption());

    }

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    @OnClick(R.id.img_options)
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.celeb_option_menu_galleryitem, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.mi_edit:
                        setViewForEditing("UPDATE");
                        break;
                    case R.id.mi_delete:
                        askForConfirmation();
                        break;
                }
                return true;
            }
        });
    }

    private void setViewForEditing(final String buttonText) {
        et_photoCaption.requestFocus();
        et_photoCaption.setEnabled(true);
        tv_photoUploadDate.setEnabled(true);
        // The date view doubles as the action button, and its label also selects the action when
        // it is clicked.
        tv_photoUploadDate.setText(buttonText);
        tv_photoUploadDate.setTextColor(getResources().getColor(R.color.black));
        tv_photoUploadDate.setBackground(getResources().getDrawable(R.drawable.celeb_shape_roundedges_yellow));
        // Each time editing starts, a new listener replaces the earlier one; once setUIForViewing
        // disables the view again, taps on it are ignored.
        tv_photoUploadDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "start uploading");
                // A null result from the validator ends the click without sending anything.
                String caption = TextValidators.getString(et_photoCaption, "Please enter any caption file");
                if (caption == null)
                    return;
                // The UPLOAD label hands the file to the compression service and closes the
                // screen; any other label sends a caption update for the current mediaId.
                if ("UPLOAD".equalsIgnoreCase(buttonText)) {
                    CompressImageService.startImageCompressService(GalleryItemViewActivity.this, fileUri, uploadType, celebProfile.getId(), caption);
                    finish();
                } else {
                    UpdateMediaRequest updateMediaRequest = new UpdateMediaRequest();
                    updateMediaRequest.setGalleryId(mediaId);
                    updateMediaRequest.setCaption(caption);
                    CommonHelper.updateMediaFile(GalleryItemViewActivity.this, updateMediaRequest);
                    // The screen goes back to read-only at once with the caption held in
                    // mediaData; the UpdateMediaEvent handler later shows the caption returned by
                    // the server.
                    setUIForViewing(mediaData.getCaption());
                }
            }
        });
    }

    private void setUIForViewing(String caption) {
        tv_photoUploadDate.setText("");
        tv_photoUploadDate.setTextColor(getResources().getColor(R.color.ash));
        tv_photoUploadDate.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        tv_photoUploadDate.setEnabled(false);
        et_photoCaption.setEnabled(false);
        et_photoCaption.setText(caption);
    }

    private void askForConfirmation() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Are you sure want to delele the file?");
        alertDialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // onDeleteResponseReceived dismisses this dialog on every path, including its
                // catch.
                processBar("Deleting file...", false);
                CommonHelper.deleteMediaFire(GalleryItemViewActivity.this, mediaId);
            }
        });
        alertDialog.setNegativeButton("Canecel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMediaResponseReceiveed(UpdateMediaEvent updateMediaEvent) {
        if (updateMediaEvent.isSuccess()) {
            toastShort("Successfully updated.");
            // On success the caption shown is the one in the server's response, not the text that
            // was typed.
            setUIForViewing(updateMediaEvent.getUploadMediaResponse().getData().getCaption());
        } else {
            toastShort("Unabel to update the media. Please try again.!");
            dismissProgressDialog();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback is delivered only when the activity handles configuration changes itself;
        // otherwise Android recreates the activity and onCreate runs again.
        int currentOrientation = newConfig.orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setOrientationView(View.GONE);
        } else {
            setOrientationView(View.VISIBLE);
        }


    }

    private void setOrientationView(int visibility) {
        // Hidden bars are taken to mean landscape: GONE sets the flag and VISIBLE clears it.
        isLandScapeView = View.GONE == visibility;
        findViewById(R.id.namebar).setVisibility(visibility);
        findViewById(R.id.captionLayout).setVisibility(visibility);
        findViewById(R.id.galleryItemView_titlebar).setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back forces portrait instead of leaving, and the resulting configuration
        // change clears the flag, so the next back closes the screen. The orientation then stays
        // locked to portrait.
        if (isLandScapeView)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onDeleteResponseReceived(DeleteMediaEvent deleteMediaEvent) {
        try {
            if (deleteMediaEvent.isSuccess()) {
                toastShort("File deleted successfully...");
                // Requests the celeb's media list again before closing, so the deletion shows up
                // once that response arrives.
                CommonHelper.getCelebMedia(this, celebProfile.getId());
                finish();
            } else {
                // Uses the server's error text when present, otherwise a generic retry message,
                // and the screen stays open.
                String msg = deleteMediaEvent.getErrorMessage() != null ? deleteMediaEvent.getErrorMessage() :
                        "Unable to delete the file. Please try again";
                toastShort(msg);
            }
            dismissProgressDialog();
        }catch (Exception e){
            toastShort("Something went wrong. Please try again..!");
            Log.e(TAG,"Error: onDeleteResponseReceived: ",e);
            dismissProgressDialog();
        }
    }
}
