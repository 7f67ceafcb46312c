/*
 * Runs the About screen: three tappable entries each open a full-screen popup, one for Contact Us
 * and two showing static policy text from string resources. The Contact Us popup checks the
 * description and attaches a screenshot URI if one was picked. It then hands the request to
 * CompressImageService, and the reply comes back as a CommonResponse on the EventBus, which closes
 * the host's progress bar. Picking a screenshot goes from a storage permission check to the system
 * chooser to onActivityResult, which stores the URI in fileUrl and previews it. Each popup's back
 * button clears fileUrl, and so does a successful reply.
 */
package com.telnotec.celebapp.user.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.NavigationFragmentsActivity;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.telnotec.celebapp.celeb.services.CompressImageService;
import com.telnotec.celebapp.user.uploadhelper.UploadUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AboutFragment extends BaseFragment {

    private final String TAG = "AboutFragment";
    /**
     * Request code for the storage permission request; onRequestPermissionsResult reacts only to
     * this value.
     */
    private static final int PERMISSION_CODE = 157;
    /**
     * Request code for the screenshot chooser; onActivityResult ignores results under any other
     * code.
     */
    private static final int SCREENSHOT_CHOOSER = 411;
    /**
     * This class's own popup handle, separate from BaseFragment's private one. It holds only the
     * latest popup opened here, so dismissPopupWindow closes that one.
     */
    private PopupWindow popupWindow;
    /**
     * Content URI string of the picked screenshot. It is cleared when a popup's back button is
     * pressed or a request succeeds, so an image picked for one contact request is not attached
     * to the next.
     */
    private String fileUrl = null;
    /**
     * Preview image of the current Contact Us popup. It is null until the first such popup is
     * built, which is why onActivityResult checks it.
     */
    private ImageView screenshot;
    private ProgressDialog progressDialog;


    @Override
    protected int getFragmentLayoutID() {
        return R.layout.fragment_about;
    }

    @OnClick(R.id.tv_contactUs)
    public void onContactUs(View view) {
        // setView wires the back button, so contactus_layout must contain btn_back as well as
        // btn_next, et_description and img_screenshot.
        final View layoutView = setView(R.layout.contactus_layout, R.id.contactUs);
        layoutView.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = ((EditText) layoutView.findViewById(R.id.et_description)).getText().toString();
                // An empty description stops here with a toast and no request is sent. The popup
                // stays open for the user to fill in.
                if (msg == null || msg.isEmpty()) {
                    toastShort("Please add your reason to contact us");
                    return;
                }

                try {
                    JSONObject params = new JSONObject();
                    params.put("description", msg);

                    // The file key is added only when a screenshot was picked and not cleared
                    // since.
                    if (fileUrl != null && !fileUrl.isEmpty()) {
                        params.put("file", fileUrl);
                    }

                    ((NavigationFragmentsActivity) context).processBar("Sending Request...", false);

                    // Passing the popup's view hides the keyboard in the popup window, where the
                    // description was typed, not in the fragment's root window.
                    hideKeyboard(layoutView);

                    // The parameters and upload type go to the compression service. Completion is
                    // handled by onUplaodResponseReceived, which also dismisses the progress bar
                    // started above.
                    CompressImageService.startImageCompressService(context,
                            UploadUtil.UploadType.CONTACT_US,
                            params);

                } catch (Exception e) {
                    // Failures from building the JSON, casting the host activity or starting the
                    // service end here with a toast, and the popup stays open.
                    Log.e(TAG, "Error: contact us service call: " + e.getLocalizedMessage());
                    toastShort("Unable to send the request. Please try again later. !");
                }
            }
        });

        // Rebound on every Contact Us popup so a later pick previews in the popup that is
        // currently showing.
        screenshot = (ImageView) layoutView.findViewById(R.id.img_screenshot);
        screenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImagePicker();
            }
        });

    }

    /**
     * Opens the chooser straight away when the read permission is held. Otherwise it requests
     * permission, and a grant comes back through onRequestPermissionsResult, which calls this
     * method again.
     */
    private void openImagePicker() {
        if (checkPermissions()) {
            openPhoneLibrary();
        } else {
            requestPermission();
        }

    }

    /**
     * Only READ_EXTERNAL_STORAGE is checked, even though requestPermission asks for the write
     * permission as well.
     */
    private boolean checkPermissions() {
        return (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The request is made through the host activity with PERMISSION_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
    }

    /**
     * Only the first result, the read permission, decides the outcome. A grant reopens the picker
     * through openImagePicker, and a denial toasts and asks again. Because super is not called,
     * BaseFragment's feature-permission handling does not run here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CODE) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    toastShort("Need Storage permission to access photos.");
                    requestPermission();
                }
            }
        }
    }

    /**
     * Overloads BaseFragment's openPhoneLibrary(String) but uses SCREENSHOT_CHOOSER, so the result
     * is handled by this class's onActivityResult and not by onFileSelected.
     */
    protected void openPhoneLibrary() {
        Intent chooser = null;
        try {
            // From KitKat onward the document picker is used, limited to openable images. Older
            // versions fall back to ACTION_GET_CONTENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                chooser = Intent.createChooser(intent, "Select file");

            } else {

                Intent i = new Intent();
                i.setAction(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                chooser = Intent.createChooser(i, "Select file");
            }

            startActivityForResult(chooser, SCREENSHOT_CHOOSER);
        } catch (Exception e) {
            Log.e(TAG, "Error: openPhoneLibrary: " + e.getLocalizedMessage());
            toastShort("Unable to open chooser");

        }

    }

    /**
     * Does not call super, so BaseFragment's chooser handling does not run. A cancelled pick or a
     * result without data leaves fileUrl and the preview unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SCREENSHOT_CHOOSER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                try {
                    if (data.getData() != null) {
                        // The URI is kept as a string because it goes into the JSON params
                        // unchanged when the request is sent.
                        fileUrl = data.getData().toString();
                        if (screenshot != null) {
                            screenshot.setImageURI(data.getData());
                        }
                    }
                    Log.d("data uris", data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Privacy policy and terms of service share privacy_policy_layout and differ only in the four
     * texts set below.
     */
    @OnClick(R.id.tv_privacy)
    public void onPrivacyPolicy(View view) {
        View layoutView = setView(R.layout.privacy_policy_layout, R.id.privacyPolicy);
        ((TextView) layoutView.findViewById(R.id.tv_title)).setText("Privacy Policy");
        ((TextView) layoutView.findViewById(R.id.tv_subTitle)).setText("Key Updates");
        ((TextView) layoutView.findViewById(R.id.tv_content)).setText(context.getResources().getString(R.string.privacy_policy));
        ((TextView) layoutView.findViewById(R.id.tv_bottomTitle)).setText("Privacy Policy");
    }

    @OnClick(R.id.tv_termsofService)
    public void onTermsOfService(View view) {
        View layoutView = setView(R.layout.privacy_policy_layout, R.id.privacyPolicy);
        ((TextView) layoutView.findViewById(R.id.tv_title)).setText("Terms of Service");
        ((TextView) layoutView.findViewById(R.id.tv_subTitle)).setText("Information");
        ((TextView) layoutView.findViewById(R.id.tv_content)).setText(context.getResources().getString(R.string.termsofservices));
        ((TextView) layoutView.findViewById(R.id.tv_bottomTitle)).setText("Terms of Service");

    }

    /**
     * Opens the popup and makes its back button clear any picked screenshot before closing. Each
     * layout passed in therefore needs a btn_back view.
     */
    private View setView(int id, int parentView) {
        View layoutView = null;
        layoutView = showPopup(id, parentView, true);
        View btn_back = layoutView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileUrl = null;
                dismissPopupWindow();
            }
        });
        return layoutView;
    }

    /**
     * Overrides BaseFragment.showPopup and stores the window in this class's field. The popup is
     * anchored on the inflated view itself rather than the fragment's root view.
     */
    protected View showPopup(int layout, int parentView, boolean isFocusable) {
        View layoutView = null;
        LayoutInflater layoutInflater = null;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutView = layoutInflater.inflate(layout, (ViewGroup) activity.findViewById(parentView));
        popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, isFocusable);
        popupWindow.showAtLocation(layoutView, Gravity.CENTER, 0, 0);

        return layoutView;
    }

    /**
     * Acts only on this class's latest popup. A popup that is already closed or was never opened
     * is skipped.
     */
    protected void dismissPopupWindow() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: dismissPopupWindow", e);
        }
    }

    /**
     * Returning true makes BaseFragment register this fragment on the EventBus in onStart and
     * unregister it in onDestroyView, which is what lets onUplaodResponseReceived receive events.
     */
    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    /**
     * Runs on the main thread, so it can toast and close the popup directly. The host's progress
     * dialog is dismissed after every response, whatever its state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUplaodResponseReceived(CommonResponse response) {
        try {
            // Only a SUCCESS state, matched without regard to case, closes the popup and clears
            // fileUrl. Any other state keeps the popup and the picked file so the user can resend.
            if ("SUCCESS".equalsIgnoreCase(response.getState())) {
                toastShort("Success");
                fileUrl = null;
                dismissPopupWindow();
            }
        } catch (Exception e) {
        }

        ((NavigationFragmentsActivity) context).dismissProgressDialog();
    }
}
