/*
 * Lifecycle base for fragments. onCreateView inflates and binds the subclass layout and caches the
 * context and activity, which every helper here uses. onStart subscribes to the EventBus if the
 * subclass opts in, and onDestroyView unsubscribes. Permission requests and file picking are
 * routed by private request codes: a subclass overrides onPermissionGranted or onFileSelected and
 * receives the outcome after the request succeeds.
 */
package com.telnotec.celebapp.user.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for the screens of both sides. It inflates getFragmentLayoutID, binds views, caches context
 * and activity, and can subscribe to EventBus; it also offers a popup, a permission request and a
 * file picker.
 */
public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";
    /**
     * Request code that routes permission results to onPermissionGranted.
     */
    private static final int FEATURES_PERMISSION_CODE = 4101;
    /**
     * Request code that routes chooser results to onFileSelected.
     */
    private static final int PHONE_MEDIA_CHOOSER = 4102;

    protected AppCompatActivity activity;
    protected View rootView;
    protected Context context;
    private PopupWindow popupWindow;

    protected abstract int getFragmentLayoutID();

    protected boolean isSubscribedToEvents() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getFragmentLayoutID(), container, false);
        ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        // The host must be an AppCompatActivity, otherwise this cast throws while the view is
        // being created.
        activity = (AppCompatActivity) getActivity();
        return rootView;
    }

    @Override
    public void onStart() {
        Log.d(TAG, "fragment onStart");
        super.onStart();
        // onStart can run several times before onDestroyView. registerEventBus checks
        // isRegistered, so a second start does not register twice.
        if (isSubscribedToEvents())
            registerEventBus();
        hideKeyboard(rootView);
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "fragment onDestroyView");
        super.onDestroyView();
        if (isSubscribedToEvents())
            unRegisterEventBus();
    }

    protected void registerEventBus() {
        try {
            // The isRegistered guard avoids the exception EventBus throws on a duplicate register.
            // Any other exception is only logged.
            if (!EventBus.getDefault().isRegistered(BaseFragment.this))
                EventBus.getDefault().register(BaseFragment.this);
        } catch (Exception e) {
            Log.d(TAG, "EXCEPTION IN registerEventBus");
        }
    }

    protected void unRegisterEventBus() {
        try {
            if (EventBus.getDefault().isRegistered(BaseFragment.this))
                EventBus.getDefault().unregister(BaseFragment.this);
        } catch (Exception e) {
            Log.d(TAG, "EXCEPTION IN unRegisterEventBus");
        }
    }

    protected void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Use the given view's window (e.g. a popup), falling back to the fragment's root view
                imm.hideSoftInputFromWindow((view != null ? view : rootView).getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage());
        }
    }

    /**
     * Works without a view or window token and asks the input method manager to toggle the soft
     * input.
     */
    protected void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage());
        }
    }

    protected void toastShort(String message) {
        // Relies on context cached in onCreateView, so it cannot be used before the view exists.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a full-screen popup centred over the fragment and returns the inflated view so callers
     * can wire its buttons. Only the latest popup is kept for dismissPopupWindow.
     */
    protected View showPopup(int layout, int containerId, boolean focusable) {
        View popupView = LayoutInflater.from(context).inflate(layout, (ViewGroup) activity.findViewById(containerId));
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, focusable);
        // Anchored on rootView's window, so the fragment's view must already be attached when this
        // is called.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        return popupView;
    }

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
     * Calls onPermissionGranted at once when the permission is held, else after the user grants it.
     */
    protected void requestFeaturePermission(String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            // Uses the fragment's own requestPermissions, so the result returns to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{permission}, FEATURES_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first permission under this code triggers the callback. A denial or
        // empty results do nothing.
        if (requestCode == FEATURES_PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        }
    }

    protected void onPermissionGranted() {
    }

    /**
     * Opens the system picker for files of the given mime type; the choice arrives in
     * onFileSelected.
     */
    protected void openPhoneLibrary(String mimeType) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select file"), PHONE_MEDIA_CHOOSER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under other request codes, cancelled picks and empty data are passed over, so
        // subclasses can handle their own codes.
        if (requestCode == PHONE_MEDIA_CHOOSER && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            onFileSelected(data.getData());
        }
    }

    protected void onFileSelected(Uri uri) {
    }

}
