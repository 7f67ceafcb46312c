package com.telnotec.celebapp.user.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for screens. It inflates getFragmentLayoutID, binds views, caches context and activity, and
 * can subscribe to EventBus.
 */
public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    protected AppCompatActivity activity;
    protected View rootView;
    protected Context context;

    protected abstract int getFragmentLayoutID();

    protected boolean isSubscribedToEvents() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context and activity are set only here, so toastShort and hideKeyboard must not run
        // before onCreateView.
        rootView = inflater.inflate(getFragmentLayoutID(), container, false);
        ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        // The cast requires the host to be an AppCompatActivity.
        activity = (AppCompatActivity) getActivity();
        return rootView;
    }

    @Override
    public void onStart() {
        Log.d(TAG, "fragment onStart");
        super.onStart();
        // Registration happens in onStart and unregistration in onDestroyView. The isRegistered
        // check keeps repeated onStart calls from registering twice.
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
            // BaseFragment.this is the concrete subclass instance, so the subclass's @Subscribe
            // methods are the ones found.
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
     * Unlike hideKeyboard(View), this toggles the input method and hides only a keyboard that was
     * shown implicitly.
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
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

}
