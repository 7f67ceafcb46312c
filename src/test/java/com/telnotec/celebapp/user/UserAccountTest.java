/*
 * Exercises the fan's account flows through the real screens and helpers: landing, sign in, forgot
 * password by OTP, sign up with a photo, social login and profile completion, plus the sign-up
 * events, profile edit requests, preference storage and contact-us attachments beneath them. Each
 * test instance gets its own mail and phone, so backend accounts never collide between tests, and
 * register creates an account directly when one must exist before the UI runs. Results are checked
 * in three places: what the screen shows, the account the Backend class stores, and what the app
 * saved locally in UserDAO, the preferences file or the tree. Helpers such as signInAs,
 * fillProfile and scroll replay the tap order the screens need.
 */
package com.telnotec.celebapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.firebase.database.Tree;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telnotec.celebapp.AppTest;
import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.LauncherActivity;
import com.telnotec.celebapp.user.activities.DashboardActivity;
import com.telnotec.celebapp.user.activities.HomeScreenActivity;
import com.telnotec.celebapp.user.activities.signinActivities.UserSignInActivity;
import com.telnotec.celebapp.user.activities.signinActivities.UserSignUpActivity;
import com.telnotec.celebapp.user.activities.signinActivities.UserSocialLoginActivity;
import com.telnotec.celebapp.user.apihelpers.AuthHelper;
import com.telnotec.celebapp.user.apihelpers.CommonHelper;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.ProfileSettingRequest;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.UserSignUpRequest;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.telnotec.celebapp.user.datahelpers.UserPref;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.events.SignUpEvent;
import com.telnotec.celebapp.user.events.constants;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import backend.Backend;

/** The fan's account: landing, sign in, forgot password, sign up, social login, profile completion. */
public class UserAccountTest extends AppTest {

    /**
     * One shared generator for the random phone numbers of all instances.
     */
    private static final Random RANDOM = new Random();

    /**
     * JUnit makes a new instance for each test, so each test gets its own mail from the first
     * eight characters of a random UUID.
     */
    private final String mail = "fan." + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    /** An Indian mobile number, as the country code picker (India by default) reads it. */
    private final String phone = "98" + (10000000 + RANDOM.nextInt(90000000));

    /**
     * LauncherActivity chooses the side of the app; btn_user picks the fan side and opens
     * HomeScreenActivity.
     */
    private void home() {
        driver.launch(LauncherActivity.class).tap("btn_user");
    }

    /** Home, sign in, the mail checked: the password step or a refusal. */
    private void signInAs(String mail) {
        home();
        // The first press submits only the mail; whether the password step or a refusal follows
        // depends on the backend's check.
        driver.tap("tv_signin").type("et_celebEmail", mail).tap("fab_signinScreens");
    }

    /** An 800 x 600 picture in the app's cache, for the photo picker to hand back. */
    private static Intent photo() throws Exception {
        // The picture is written in the app's cache directory so a file URI to it can be read back
        // by the app.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // An 800 x 600 bitmap lets the sign-up test check that the upload is scaled to the
            // profile box, 400 x 300.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(photo));
    }

    /** An account made on the backend the way the app's own sign-up request makes one. */
    private void register(String password) throws Exception {
        // Asserting SUCCESS stops the test at setup if the account could not be made, instead of
        // failing later at a screen.
        assertEquals("SUCCESS", api("POST", "http://api.backend.example/user/user-register", new JSONObject()
                .put("user_name", "Fan Tester").put("user_mail", mail).put("user_pass", password).put("user_number", "+91" + phone)
                .toString()).get("state").getAsString());
    }

    /**
     * Returns the error text set on a field, or null when the field shows none.
     */
    private String error(String id) {
        CharSequence error = ((TextView) driver.find(id)).getError();
        return error == null ? null : error.toString();
    }

    private User savedUser() {
        return new UserDAO(RuntimeEnvironment.getApplication()).getUserDetails().getUser();
    }

    /** Scrolls a picker of the shown popup to an entry, as a finger does. */
    private void scroll(String id, int value) {
        // setValueInternal is called with true so the picker notifies its listener as a real
        // scroll would; the public setValue does not notify.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, driver.find(id), "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** Fills the profile fields shared by sign-up and profile completion; the year picker lists this year first. */
    private void fillProfile(int yearsAgo) {
        // Tapping et_dob opens the date popup with its year, month and day pickers.
        driver.type("et_phoneNumber", phone).tap("et_dob");
        // The year list starts with this year, so index yearsAgo selects this year minus yearsAgo,
        // e.g. 30 selects the year thirty years back.
        scroll("year_picker", yearsAgo);
        // Country is typed as a prefix and the India suggestion tapped; the interests popup takes
        // Music then Sports and is closed with btn_ok.
        driver.tap("btn_pickDate")
                .tap("spinnergender").tap("Female")
                .type("et_city", "Chennai").type("et_country", "Ind").tap("India")
                .tap("btn_interestPopup").tap("Music").tap("Sports").tap("btn_ok");
    }

    /**
     * Walks every link between the landing, sign-in and sign-up screens and back out to the
     * launcher.
     */
    @Test
    public void landingLeadsToSignInAndSignUpAndBackToTheLauncher() {
        home();
        assertEquals(HomeScreenActivity.class, driver.top().getClass());
        assertEquals(UserSignInActivity.class, driver.tap("tv_signin").top().getClass());
        assertEquals(HomeScreenActivity.class, driver.back().top().getClass());
        assertEquals(UserSignUpActivity.class, driver.tap("tv_signUp").top().getClass());
        assertEquals(HomeScreenActivity.class, driver.back().top().getClass());
        // The floating button on the landing screen also opens sign-up.
        assertEquals(UserSignUpActivity.class, driver.tap("fab_signinScreens").top().getClass());
        // Two backs leave sign-up for the landing screen and then the landing screen for the
        // launcher.
        driver.back().back();
        assertEquals(LauncherActivity.class, driver.top().getClass());
        assertNotNull(driver.find("btn_user"));
        // Back at the launcher the application type reads 0 again.
        assertEquals(0, CelebApp.getApplicationType());
    }

    @Test
    public void signInOpensTheDashboardAndStoresTheCredentials() throws Exception {
        register("secret12");
        signInAs(mail);
        // The password step shows the mail that was checked.
        assertEquals(mail, ((TextView) driver.find("tv_userEmail")).getText().toString());
        driver.type("et_password", "secret12").tap("fab_signinScreens");

        assertEquals(DashboardActivity.class, driver.top().getClass());
        assertNotNull(driver.find("tv_profileName"));
        User user = savedUser();
        assertEquals(mail, user.getUserMail());
        // getLoginCredentials returns a JSON string holding the mail and password the login used.
        JSONObject credentials = new JSONObject(new UserDAO(RuntimeEnvironment.getApplication()).getLoginCredentials());
        assertEquals(mail, credentials.getString("user_mail"));
        assertEquals("secret12", credentials.getString("user_pass"));
        String token = FirebaseInstanceId.getInstance().getToken();
        // Login must send this device's messaging token to the backend account.
        assertEquals(token, Backend.account(mail).get("device_token").getAsString());
        @SuppressWarnings("unchecked")
        Map<String, Object> profile = (Map<String, Object>) Tree.get("profiles/userProfiles/" + user.getId());
        assertEquals(mail, profile.get("email"));
    }

    @Test
    public void signInRefusesAnUnknownMailAndAWrongPassword() throws Exception {
        // A mail made by prefixing the test's own is never registered, so the mail step refuses
        // it.
        signInAs("nobody." + mail);
        assertTrue(driver.screen().contains("toast: This mail is not registered"));
        assertNotNull(driver.find("et_celebEmail"));

        register("secret12");
        // Mail step and a wrong password in one chain, after the account exists.
        driver.launch(HomeScreenActivity.class).tap("tv_signin").type("et_celebEmail", mail).tap("fab_signinScreens")
                .type("et_password", "wrong-password").tap("fab_signinScreens");
        assertEquals(UserSignInActivity.class, driver.top().getClass());
        assertEquals("Enter a valid password", error("et_password"));
        // A failed login must leave no user saved.
        assertNull(new UserDAO(RuntimeEnvironment.getApplication()).getUserDetails());
    }

    @Test
    public void forgotPasswordSetsANewPasswordThroughAResentOtp() throws Exception {
        register("secret12");
        signInAs(mail);
        // The backend sends an OTP to the phone; Backend.lastOtp reads the latest code for the
        // number with the +91 prefix.
        driver.tap("tv_forgotPassword").type("et_celebPhone", phone).tap("fab_signinScreens");
        String first = Backend.lastOtp("+91" + phone);
        assertNotNull(first);

        // Whichever of the two fixed codes differs from the real one is typed, so the entry is
        // wrong whatever code was sent.
        driver.type("et_otp", "000000".equals(first) ? "111111" : "000000").tap("fab_signinScreens");
        assertEquals("Enter valid OTP", error("et_otp"));

        driver.tap("tv_resendOTP");
        String otp = Backend.lastOtp("+91" + phone);
        // A resent code must differ from the first one, which the next step then accepts.
        assertNotEquals(first, otp);
        driver.type("et_otp", otp).tap("fab_signinScreens")
                .type("et_newPassword", "newer123").type("et_confirmPassword", "newer123").tap("fab_signinScreens");
        // After the new password is saved, the flow returns to the Sign In step with the mail
        // field.
        assertEquals("Sign In", ((TextView) driver.find("tv_pageTitle")).getText().toString());
        assertNotNull(driver.find("et_celebEmail"));

        // The new password has to open the dashboard.
        driver.type("et_celebEmail", mail).tap("fab_signinScreens").type("et_password", "newer123").tap("fab_signinScreens");
        assertEquals(DashboardActivity.class, driver.top().getClass());
    }

    @Test
    public void signUpUploadsTheFormAndPhotoAndOpensTheDashboard() throws Exception {
        home();
        // pick hands the photo intent back as the picker's result.
        driver.tap("tv_signUp").tap("img_profilePic").pick(photo());
        driver.type("et_userName", "Fan Tester").type("et_userEmail", mail);
        // Thirty years back passes the over-18 check.
        fillProfile(30);
        driver.type("et_password", "secret12").type("et_confirmPassword", "secret12").tap("fab_signinScreens");

        assertEquals(DashboardActivity.class, driver.top().getClass());
        JsonObject account = Backend.account(mail);
        assertEquals("+91" + phone, account.get("user_number").getAsString());
        assertEquals("Female", account.get("user_gender").getAsString());
        assertEquals("India", account.get("country").getAsString());
        // Interests are stored as a JSON array in the order they were tapped.
        assertEquals("[\"Music\",\"Sports\"]", account.get("interested_in").toString());
        // The birth date is stored day/month/year, so it ends with / and the year the picker
        // chose.
        assertTrue(account.get("dob").getAsString().endsWith("/" + (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 30)));
        // The photo is uploaded to the backend's uploads path and the account keeps its URL.
        assertTrue(account.get("profile_pic").getAsString().startsWith("https://api-server.example/uploads/"));
        // the 800 x 600 photo reaches the backend as the JPEG that fits the profile box
        try (InputStream in = new URL(account.get("profile_pic").getAsString()).openStream();
             ImageInputStream image = ImageIO.createImageInputStream(in)) {
            ImageReader reader = ImageIO.getImageReaders(image).next();
            reader.setInput(image);
            // 800 x 600 halved on each side keeps the 4:3 shape and gives 400 x 300, stored as
            // JPEG.
            assertEquals("JPEG 400x300", reader.getFormatName() + " " + reader.getWidth(0) + "x" + reader.getHeight(0));
        }
        assertEquals(account.get("_id").getAsString(), savedUser().getId());
        // Sign-up stores the login credentials the same way sign-in does.
        assertEquals("secret12", new JSONObject(new UserDAO(RuntimeEnvironment.getApplication()).getLoginCredentials()).getString("user_pass"));
    }

    @Test
    public void signUpRefusesAMissingPhotoAnEmptyFieldAndAnAgeUnder18() throws Exception {
        home();
        // No photo is picked this time, so the photo check must refuse the form.
        driver.tap("tv_signUp").type("et_userName", "Fan Tester").type("et_userEmail", mail);
        fillProfile(30);
        driver.type("et_password", "secret12").type("et_confirmPassword", "secret12").tap("fab_signinScreens");
        // The missing photo is reported by toast while every field is filled.
        assertTrue(driver.screen().contains("toast: Please choose an profile image..."));

        driver.tap("img_profilePic").pick(photo());
        // With a photo picked, clearing the city gives an error on that field.
        driver.type("et_city", "").tap("fab_signinScreens");
        assertEquals("Please enter your City", error("et_city"));

        driver.type("et_city", "Chennai").tap("et_dob");
        // Ten years back makes the fan younger than 18.
        scroll("year_picker", 10);
        driver.tap("btn_pickDate").tap("fab_signinScreens");
        assertEquals("Age should be more than 18 Years", error("et_dob"));
        assertEquals(UserSignUpActivity.class, driver.top().getClass());
        // No account may reach the backend while any check fails.
        assertNull(Backend.account(mail));
    }

    @Test
    public void socialLoginWithGoogleAndFacebook() {
        // The backend may still hold this test account from an earlier run, so the expected screen
        // is worked out rather than fixed.
        boolean googleFirst = firstTime(SignInHubActivity.TEST_EMAIL);
        home();
        // img_google goes through SignInHubActivity, which signs in as TEST_EMAIL.
        driver.tap("tv_signin").tap("img_google");
        // A first login goes to UserSocialLoginActivity to complete the profile; a later one goes
        // straight to the dashboard.
        assertEquals(googleFirst ? UserSocialLoginActivity.class : DashboardActivity.class, driver.top().getClass());
        assertEquals(SignInHubActivity.TEST_EMAIL, savedUser().getUserMail());
        assertEquals(SignInHubActivity.TEST_EMAIL, Backend.account(SignInHubActivity.TEST_EMAIL).get("user_mail").getAsString());
        if (googleFirst) {
            // On a first login the name field is filled from the Google account's name.
            assertEquals(SignInHubActivity.TEST_NAME, ((EditText) driver.find("et_userName")).getText().toString());
        }

        boolean facebookFirst = firstTime(com.facebook.FacebookActivity.TEST_EMAIL);
        driver.launch(HomeScreenActivity.class);
        driver.tap("tv_signUp").tap("img_facebook");
        assertEquals(facebookFirst ? UserSocialLoginActivity.class : DashboardActivity.class, driver.top().getClass());
        assertEquals(com.facebook.FacebookActivity.TEST_EMAIL, savedUser().getUserMail());
    }

    /**
     * True when the backend has no account for the mail or its first_time_login flag is set.
     */
    private static boolean firstTime(String mail) {
        JsonObject account = Backend.account(mail);
        return account == null || account.get("first_time_login").getAsBoolean();
    }

    @Test
    public void profileCompletionAfterAFirstSocialLoginOpensTheDashboard() throws Exception {
        // a first Google login of a new account, through the app's own login request
        home();
        // A Google login with a random google_id and no password makes a new account marked as a
        // first login.
        AuthHelper.userLogin(driver.top(), new JSONObject().put("user_name", "Social Fan").put("user_mail", mail)
                .put("login_type", "google").put("google_id", UUID.randomUUID().toString()));
        driver.settle();
        assertTrue(savedUser().isFirstTimeLogin());
        // The completion screen reads the user from the user extra, serialized with Gson.
        driver.top().startActivity(new Intent(driver.top(), UserSocialLoginActivity.class)
                .putExtra("user", new Gson().toJson(savedUser())));
        driver.settle();
        // The mail field is filled from the user passed in.
        assertEquals(mail, ((EditText) driver.find("et_userEmail")).getText().toString());

        fillProfile(25);
        driver.tap("fab_signinScreens");
        assertEquals(DashboardActivity.class, driver.top().getClass());
        JsonObject account = Backend.account(mail);
        // Completing the profile clears first_time_login and stores the new fields on the account.
        assertFalse(account.get("first_time_login").getAsBoolean());
        assertEquals("+91" + phone, account.get("user_number").getAsString());
        assertEquals("Chennai", account.get("city").getAsString());
        assertNotEquals(0, account.getAsJsonArray("interested_in").size());
    }

    /** The sign-up results the app posts. */
    public static class SignUpEvents extends ArrayList<SignUpEvent> {
        /**
         * EventBus calls on for every SignUpEvent posted while the list is registered, so the list
         * keeps them in posting order.
         */
        @Subscribe
        public void on(SignUpEvent event) {
            add(event);
        }
    }

    @Test
    public void signUpRequestSavesTheUserOnlyWhenTheBackendRegistersIt() throws Exception {
        SignUpEvents events = new SignUpEvents();
        // Registering before the requests means no event is missed; unregistering in finally keeps
        // later tests from adding to this list.
        EventBus.getDefault().register(events);
        try {
            UserSignUpRequest request = new UserSignUpRequest();
            request.setUserName("Fan Tester");
            request.setUserMail(mail);
            request.setUserPass("secret12");
            // userSignup sends the request and posts a SignUpEvent with the result once the reply
            // arrives.
            AuthHelper.userSignup(RuntimeEnvironment.getApplication(), request);
            driver.settle();
            String id = savedUser().getId();
            // the same mail again: the backend refuses it, and the first account stays the saved one
            AuthHelper.userSignup(RuntimeEnvironment.getApplication(), request);
            driver.settle();
            // One event per request: the first succeeds with type USER_SIGNUP and the second, for
            // the same mail, fails.
            assertEquals(2, events.size());
            assertTrue(events.get(0).isSuccess());
            assertEquals(constants.EventType.USER_SIGNUP, events.get(0).getEventType());
            assertFalse(events.get(1).isSuccess());
            // The refused second sign-up must not replace the saved user.
            assertEquals(id, savedUser().getId());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void signUpDatePickerKeepsTheDayInsideTheChosenMonth() {
        home();
        driver.tap("tv_signUp").tap("et_dob");
        // The year is set first, then day 31, then month index 1, February, so the popup must pull
        // the day back to the month's last day.
        scroll("year_picker", 30);
        scroll("day_picker", 31);
        scroll("month_picker", 1);
        driver.tap("btn_pickDate");
        int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
        // YearMonth gives that last day: 29/02 in a leap year, 28/02 otherwise, followed by the
        // year.
        assertEquals(YearMonth.of(year, 2).lengthOfMonth() + "/02/" + year, ((EditText) driver.find("et_dob")).getText().toString());
    }

    @Test
    public void profileEditsAreSentOnceAndARefusedOneKeepsTheSavedUser() throws Exception {
        register("secret12");
        AuthHelper.userLogin(RuntimeEnvironment.getApplication(), new JSONObject()
                .put("user_mail", mail).put("user_pass", "secret12").put("login_type", "normal"));
        driver.settle();
        String id = savedUser().getId();
        // Volley may report events from its own threads, so the list is synchronized.
        List<String> queued = Collections.synchronizedList(new ArrayList<String>());
        // RequestQueueUtil hands out the queue the helpers use, so the listener sees the requests
        // they add.
        RequestQueue queue = RequestQueueUtil.getRequestqueue(RuntimeEnvironment.getApplication());
        // Records the URL of each request when it is queued; other events are ignored.
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.add(request.getUrl());
        };
        queue.addRequestEventListener(listener);
        try {
            CommonHelper.updateGender(RuntimeEnvironment.getApplication(), new JSONObject().put("user_id", id).put("user_gender", "Male"));
            driver.settle();
            // Comparing with a one-element list fails on a missing, extra or repeated edit_user
            // request.
            assertEquals(Collections.singletonList("http://api.server.example/user/edit_user"), queued);
            assertEquals("Male", Backend.account(mail).get("user_gender").getAsString());
        } finally {
            // Removing the listener keeps later tests from recording into this list.
            queue.removeRequestEventListener(listener);
        }
        // a request that names no user is refused; the signed-in user stays saved
        CommonHelper.profileSettings(RuntimeEnvironment.getApplication(), new ProfileSettingRequest());
        // The refused request must leave the saved user unchanged.
        driver.settle();
        assertEquals(id, savedUser().getId());
    }

    /** What a restart reads back: the fan's preferences file on disk. */
    private static String userPrefsFile() throws Exception {
        // SharedPreferences keeps each file as XML under shared_prefs in the data directory, so
        // reading USER_PREFS.xml shows what a restart would load.
        return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getDataDir(),
                "shared_prefs/USER_PREFS.xml").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void userPrefsWriteEachAdditionAndNoPlainPassword() throws Exception {
        UserPref prefs = new UserPref(RuntimeEnvironment.getApplication());
        // The stored user must not contain the password in plain text.
        prefs.createUser("fan-a", "secret12");
        prefs.addImageTolist("content://one");
        prefs.setLikedUser("fan-a");
        assertFalse(userPrefsFile().contains("secret12"));
        // additions to sets already stored
        prefs.addImageTolist("content://two");
        // Each addition must appear in the file right away, not only in memory.
        assertTrue(userPrefsFile().contains("<string>content://two</string>"));
        // A bulk addition is written as well.
        prefs.addImagesTolist(new HashSet<>(Arrays.asList("content://three", "content://four")));
        assertTrue(userPrefsFile().contains("<string>content://four</string>"));
        prefs.setLikedUser("fan-b");
        assertTrue(userPrefsFile().contains("<string>fan-b</string>"));
    }

    @Test
    public void contactUsAttachesAScreenshotOnlyToTheRequestItWasPickedFor() throws Exception {
        register("secret12");
        signInAs(mail);
        driver.type("et_password", "secret12").tap("fab_signinScreens");
        // Opens Contact Us from the dashboard's side menu and picks a screenshot before the first
        // request.
        driver.tap("Navigate home").waitFor(1000).tap("About").tap("Contact Us").tap("img_screenshot").pick(photo());
        driver.type("et_description", "First").tap("btn_next");
        List<JsonObject> sent = Backend.contacts();
        // The first request carries the uploaded screenshot's URL.
        assertTrue(sent.get(sent.size() - 1).get("file").getAsString().startsWith("https://api-server.example/uploads/"));

        // A second request with no new pick must not reuse the earlier screenshot, so its file
        // field is JSON null.
        driver.tap("Contact Us").type("et_description", "Second").tap("btn_next");
        sent = Backend.contacts();
        assertEquals("Second", sent.get(sent.size() - 1).get("description").getAsString());
        assertTrue(sent.get(sent.size() - 1).get("file").isJsonNull());
    }
}
