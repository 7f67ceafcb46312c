/*
 * Drives the signed-in celebrity screens through the shared driver and checks each result in three
 * places: the backend account JSON, the realtime tree, and the profile stored on the device. A
 * test signs in through the app's login, launches the dashboard, and reaches other screens with
 * nav or taps. The until helper polls for server and UI effects instead of sleeping a fixed time.
 * The two seeded accounts are shared by all tests, so tests that rename or re-mail an account
 * restore it in a finally block. Names and captions get random suffixes so that rows and gallery
 * items from earlier runs don't match.
 */
package com.telnotec.celebapp.celeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.database.Tree;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnotec.celebapp.AppDriver;
import com.telnotec.celebapp.AppTest;
import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.LauncherActivity;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.BlockedUsersListActivity;
import com.telnotec.celebapp.celeb.activities.DashboardActivity;
import com.telnotec.celebapp.celeb.activities.GalleryItemViewActivity;
import com.telnotec.celebapp.celeb.activities.signinActivities.BaseLoginActivity;
import com.telnotec.celebapp.celeb.apihelpers.AuthHelper;
import com.telnotec.celebapp.celeb.apihelpers.FirebaseHelper_New;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.CelebLoginRequest;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.celeb.datahelpers.Entities.CelebVO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.utils.StringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backend.Backend;

/**
 * The celebrity side after sign-in: the dashboard and its earnings, going live, the audit logs,
 * the profile and its edit, the gallery, settings, the blocked users and logout. Each test signs a
 * seeded celebrity in through the backend as the app's login does and starts at the dashboard.
 */
public class CelebDashboardTest extends AppTest {

    /**
     * Login mail of the seeded account used by most tests; rupees reads its figures.
     */
    private static final String ASHA = "asha.verma@celebapp.example";
    /**
     * Login mail of the second seeded account, used for settings and logout, and as a mail the
     * server refuses for the first account.
     */
    private static final String ROHAN = "rohan.kapoor@celebapp.example";

    /**
     * The gift is sent before launch, so the stored login profile predates it and the shown
     * figures must come from the server. The second gift then proves that a pull-to-refresh
     * fetches new figures.
     */
    @Test
    public void dashboardShowsTheProfileAndEarningsAndRefreshes() throws Exception {
        // Sets the stored profile that the dashboard starts from.
        Celeb celeb = signIn(ASHA, "Asha@123");
        // 200 credits is enough for the 25-credit gifts sent below.
        String fan = fanWithCredits(200);
        gift(fan, celeb.getId());
        dashboard();
        // the stored profile is older than the gift: the screen shows the server's figures
        until(() -> text("tv_giftEarnedMoney").equals(rupees("earnt_on_gifts")));
        // The shown name must equal the server's name, not a value from the seed data.
        assertEquals(Backend.account(ASHA).get("celeb_name").getAsString(), text("tv_userName"));
        assertEquals(rupees("total_earnings"), text("tv_totlaEarnedMoney"));
        // The messages fragment must have inflated at least one child into its container.
        assertTrue("the chat list is embedded", ((ViewGroup) driver.find("messagesFragmentViewer")).getChildCount() > 0);

        gift(fan, celeb.getId());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) driver.find("swipeToRefresh");
        // No swipe gesture is simulated, so the layout's private listener field is read by
        // reflection and called, as a finished swipe would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        until(() -> text("tv_giftEarnedMoney").equals(rupees("earnt_on_gifts")));
        // After the reload the spinner must be off, or the refresh never ended.
        assertFalse(swipe.isRefreshing());
    }

    /**
     * The switch has two paths: from online, one tap goes offline at once; from offline, a tap
     * only opens a popup and the account goes live on its confirm button.
     */
    @Test
    public void goLiveAndOffline() throws Exception {
        signIn(ASHA, "Asha@123");
        dashboard();
        // Brings the account online first, whatever an earlier run left behind, so the next tap
        // takes the offline path.
        if (!Backend.account(ASHA).get("online_status").getAsBoolean()) {
            driver.tap("switch_goLive").tap("tv_goLiveButton");
            until(() -> Backend.account(ASHA).get("online_status").getAsBoolean());
        }

        driver.tap("switch_goLive");
        // Waits on the device copy, which the app updates only after the server answers.
        until(() -> !stored().isOnlineStatus());
        JsonObject account = Backend.account(ASHA);
        assertFalse(account.get("online_status").getAsBoolean());
        assertFalse(account.get("available_for_video_call").getAsBoolean());
        assertNull("the dialog is closed when the answer comes", driver.find("Please wait..."));
        assertNull("no go-live popup", driver.find("tv_goLiveButton"));

        // From offline the tap only opens the popup, so the server value must still be false.
        driver.tap("switch_goLive");
        assertFalse(Backend.account(ASHA).get("online_status").getAsBoolean());
        driver.tap("tv_goLiveButton");
        until(() -> stored().isOnlineStatus());
        account = Backend.account(ASHA);
        assertTrue(account.get("online_status").getAsBoolean());
        // With no option ticked, voice call is turned on but live chat stays off.
        assertFalse("chat stays off unless its option is ticked", account.get("available_for_live_chat").getAsBoolean());
        assertTrue(account.get("available_for_voice_call").getAsBoolean());
        assertNull(driver.find("Please wait..."));
        assertTrue(((Switch) driver.find("switch_goLive")).isChecked());

        driver.tap("switch_goLive");
        until(() -> !stored().isOnlineStatus());
        // Reopens the popup and ticks chat before confirming, so live chat must now be on.
        driver.tap("switch_goLive").tap("cb_chatOption").tap("tv_goLiveButton");
        until(() -> stored().isOnlineStatus());
        assertTrue(Backend.account(ASHA).get("available_for_live_chat").getAsBoolean());
    }

    /**
     * One gift and one message from the same new fan must each show as a row, under the current
     * month, in their own audit list.
     */
    @Test
    public void auditLogsGroupedByMonth() throws Exception {
        Celeb celeb = signIn(ASHA, "Asha@123");
        // A random suffix makes the fan's row findable by its text alone.
        String name = "Fan " + UUID.randomUUID().toString().substring(0, 6);
        String fan = fanWithCredits(200, name);
        gift(fan, celeb.getId());
        // Posts the server's message callback as if the fan had messaged, which gives the chat
        // audit an entry.
        api("POST", "https://api.example/celebrity/messagecallback", "{\"From\":\"" + fan + "\",\"To\":\"" + celeb.getId() + "\"}");
        dashboard().tap("id_giftAudit");
        until(() -> driver.find(name) != null);
        // The header shows the full month name in the device locale, such as a header for March
        // when the test runs in March.
        String month = new SimpleDateFormat("MMMM", Locale.getDefault()).format(new Date());
        assertEquals(month, text("tv_auditDate"));
        // The amount for one gift, written exactly as the list formats it.
        assertEquals("\u20b9 17.5", this.<TextView>inRow(name, R.id.tv_earnedMoneyFromAuditListUSer).getText().toString());
        assertNull(driver.find("Please wait..."));

        driver.back().tap("id_chatAudit");
        until(() -> driver.find(name) != null);
        // The message amount has no leading zero in the list's format, which this literal keeps.
        assertEquals("\u20b9 .7", this.<TextView>inRow(name, R.id.tv_earnedMoneyFromAuditListUSer).getText().toString());
    }

    /**
     * A link is set on the server before sign-in so that editProfile can check that saving the
     * edit form leaves it in place.
     */
    @Test
    public void editProfileWithANewPicture() throws Exception {
        String id = Backend.account(ASHA).get("_id").getAsString();
        api("PUT", "https://api.example/celebrity/edit_celebrity_profile_settings", "{\"celeb_id\":\"" + id
                + "\",\"celeb_twitter_link\":\"https://twitter.example/asha\"}");
        Celeb celeb = signIn(ASHA, "Asha@123");
        // The finally block puts the name and about text back even when an assertion fails, so
        // other tests see the seeded values.
        try {
            editProfile();
        } finally {
            api("PUT", "https://api.example/celebrity/edit_celebrity_profile_settings", "{\"celeb_id\":\"" + celeb.getId()
                    + "\",\"celeb_name\":\"Asha Verma\",\"celeb_about\":\"Actor and dancer.\"}");
        }
    }

    /**
     * Saves a new name, about text and picture, then checks the server, the device copy and the
     * drawer header.
     */
    private void editProfile() throws Exception {
        nav(dashboard(), R.id.nav_profile);
        // Pick gets the Intent that the picture chooser would return.
        driver.tap("img_editButton").tap("profilePicChooser").pick(picked("me.png"));
        // A fresh suffix keeps the new name from matching a value left by an earlier run.
        String newName = "Asha V " + letters();
        driver.type("et_editName", newName).type("et_editAbout", "Actor, dancer and singer.").tap("tv_editProfileSave");
        until(() -> driver.screen().contains("Successfully updated the profile"));

        JsonObject account = Backend.account(ASHA);
        assertEquals(newName, account.get("celeb_name").getAsString());
        assertEquals("Actor, dancer and singer.", account.get("celeb_about").getAsString());
        // The picture URL must point at the server's uploads, so the file was uploaded, not kept
        // local.
        assertTrue(account.get("profile_pic").getAsString().startsWith("https://api-server.example/uploads/"));
        assertEquals("the links are kept", "https://twitter.example/asha", account.get("celeb_twitter_link").getAsString());
        assertEquals(newName, stored().getCelebName());
        assertEquals(account.get("profile_pic").getAsString(), stored().getProfilePic());
        // The drawer header is a separate view, and must also show the new name.
        View header = ((NavigationView) driver.top().findViewById(R.id.navView)).getHeaderView(0);
        assertEquals(newName, ((TextView) header.findViewById(R.id.tv_navUserName)).getText().toString());
        // The progress dialog must be gone after the answer.
        assertNull(driver.find("Updating your profile..."));
    }

    /**
     * Field checks stop a save before any request is sent. A save the server refuses leaves both
     * server and device unchanged.
     */
    @Test
    public void editProfileRules() throws Exception {
        signIn(ASHA, "Asha@123");
        nav(dashboard(), R.id.nav_profile);
        driver.tap("img_editButton").tap("profilePicChooser").pick(picked("me.png"));
        String before = Backend.account(ASHA).get("celeb_name").getAsString();

        // An empty name is refused on the field itself.
        driver.type("et_editName", "").tap("tv_editProfileSave");
        assertEquals("Enter valid Name", ((EditText) driver.find("et_editName")).getError().toString());
        // A two-digit number is refused.
        driver.type("et_editName", "Asha Verma").type("et_editPhoneNumber", "12").tap("tv_editProfileSave");
        assertEquals("Enter valid number", ((EditText) driver.find("et_editPhoneNumber")).getError().toString());
        // Neither refused save reached the server.
        assertEquals(before, Backend.account(ASHA).get("celeb_name").getAsString());

        // another celebrity's mail: the server refuses the upload
        driver.type("et_editPhoneNumber", "9876543210").type("et_editEmail", ROHAN).tap("tv_editProfileSave");
        // The server refuses a mail that belongs to another account, and the app shows this
        // message.
        until(() -> driver.screen().contains("Unable to update the profile. Please try again later.!"));
        // The mail is unchanged both on the server and in the stored profile.
        assertEquals(ASHA, Backend.account(ASHA).get("celeb_mail").getAsString());
        assertEquals(ASHA, stored().getCelebMail());
        assertNull(driver.find("Updating your profile..."));
    }

    /**
     * Covers the whole lifecycle of a gallery item: a photo and a video uploaded from the two
     * pager pages, then the photo opened from the grid, recaptioned and deleted.
     */
    @Test
    public void galleryUploadViewEditAndDelete() throws Exception {
        Celeb celeb = signIn(ASHA, "Asha@123");
        nav(dashboard(), R.id.nav_profile);
        // The random suffix gives a caption that media can match exactly.
        String caption = "Sunset " + letters();
        driver.tap("btn_upload").pick(picked("sunset.png")).type("et_caption", caption).tap("tv_share");
        until(() -> media(celeb.getId(), caption) != null);
        JsonObject photo = media(celeb.getId(), caption);
        assertEquals("image", photo.get("type").getAsString());

        // the video page, then a video
        ((ViewPager) driver.find("viewPager")).setCurrentItem(1);
        // Settle lets the pager finish moving before the upload button of the video page is
        // tapped.
        driver.settle().tap("btn_upload").pick(picked("clip.mp4")).type("et_caption", "Clip " + caption).tap("tv_share");
        until(() -> media(celeb.getId(), "Clip " + caption) != null);
        JsonObject video = media(celeb.getId(), "Clip " + caption);
        assertEquals("video", video.get("type").getAsString());
        // Removes the video on the server directly, so only the photo goes through the view, edit
        // and delete steps.
        api("DELETE", "https://api.example/celebrity/delete_gallery/" + video.get("_id").getAsString(), null);

        // back from the profile edit, the grid is a new view
        driver.tap("img_editButton").back();
        ((ViewPager) driver.find("viewPager")).setCurrentItem(0);
        // The grid read below is the one laid out after returning to the image page.
        driver.settle();
        RecyclerView grid = (RecyclerView) driver.find("rv_gallery");
        // Taps the last item, where the test expects the photo just uploaded.
        tapItem(grid, grid.getAdapter().getItemCount() - 1);
        assertTrue(driver.top() instanceof GalleryItemViewActivity);
        assertEquals(caption, text("et_photoCaption"));

        // Opens the caption for editing and types the new text; tapping the date field ends the
        // edit and saves.
        driver.tap("img_options").tap("Edit caption").type("et_photoCaption", "Dusk " + caption).tap("tv_photoUploadDate");
        until(() -> media(celeb.getId(), "Dusk " + caption) != null);
        assertEquals("Dusk " + caption, text("et_photoCaption"));
        // The caption field is read-only again once saved.
        assertFalse(driver.find("et_photoCaption").isEnabled());

        // The second Delete is the confirm button of the dialog.
        driver.tap("img_options").tap("Delete").tap("Delete");
        until(() -> driver.top() instanceof DashboardActivity && media(celeb.getId(), "Dusk " + caption) == null);
        // grid still holds the item count from before the delete, so the new grid must have one
        // item fewer.
        until(() -> ((RecyclerView) driver.find("rv_gallery")).getAdapter().getItemCount() == grid.getAdapter().getItemCount() - 1);
    }

    /**
     * An upload without a caption is refused on the field, and the server gallery size stays the
     * same.
     */
    @Test
    public void galleryUploadNeedsACaption() throws Exception {
        Celeb celeb = signIn(ASHA, "Asha@123");
        nav(dashboard(), R.id.nav_profile);
        // Counts items on the server, so a stray upload would raise this number.
        int before = gallery(celeb.getId()).size();
        driver.tap("btn_upload").pick(picked("blank.png")).tap("tv_share");
        assertEquals("Please say somthing about the Image", ((EditText) driver.find("et_caption")).getError().toString());
        // Gives any request that was wrongly sent time to reach the server before the count is
        // compared.
        driver.waitFor(500);
        assertEquals(before, gallery(celeb.getId()).size());
    }

    /**
     * Settings change the mail only after an OTP check. A save with a bad name or number is
     * refused before any request is sent, and a valid save updates the server, the device copy and
     * the dashboard. The finally block restores the name, mail, number and notification flag.
     */
    @Test
    public void settingsChangeNameMailPhoneAndNotifications() throws Exception {
        Celeb celeb = signIn(ROHAN, "Rohan@123");
        // A random lowercase mail that no other account holds.
        String mail = "rohan." + letters().toLowerCase(Locale.ROOT) + "@celebapp.example";
        try {
            nav(dashboard(), R.id.nav_settings);
            // the mail is editable only after the OTP sent to the stored number
            driver.type("settings_email", mail);
            // Typing is ignored until the OTP step is passed, so the field still shows the old
            // mail.
            assertEquals(ROHAN, text("settings_email"));
            assertNotNull(driver.find("tv_proceed"));
            // Waits until the server has sent an OTP to the account's number.
            until(() -> Backend.lastOtp("+919876543211") != null);
            // A code other than the one sent keeps the OTP step open.
            driver.type("et_otp", "000000").tap("tv_proceed");
            assertNotNull(driver.find("tv_proceed"));
            // The last OTP sent to that number closes the step.
            driver.type("et_otp", Backend.lastOtp("+919876543211")).tap("tv_proceed");
            until(() -> driver.find("tv_proceed") == null);

            // The name is cleared on purpose, while the mail and number are valid.
            driver.type("settings_name", "").type("settings_email", mail).type("et_editPhoneNumber", "9876500011");
            driver.tap("tv_settings_save");
            assertEquals("Enter valid Name", ((EditText) driver.find("settings_name")).getError().toString());
            // A five-digit number is refused with its own message.
            driver.type("settings_name", "Rohan K").type("et_editPhoneNumber", "98765").tap("tv_settings_save");
            assertEquals("Please enter valid number", ((EditText) driver.find("et_editPhoneNumber")).getError().toString());
            driver.waitFor(500);
            // The refused saves left the server name as seeded.
            assertEquals("Rohan Kapoor", Backend.account(ROHAN).get("celeb_name").getAsString());
            driver.type("et_editPhoneNumber", "9876500011");
            // The notification switch starts on, so one tap turns it off.
            driver.tap("settings_notificationSwitch").tap("tv_settings_save");
            // A good save returns to the dashboard, whose name field appears.
            until(() -> driver.find("tv_userName") != null);
            driver.waitFor(1000);

            // The account is now found under the new mail.
            JsonObject account = Backend.account(mail);
            assertEquals("Rohan K", account.get("celeb_name").getAsString());
            // The server keeps the ten typed digits with the country prefix.
            assertEquals("+919876500011", account.get("celeb_number").getAsString());
            assertFalse(account.get("notification").getAsBoolean());
            assertEquals(mail, stored().getCelebMail());
            assertEquals("Rohan K", text("tv_userName"));
        } finally {
            api("PUT", "https://api.example/celebrity/edit_celebrity_profile_settings", "{\"celeb_id\":\"" + celeb.getId()
                    + "\",\"celeb_name\":\"Rohan Kapoor\",\"celeb_mail\":\"" + ROHAN + "\",\"celeb_number\":\"+919876543211\",\"notification\":true}");
        }
    }

    /**
     * Choosing a password change sends an OTP to the stored number, clears the stored profile and
     * opens the login screen for the OTP step.
     */
    @Test
    public void settingsPasswordChangeGoesToTheOtpStep() throws Exception {
        Celeb celeb = signIn(ROHAN, "Rohan@123");
        nav(dashboard(), R.id.nav_settings);
        driver.tap("settings_password").tap("Continue");
        until(() -> driver.top() instanceof BaseLoginActivity);
        assertNotNull(Backend.lastOtp(celeb.getCelebNumber()));
        assertNull(stored());
    }

    @Test
    public void unblockABlockedFan() throws Exception {
        Celeb celeb = signIn(ASHA, "Asha@123");
        String name = "Blocked " + letters();
        // No credits are needed to be blocked.
        String fan = fanWithCredits(0, name);
        api("POST", "https://api.celebapp.example/celebrity/block_user", "{\"celeb_id\":\"" + celeb.getId() + "\",\"user_id\":\"" + fan + "\"}");
        // The list shows name and picture from the user profile branch of the tree.
        Tree.set("profiles/userProfiles/" + fan, map("id", fan, "name", name, "email", fan + "@example.com", "pic", ""));
        // Both sides have their own notification entry, and each carries the blocked flag.
        Tree.set("notifications/userNotifications/" + fan + "/" + celeb.getId(), map("blockedUser", true, "lastMessage", "hi", "timeStamp", 1L));
        Tree.set("notifications/celebNotifications/" + celeb.getId() + "/" + fan, map("blockedUser", true, "lastMessage", "hi", "timeStamp", 1L));
        nav(dashboard(), R.id.nav_profile);
        // The block list is reached from the profile's options menu.
        driver.menu(R.id.optionMenu_blockList);
        assertTrue(driver.top() instanceof BlockedUsersListActivity);
        until(() -> driver.find(name) != null);

        inRow(name, R.id.btn_unblock).performClick();
        // Settle lets the confirm dialog show before its Unblock button is tapped.
        driver.settle().tap("Unblock");
        until(() -> Boolean.FALSE.equals(Tree.get("notifications/userNotifications/" + fan + "/" + celeb.getId() + "/blockedUser")));
        assertEquals(Boolean.FALSE, Tree.get("notifications/celebNotifications/" + celeb.getId() + "/" + fan + "/blockedUser"));
        assertFalse(Backend.account(ASHA).getAsJsonArray("my_blocked_users").toString().contains(fan));
        until(() -> driver.find(name) == null);
        // Setting null removes the test fan's entries so they don't pile up in the tree.
        Tree.set("notifications/userNotifications/" + fan, null);
        Tree.set("notifications/celebNotifications/" + celeb.getId() + "/" + fan, null);
    }

    /**
     * Logout must clear the device token on the server and on the device, drop the stored profile
     * and credentials, leave celebrity mode and return to the launcher.
     */
    @Test
    public void logout() throws Exception {
        signIn(ROHAN, "Rohan@123");
        String token = FirebaseInstanceId.getInstance().getToken();
        // Waits until login has registered this device's token on the server.
        until(() -> token.equals(Backend.account(ROHAN).get("device_token").getAsString()));
        nav(dashboard(), R.id.nav_logout);
        driver.tap("Yes");
        until(() -> driver.top() instanceof LauncherActivity && Backend.account(ROHAN).get("device_token").getAsString().isEmpty());
        // The device token must change once logout has finished.
        until(() -> !token.equals(FirebaseInstanceId.getInstance().getToken()));
        assertNull(stored());
        assertNull(new CelebDAO(RuntimeEnvironment.getApplication()).getLoginCredentials());
        assertFalse(CelebApp.isCelebApplication());
        assertNotNull(driver.find("btn_celeb"));
    }

    // ---- helpers

    /** Signs the celebrity in through the backend with the app's own login, which stores it. */
    private Celeb signIn(String mail, String password) throws Exception {
        // Puts the app in celebrity mode before the login call.
        CelebApp.setApplicationType(CelebApp.CELEB_APPLICATION);
        // as in a new process, the dashboard starts its own chat feed
        FirebaseHelper_New.childEventListener = null;
        CelebLoginRequest request = new CelebLoginRequest();
        request.setCelebMail(mail);
        request.setCelebPass(password);
        request.setPlatform("android");
        // The token is sent with the login, which is why logout can check that the server cleared
        // it.
        request.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        AuthHelper.celebLogin(RuntimeEnvironment.getApplication(), request);
        // Waits for both the profile and the image list, since the dashboard reads each from
        // storage.
        until(() -> stored() != null && new CelebDAO(RuntimeEnvironment.getApplication()).getImageList() != null);
        // Returns the stored copy, not the server's answer, so callers see what the screens read.
        return stored();
    }

    private AppDriver dashboard() {
        // Starts the dashboard and returns the driver, so calls can be chained.
        return driver.launch(DashboardActivity.class);
    }

    private void nav(AppDriver driver, int item) {
        // Calls the menu handler directly instead of opening the drawer; the driver's top activity
        // must be the dashboard.
        DashboardActivity dashboard = (DashboardActivity) driver.top();
        dashboard.onNavigationItemSelected(((NavigationView) dashboard.findViewById(R.id.navView)).getMenu().findItem(item));
        driver.settle();
    }

    private static Celeb stored() {
        // Null when no profile is saved, which tests use to check logout and the password path.
        CelebVO vo = new CelebDAO(RuntimeEnvironment.getApplication()).getCelebDetails();
        return vo == null ? null : vo.getCeleb();
    }

    /** The view with this id in the list row that shows the text. */
    private <T extends View> T inRow(String text, int id) {
        // The text must be on screen; callers wait for it first.
        View row = driver.find(text);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        return row.findViewById(id);
    }

    private String text(String id) {
        View view = driver.find(id);
        // Returns an empty string for a missing view, so polled comparisons fail softly instead of
        // throwing.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** The amount under key of Asha's account as the dashboard writes it. */
    private static String rupees(String key) {
        // Reads the live server value for the key and formats it as the screen does, with the
        // rupee sign and a space first.
        return "\u20b9 " + StringUtils.getFormattedDouble(Backend.account(ASHA).get(key).getAsDouble());
    }

    private void until(Callable<Boolean> condition) throws Exception {
        // Each poll sleeps 50 ms and settles the UI, so a condition gets about 400 tries within
        // the 20-second limit.
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before any wait, so an already true condition returns at once.
        while (!condition.call()) {
            // The failure message carries the screen text to show what was displayed.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out\n" + driver.screen());
            Thread.sleep(50);
            driver.settle();
        }
    }

    /** A tap on a row of a list that reacts to touches rather than clicks. */
    private void tapItem(RecyclerView list, int position) {
        // Scrolls first, because findViewByPosition finds only rows that are laid out.
        list.scrollToPosition(position);
        driver.settle();
        View child = list.getLayoutManager().findViewByPosition(position);
        // The row's centre in the list's coordinates; a row with left 0 and width 200 gives x =
        // 100.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share one down time, with the up event 50 ms later, so they read as a short
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        driver.settle();
    }

    /** A picker's answer: a small PNG, or an MP4 header, in the app's files. */
    private static Intent picked(String name) throws Exception {
        // Same name means the same file, overwritten on each call.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            // A single red pixel keeps the image from being entirely black.
            image.setRGB(3, 3, 0xff0000);
            ImageIO.write(image, "png", file);
        } else {
            Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'});
        }
        // The picker result carries only the file URI as its data.
        return new Intent().setData(Uri.fromFile(file));
    }

    private static String letters() {
        // Keeps only the letters a to f from a random UUID, takes four and uppercases them; hex
        // digits such as 1a2b3c4d give ABCD.
        return UUID.randomUUID().toString().replaceAll("[^a-f]", "").substring(0, 4).toUpperCase(Locale.ROOT);
    }

    private static String fanWithCredits(int credits) throws Exception {
        // Defaults to a random fan name.
        return fanWithCredits(credits, "Fan " + letters());
    }

    /** A fan signed up with the backend who bought credits; returns the fan's id. */
    private static String fanWithCredits(int credits, String name) throws Exception {
        // A random mail per call keeps registrations from colliding.
        String mail = "fan." + UUID.randomUUID() + "@example.com";
        JsonObject fan = api("POST", "https://api.backend.example/user/user-register",
                "{\"user_name\":\"" + name + "\",\"user_mail\":\"" + mail + "\",\"user_pass\":\"secret1\"}");
        // The new fan's id is read from the data object of the register answer.
        String id = fan.getAsJsonObject("data").get("_id").getAsString();
        // With zero credits no purchase is made.
        if (credits > 0) buyCredits(id, credits);
        return id;
    }

    /** The fan sends the 25-credit chocolates. */
    private static void gift(String fan, String celeb) throws Exception {
        // Both ids are the API's own ids, as returned by sign-in and fanWithCredits.
        api("POST", "https://api.backend.example/user/send_gift", "{\"From\":\"" + fan + "\",\"To\":\"" + celeb + "\",\"imageId\":\"5c1a2b3c4d5e6f7a8b9c0e02\"}");
    }

    private static JsonArray gallery(String celeb) throws Exception {
        // The gallery entries are under the answer's data array.
        return api("GET", "https://api.example/celebrity/get_gallery/" + celeb, null).getAsJsonArray("data");
    }

    private static JsonObject media(String celeb, String caption) throws Exception {
        // Returns the first item whose caption matches exactly, or null; the random captions keep
        // this to one match.
        for (JsonElement e : gallery(celeb)) {
            if (caption.equals(e.getAsJsonObject().get("caption").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Builds a map for tree writes from alternating key and value arguments, keeping the order
     * given.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Expects an even number of arguments, with a String at each even index.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
