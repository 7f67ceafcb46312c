/*
 * Hosts the celeb side's main screen: a toolbar wired to a navigation drawer, over one fragment
 * container. onCreate binds the views, fills the drawer header from the stored celeb and starts
 * the notification listener. On a first creation it loads the home fragment and may then stack the
 * chat list and a conversation, depending on the launching intent's extras. Drawer items swap
 * fragments through replaceFragment, which adds each one to the back stack, and Back closes an
 * open drawer before anything else.
 */
package com.telnotec.celebapp.celeb.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.apihelpers.FirebaseHelper_New;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.celeb.constants.AppConstants;
import com.telnotec.celebapp.celeb.datahelpers.Entities.CelebVO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.fragments.ChatConversationFragment;
import com.telnotec.celebapp.celeb.fragments.ChatListFragment;
import com.telnotec.celebapp.celeb.fragments.DashboardFragment;
import com.telnotec.celebapp.celeb.fragments.SettingsFragment;
import com.telnotec.celebapp.celeb.fragments.profileFragments.ProfileFragment;

/**
 * The celeb's home: a drawer (Home, Messages, Profile, Settings, Logout) over one fragment
 * container. The chat notification opens it with fragmentTagToLoad "Messages", title (the sender's
 * name) and sender_id, which go straight to that conversation.
 */
public class DashboardActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navView)
    NavigationView navigationView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout brings its own toolbar, so the window's action bar is turned off
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.celeb_activity_dashboard);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The toggle draws the drawer icon on the toolbar and opens or closes the drawer.
        // syncState makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.abc_action_bar_home_description, R.string.abc_action_bar_up_description);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        setNavView();
        // Keeps the chat list fed from the celeb's notifications node; it refreshes the list
        // through getCurruntFragment.
        new FirebaseHelper_New(this).addNotificationListener(null, this);

        // This runs only on a fresh start. After a recreation the fragment manager restores the
        // container and back stack itself, so adding the fragments again would stack duplicates.
        if (savedInstanceState == null) {
            // Home is added without a back stack entry, so it stays at the bottom, and Back from
            // there leaves the activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentViewer, new DashboardFragment(), AppConstants.FRAGMENT_HOME).commit();
            if (AppConstants.FRAGMENT_MESSAGES.equals(getStringExtra("fragmentTagToLoad"))) {
                // Each replace is its own back stack entry. From a notification that has a
                // sender_id, Back goes from the conversation to the chat list, then to home.
                replaceFragment(new ChatListFragment(), AppConstants.FRAGMENT_MESSAGES);
                if (getStringExtra("sender_id") != null) {
                    ChatConversationFragment conversation = new ChatConversationFragment();
                    Bundle bundle = new Bundle();
                    // The conversation gets only the sender's id and name, marked by
                    // INTENT_HAS_ONLY_USER_ID, rather than a full chat record.
                    bundle.putBoolean("INTENT_HAS_ONLY_USER_ID", true);
                    bundle.putString("INTENT_MESSAGING_USER_ID", getStringExtra("sender_id"));
                    bundle.putString("INTENT_MESSAGING_USER_NAME", getStringExtra("title"));
                    conversation.setArguments(bundle);
                    replaceFragment(conversation, "ChatConversation");
                }
            }
        }
    }

    /**
     * Shows the fragment in the container; Back returns to the previous one.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        // The tag names both the fragment and its back stack entry, so the same tag can appear
        // several times when an item is picked again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentViewer, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Returns the fragment now in the container, or null if none has been added.
     */
    public Fragment getCurruntFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragmentViewer);
    }

    /**
     * Puts the stored celeb's name and picture in the drawer header.
     */
    public void setNavView() {
        CelebVO celebVO = new CelebDAO(this).getCelebDetails();
        // When no celeb is stored, the method returns without changes and the header keeps its
        // layout defaults.
        if (celebVO == null || celebVO.getCeleb() == null)
            return;
        Celeb celeb = celebVO.getCeleb();
        View header = navigationView.getHeaderView(0);
        ((TextView) header.findViewById(R.id.tv_navUserName)).setText(celeb.getCelebName());
        ((SimpleDraweeView) header.findViewById(R.id.img_navUserPic)).setImageURI(celeb.getProfilePic());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes for every item, Logout included, before the choice is acted on.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_home:
                replaceFragment(new DashboardFragment(), AppConstants.FRAGMENT_HOME);
                break;
            case R.id.nav_messages:
                replaceFragment(new ChatListFragment(), AppConstants.FRAGMENT_MESSAGES);
                break;
            case R.id.nav_profile:
                replaceFragment(new ProfileFragment(), AppConstants.FRAGMENT_PROFILE);
                break;
            case R.id.nav_settings:
                replaceFragment(new SettingsFragment(), AppConstants.FRAGMENT_SETTINGS);
                break;
            case R.id.nav_logout:
                showLogoutAlert();
                break;
        }
        // Returning true marks the item as selected in the drawer, even for an id that no case
        // handles.
        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
