/*
 * Shows every cached celebrity in a two-column grid and keeps it current. Each onResume reads the
 * cached list and builds a fresh adapter whose call buttons route to the host DashboardActivity.
 * It then restores the saved scroll position and swaps in a scroll listener that saves the
 * position again. Swipe-to-refresh and a one-time timer both start a profile fetch, and each
 * CelebProfilesEvent reruns onResume and stops the spinner. The host must be a DashboardActivity,
 * because context is cast to it throughout.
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
import com.telnotec.celebapp.user.events.CelebProfilesEvent;
import com.telnotec.celebapp.user.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllUsersTabFragment extends BaseFragment {
    private static final String TAG = "OnlineUsersTabFragment";
    @BindView(R.id.recyclerView_allCeleb) RecyclerView recyclerView_allCeleb;
    @BindView(R.id.swipeToRefresh) SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the list read from the cache on the latest onResume; each resume replaces it rather
     * than updating it.
     */
    private List<Celeb> allCelebsList;
    /**
     * Non-null once the delayed fetch is scheduled, which keeps later resumes from scheduling it
     * again.
     */
    private Handler handler;

    @Override protected int getFragmentLayoutID() {
        return R.layout.fragment_all_users_tab;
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

        // Reads the cached list, so the grid shows whatever the last fetch stored; nothing is
        // cached before the first fetch.
        CelebListVO allCelebs = new TempDAO(context).getAllCelebList();
        // A missing cache entry becomes an empty list instead of a null dereference.
        allCelebsList = allCelebs != null ? allCelebs.getCelebs() : new ArrayList<Celeb>();

        // A new adapter is built on every resume and on every profile event, so the grid shows the
        // cache as it stands at that moment.
        DashboardRecyclerAdapter allCelebAdapter = new DashboardRecyclerAdapter(context, allCelebsList) {
            @Override protected void videoCall(Celeb celeb) {
                // A video call goes ahead only for a celebrity flagged available; otherwise the
                // user just sees a toast.
                if (celeb.isAvailableForVideoCall()) {
                    ((DashboardActivity) AllUsersTabFragment.this.context).checkForVideoCallPermissions(celeb);
                } else {
                    AllUsersTabFragment.this.toastShort(celeb.getCelebName() + " is not in live for make video call");
                }
            }

            @Override protected void audioCall(Celeb celeb) {
                if (celeb.isAvailableForVoiceCall()) {
                    ((DashboardActivity) AllUsersTabFragment.this.context).showChargesPopup("VOICE_CALL", celeb);
                } else {
                    AllUsersTabFragment.this.toastShort(celeb.getCelebName() + " is not in live to make voice call");
                }
            }
        };

        // The scroll listener below casts the layout manager back to GridLayoutManager, so this
        // type must stay in step with that cast.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2,GridLayoutManager.VERTICAL, false);
        recyclerView_allCeleb.setLayoutManager(gridLayoutManager);
        recyclerView_allCeleb.setAdapter(allCelebAdapter);

        // When you coming from other activities back to the dashboard this method preserves your recyclerView position
        recyclerView_allCeleb.scrollToPosition(((DashboardActivity) context).getAllCelebRecyclerPosition());

        // Only the first resume gets here: a single fetch runs 60000 ms later and is not repeated,
        // and the field stays set so no second timer is posted.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    DashboardHelper.getCelebProfiles(context);
                }
            }, 60000L);
        }

        // Saves the first visible item in the activity so the scrollToPosition above can restore
        // it on the next resume. The listener of an earlier resume is replaced, not added to.
        recyclerView_allCeleb.clearOnScrollListeners();
        recyclerView_allCeleb.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((DashboardActivity) context).setAllCelebRecyclerPosition(((GridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCelebProfilesResponseReceived(CelebProfilesEvent event) {
        try {
            if (event.getCelebProfilesResponse() != null) {
                // Rerunning onResume rebuilds the grid from the cache, so the new profiles appear
                // only if the fetch has stored them there by now.
                onResume();
            }
            // The spinner is stopped whether or not the response was null, so a failed refresh
            // does not leave it spinning.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error : onCelebProfilesResponseReceived :", e);
            toastShort("Something went wrong. Please try again!");
        }
    }

    /**
     * Handler() binds to the calling thread's looper. Called from onRefresh, it runs the fetch on
     * the main thread after the current callback returns. Exceptions thrown while starting the
     * fetch are only logged, and the spinner stays on until an event arrives.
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
