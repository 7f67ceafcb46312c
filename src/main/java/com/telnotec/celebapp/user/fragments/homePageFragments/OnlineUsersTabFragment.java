/*
 * Shows the cached online celebrities in a grid, with those the user follows moved to the front.
 * Each onResume reads the cached online list and reorders it through getSortedList. It then builds
 * a fresh adapter whose call buttons route to the host DashboardActivity and replaces the scroll
 * listener that reports the first visible item to the activity. Swipe-to-refresh starts a profile
 * fetch, and each CelebProfilesEvent reruns onResume and stops the spinner. The host must be a
 * DashboardActivity.
 */
package com.telnotec.celebapp.user.fragments.homePageFragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.DashboardActivity;
import com.telnotec.celebapp.user.adapters.DashboardRecyclerAdapter;
import com.telnotec.celebapp.user.apihelpers.DashboardHelper;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.datahelpers.Entities.CelebListVO;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.TempDAO;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.events.CelebProfilesEvent;
import com.telnotec.celebapp.user.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineUsersTabFragment extends BaseFragment {
    private static final String TAG = "OnlineUsersTabFragment";
    @BindView(R.id.recyclerView_onlineCeleb) RecyclerView recyclerView_onlineCeleb;
    @BindView(R.id.swipeToRefresh) SwipeRefreshLayout swipeRefreshLayout;

    @Override protected int getFragmentLayoutID() {
        return R.layout.fragment_online_users_tab;
    }

    @Override protected boolean isSubscribedToEvents() {
        return true;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                refreshDashboard();
            }
        });
    }

    @Override public void onResume() {
        super.onResume();

        // Nothing is cached before the first fetch.
        CelebListVO onlineCelebs = new TempDAO(context).getOnlineCelebList();
        // A missing cache entry becomes an empty list instead of a null dereference.
        List<Celeb> onlineCelebsList = onlineCelebs != null ? onlineCelebs.getCelebs() : new ArrayList<Celeb>();

        // Reordering happens before the adapter is built, so followed celebrities occupy the first
        // grid cells.
        onlineCelebsList = getSortedList(onlineCelebsList);

        DashboardRecyclerAdapter onlineCelebAdapter = new DashboardRecyclerAdapter(context, onlineCelebsList) {
            @Override protected void videoCall(Celeb celeb) {
                // A video call goes ahead only for a celebrity flagged available; otherwise the
                // user just sees a toast.
                if (celeb.isAvailableForVideoCall()) {
                    ((DashboardActivity) OnlineUsersTabFragment.this.context).checkForVideoCallPermissions(celeb);
                } else {
                    OnlineUsersTabFragment.this.toastShort(celeb.getCelebName() + " is not in live for make video call");
                }
            }

            @Override protected void audioCall(Celeb celeb) {
                // A voice call opens the charges popup with the call type VOICE_CALL; an
                // unavailable celebrity gets a toast instead.
                if (celeb.isAvailableForVoiceCall()) {
                    ((DashboardActivity) OnlineUsersTabFragment.this.context).showChargesPopup("VOICE_CALL", celeb);
                } else {
                    OnlineUsersTabFragment.this.toastShort(celeb.getCelebName() + " is not in live to make voice call");
                }
            }
        };

        recyclerView_onlineCeleb.setAdapter(onlineCelebAdapter);

        // The listener of an earlier resume is replaced, not added to.
        recyclerView_onlineCeleb.clearOnScrollListeners();
        // Reports the first visible position through setRecyclerViewPosition, a different setter
        // from the all-celebrities tab's. The cast requires the RecyclerView's layout manager to
        // be a GridLayoutManager.
        recyclerView_onlineCeleb.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                ((DashboardActivity) context).setRecyclerViewPosition(((GridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
            }
        });
    }

    /**
     * Does a stable partition: celebrities whose id is in the user's followed list come first and
     * the rest follow, each group keeping its original order. For [A, B, C] with A and C followed,
     * the result is [A, C, B]. A null followed list returns the input unchanged, and an empty one
     * returns a new list in the same order.
     */
    private List<Celeb> getSortedList(List<Celeb> celebList) {
        List<String> followCelebList = new UserDAO(context).getUserDetails().getUser().getMyFollowedCelebrities();
        if (followCelebList != null) {
            List<Celeb> newCelebList = new ArrayList<>();
            List<Celeb> existingCelebList = new ArrayList<>();
            for (Celeb celeb : celebList) {
                if (followCelebList.contains(celeb.getId())) {
                    newCelebList.add(celeb);
                } else {
                    existingCelebList.add(celeb);
                }
            }
            newCelebList.addAll(existingCelebList);
            return newCelebList;
        }

        return celebList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCelebProfilesResponseReceived(CelebProfilesEvent event) {
        try {
            if (event.getCelebProfilesResponse() != null) {
                // Rebuilding through onResume picks up the new profiles only if the fetch has
                // written them to the cache by now.
                onResume();
            }
            // Stopped even for a null response, so a failed refresh cannot leave the spinner on.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error : onCelebProfilesResponseReceived :", e);
            toastShort("Something went wrong. Please try again!");
        }
    }

    /**
     * Handler() binds to the calling thread's looper, so from onRefresh the fetch runs on the main
     * thread once the current callback returns. Exceptions thrown while starting it are only
     * logged.
     */
    private void refreshDashboard() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    DashboardHelper.getCelebProfiles(context);
                } catch (Exception e) {
                    Log.e(TAG, e.getLocalizedMessage());
                }
            }
        });
    }
}
