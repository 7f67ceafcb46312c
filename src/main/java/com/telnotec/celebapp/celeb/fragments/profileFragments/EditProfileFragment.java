/*
 * Lets a celeb edit the profile held in local storage and send the changes. onActivityCreated
 * reads the celeb from CelebDAO, fills the form and keeps the picture URI and social links in
 * fields. Tapping the picture chooser asks for storage permission, and onPermissionGranted then
 * opens an image picker whose result reaches onFileSelected. saveChanges validates the form, shows
 * a progress dialog and hands an EditProfileRequest to CompressImageService as a profile-picture
 * upload. The outcome arrives later as an UploadEvent on the event bus, and
 * onEditProfileResponseReceived dismisses the dialog and reports it.
 */
package com.telnotec.celebapp.celeb.fragments.profileFragments;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.DashboardActivity;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.EditProfileRequest;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.user.fragments.BaseFragment;
import com.telnotec.celebapp.celeb.services.CompressImageService;
import com.telnotec.celebapp.celeb.uploadhelper.UploadEvent;
import com.telnotec.celebapp.celeb.uploadhelper.UploadUtil;
import com.telnotec.celebapp.celeb.utils.TextValidators;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hbb20.CountryCodePicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The bound views are filled by EditProfileFragment_ViewBinding and set back to null by its
 * unbind.
 */
public class EditProfileFragment extends BaseFragment{
    @BindView(R.id.userProfilePic)
    SimpleDraweeView img_celebProfilePic;
    @BindView(R.id.et_editName)
    EditText et_name;
    @BindView(R.id.et_editEmail)
    EditText et_email;
    @BindView(R.id.et_editPhoneNumber)
    EditText et_phoneNumber;
    @BindView(R.id.et_countryCode)
    CountryCodePicker et_countryCode;
    @BindView(R.id.et_editAbout)
    EditText et_about;

    private final static String TAG ="EditProfileFragment";

    /**
     * Set in onActivityCreated. saveChanges reads its id, so a save before that point fails and
     * ends in the error toast.
     */
    private Celeb celeb;
    /**
     * Holds the stored picture URI at first and the picked file's URI after a selection. Whichever
     * it holds at save time goes into the request.
     */
    private String profilePicUri;
    /**
     * The social links are never edited on this screen. The stored celeb's links are sent again
     * with every save; these values are replaced by them in onActivityCreated.
     */
    private String twitterLink = "www.twitter.com";
    private String facebookLink = "www.facebook.com";
    private String instaLink = "www.instagram.com";
    private String googleLink = "www.google.com";
    private String pinterestLink = "www.pinterest.com";

    public EditProfileFragment(){
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The celeb is read again each time this runs, so unsaved edits from an earlier visit are
        // dropped and the form shows the stored values.
        celeb = new CelebDAO(context).getCelebDetails().getCeleb();
        profilePicUri = celeb.getProfilePic();
        twitterLink = celeb.getCelebTwitterLink();
        facebookLink = celeb.getCelebFacebookLink();
        instaLink = celeb.getCelebInstagramLink();
        googleLink = celeb.getCelebGoogleLink();
        pinterestLink = celeb.getCelebPinterestLink();
        img_celebProfilePic.setImageURI(celeb.getProfilePic());
        et_name.setText(celeb.getCelebName());
        et_email.setText(celeb.getCelebMail());
        // The phone field is registered with the picker before setFullNumber. The picker can then
        // split the stored full number into a selected country code and the local digits shown in
        // et_phoneNumber.
        et_countryCode.registerCarrierNumberEditText(et_phoneNumber);
        et_countryCode.setNumberAutoFormattingEnabled(true);
        et_countryCode.setFullNumber(celeb.getCelebNumber());
        et_about.setText(celeb.getCelebAbout());
        // Lets long about text scroll inside the field itself. The touch listener below keeps the
        // parent from taking that scroll.
        et_about.setMovementMethod(new ScrollingMovementMethod());
        rootView.findViewById(R.id.profilePicChooser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker does not open here. It opens from onPermissionGranted once the
                // permission is held.
                EditProfileFragment.this.requestFeaturePermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        // Lets the about field scroll inside the scrolling parent while it has focus
        et_about.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (et_about.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking removes the pointer index bits, so the action can be compared with
                    // the plain constants.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            // Lifting the finger hands interception back to the parent. Every
                            // action returns false so the EditText still handles it.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected boolean isSubscribedToEvents() {
        // Returns true to ask for event bus subscription. Upload results reach this fragment only
        // through onEditProfileResponseReceived.
        return true;
    }

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.celeb_fragment_edit_profile;
    }

    @Override
    protected void onPermissionGranted() {
        // The MIME wildcard limits the picker to images of any format.
        openPhoneLibrary("image/*");
    }

    @Override
    protected void onFileSelected(Uri uri) {
        Log.d(TAG,"onFileSelected :  uri = "+uri);
        // Only the URI string is kept here. Nothing is compressed or uploaded until saveChanges
        // runs.
        profilePicUri = uri.toString();
        img_celebProfilePic.setImageURI(profilePicUri);
    }

    @OnClick(R.id.tv_editProfileSave)
    public void saveChanges(View view) {
        try {
            // Each validator returns null for input it rejects. All four checks must pass before
            // any request is built.
            String name = TextValidators.getValidName(et_name);
            String email = TextValidators.getValidEmail(et_email);
            String about = TextValidators.getString(et_about,"Please say something about you");
            if ((name != null) && (email != null) && (et_countryCode.isValidFullNumber()) && (about != null)) {

                ((DashboardActivity)context).processBar("Updating your profile...",false);
                EditProfileRequest request = new EditProfileRequest();
                request.setId(celeb.getId());
                request.setProfilePic(profilePicUri);
                request.setName(name);
                request.setEmail(email);
                // Sends the full international number with a leading plus, not just the digits
                // typed in the field.
                request.setPhoneNumber(et_countryCode.getFullNumberWithPlus());
                request.setAbout(about);
                // The stored links are sent back unchanged, so a save keeps them as they were.
                request.setGoogleLink(googleLink);
                request.setFacebookLink(facebookLink);
                request.setTwitterLink(twitterLink);
                request.setInstagramLink(instaLink);
                request.setPinterestLink(pinterestLink);
                // The service compresses and uploads the picture with this request. The reply
                // comes back as an UploadEvent of the profile-picture type.
                CompressImageService.startImageCompressService(context, UploadUtil.UploadType.UPLOADID_PROFILE_PIC,request);
            }else {
                // When validation fails, only the phone check sets an error on its field from
                // here.
                if (!et_countryCode.isValidFullNumber()) {
                    et_phoneNumber.setError("Enter valid number");
                }
            }
        } catch (Exception e) {
            // Any exception, such as a context that is not a DashboardActivity, ends in a toast
            // and a log entry instead of a crash.
            toastShort("Something went wrong. Please try again later.!");
            Log.e(TAG, "Error: saveChanges:",e);
        }
    }

    /**
     * This runs on the main thread because it touches dialogs, toasts and the nav view. Only a
     * completed upload carries the server's reply; a failed, cancelled or unstarted one does not.
     * Gallery uploads are left alone. Every other branch dismisses the progress dialog shown by
     * saveChanges.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditProfileResponseReceived(UploadEvent event){
        try {
            // An event with no upload id passes this check, so it is handled as a profile result.
            if (event.getUploadId() != null && !event.isOfType(UploadUtil.UploadType.UPLOADID_PROFILE_PIC))
                return;
            if (event.getResponse() != null) {
                ((DashboardActivity)context).dismissProgressDialog();
                toastShort("Successfully updated the profile");
                ((DashboardActivity)context).setNavView();
            }else{
                ((DashboardActivity)context).dismissProgressDialog();
                toastShort("Unable to update the profile. Please try again later.!");
            }
        } catch (Exception e) {
            ((DashboardActivity)context).dismissProgressDialog();
            toastShort("Something went wrong. Please try again");
            Log.e(TAG, "Error: onEditProfileResponseReceived:",e);
        }
    }
}
