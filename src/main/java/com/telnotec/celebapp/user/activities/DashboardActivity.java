package com.telnotec.celebapp.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.apihelpers.FirebaseHelper_New;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.constants.Constants;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.fragments.homePageFragments.AllUsersTabFragment;
import com.telnotec.celebapp.user.fragments.homePageFragments.OnlineUsersTabFragment;
import com.google.gson.Gson;

/**
 * Home of a signed-in user: the All and Online celeb grids in a pager, and a drawer that opens
 * the other screens in NavigationFragmentsActivity or logs out.
 */
public class DashboardActivity extends BaseActivity {

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Toolbar toolbar;
    ViewPager viewPager;

    private int allCelebRecyclerPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        // Feeds the chat list (notifications/userNotifications/<userId>) while signed in.
        new FirebaseHelper_New(this).addNotificationListener(new UserDAO(this).getUserDetails().getUser().getId(), this);

        // The toggle draws the menu icon on the toolbar and describes it as the celeb side does.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.abc_action_bar_home_description, R.string.abc_action_bar_up_description);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                drawerLayout.closeDrawer(GravityCompat.START);
                if (item.getItemId() == R.id.nav_logout) {
                    showLogoutAlert();
                } else {
                    // The other items' titles are the fragment tags of constants/Constants.
                    startActivity(new Intent(DashboardActivity.this, NavigationFragmentsActivity.class)
                            .putExtra(Constants.FRAGMENT_TAG_TO_LOAD, item.getTitle().toString()));
                }
                return false;
            }
        });

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new AllUsersTabFragment() : new OnlineUsersTabFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "All" : "Online";
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The permission check, charges popup and token request live in CelebProfileActivity, so the
     * call icons open that screen, which goes on to the call it is asked for.
     */
    public void checkForVideoCallPermissions(Celeb celeb) {
        openCelebProfileForCall(celeb, "CALL_TYPE_VIDEO");
    }

    /**
     * callType is "VOICE_CALL" for a voice call; anything else asks for a video call.
     */
    public void showChargesPopup(String callType, Celeb celeb) {
        openCelebProfileForCall(celeb, "VOICE_CALL".equalsIgnoreCase(callType) ? "CALL_TYPE_AUDIO" : "CALL_TYPE_VIDEO");
    }

    private void openCelebProfileForCall(Celeb celeb, String callType) {
        startActivity(new Intent(this, CelebProfileActivity.class)
                .putExtra("celebProfile", new Gson().toJson(celeb))
                .putExtra("callType", callType));
    }

    public int getAllCelebRecyclerPosition() {
        return allCelebRecyclerPosition;
    }

    public void setAllCelebRecyclerPosition(int allCelebRecyclerPosition) {
        this.allCelebRecyclerPosition = allCelebRecyclerPosition;
    }

    /**
     * The Online tab reports its position here but never restores it, so nothing is kept.
     */
    public void setRecyclerViewPosition(int onlineCelebRecyclerPosition) {
    }
}
