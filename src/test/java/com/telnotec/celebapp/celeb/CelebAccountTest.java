/*
 * Drives the celebrity sign-in, sign-up and password screens against the backend replacement, and
 * checks what ends up in the backend and in CelebDAO. Each test makes its own celebrity through
 * celebrity(), whose mail and number are derived from the clock. Steps that need a server answer
 * go through await, which settles the driver until a view, screen or condition appears or two
 * minutes pass. Checks done on the device alone are asserted at once. OTPs are read from
 * Backend.lastOtp for the celebrity's number.
 */
package com.telnotec.celebapp.celeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telnotec.celebapp.AppTest;
import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.CelebForeGroundService;
import com.telnotec.celebapp.LauncherActivity;
import com.telnotec.celebapp.celeb.activities.DashboardActivity;
import com.telnotec.celebapp.celeb.activities.OnboardingScreensActivity;
import com.telnotec.celebapp.celeb.activities.SplashScreenActivity;
import com.telnotec.celebapp.celeb.activities.signinActivities.BaseLoginActivity;
import com.telnotec.celebapp.celeb.activities.signinActivities.HomeScreenActivity;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.CelebLoginRequest;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.Backend;

/**
 * The celebrity's account: auto-login, splash and onboarding, sign-in with OTP, forgot
 * password, the sign-up request, and the rules they rest on.
 */
public class CelebAccountTest extends AppTest {

    /**
     * The password given to each active celebrity made by celebrity(); the sign-in tests type it
     * and expect it to be accepted.
     */
    private static final String PASSWORD = "Secret@1";
    private final Context app = RuntimeEnvironment.getApplication();

    /** An active celebrity of this test's own, in the backend, with PASSWORD. */
    private JsonObject celebrity() {
        return celebrity(true);
    }

    /** passwordResetted false: one who has never signed in and sets a password at the first sign-in. */
    private JsonObject celebrity(boolean passwordResetted) {
        long n = System.nanoTime() / 1000 % 100000000;
        JsonObject celeb = new JsonObject();
        celeb.addProperty("celeb_name", "Celeb " + n);
        celeb.addProperty("celeb_mail", "celeb" + n + "@celebapp.example");
        celeb.addProperty("celeb_number", String.format("+9197%08d", n));
        // addProperty with a null String stores a JSON null, so such an account has no password
        // until the first sign-in sets one.
        celeb.addProperty("celeb_pass", passwordResetted ? PASSWORD : null);
        celeb.addProperty("password_resetted", passwordResetted);
        // The backend's record is returned, and the tests read its celeb_mail, celeb_number and
        // celeb_name through s.
        return Backend.addCelebrity(celeb);
    }

    private static String s(JsonObject o, String key) {
        // Throws when the key is absent or holds JSON null, so a test that reads a field the
        // backend did not return stops here.
        return o.get(key).getAsString();
    }

    /** The credentials as AuthHelper.celebLogin stores them after a login. */
    private void storeCredentials(String mail, String password) {
        CelebLoginRequest request = new CelebLoginRequest();
        request.setCelebMail(mail);
        request.setCelebPass(password);
        request.setPlatform("android");
        // The current Firebase token, the same value the tests later expect the backend to hold as
        // device_token after a sign-in.
        request.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        new CelebDAO(app).updateLoginCredentials(new Gson().toJson(request));
    }

    /** Lets the app run until the condition holds: replies come from the backend in their own time. */
    private void await(BooleanSupplier condition, String what) {
        // Two minutes of wall-clock time. On timeout the error carries the screen's texts to show
        // where the flow stopped.
        long end = System.currentTimeMillis() + 120000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain for " + what + "\n" + driver.screen());
            }
            // The condition is checked again only after settling the driver, so the loop never
            // spins without letting the app run.
            driver.settle();
        }
    }

    private void await(final String idOrText) {
        await(() -> driver.find(idOrText) != null, idOrText);
    }

    private void awaitScreen(final Class<?> screen) {
        await(() -> driver.top() != null && driver.top().getClass() == screen, screen.getSimpleName());
    }

    private String error(String field) {
        // Null when the field shows no error. A view that is not an EditText throws
        // ClassCastException, and an id that is not found throws NullPointerException.
        CharSequence error = ((EditText) driver.find(field)).getError();
        return error == null ? null : error.toString();
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /** Sign-in from the home screen up to the password step. */
    private void signInToPassword(JsonObject celeb) {
        // Starts from the celebrity home screen. The same fab button advances each step here, and
        // each step waits for the next field because it needs the backend's answer.
        driver.launch(HomeScreenActivity.class).tap("tv_signin");
        driver.type("et_celebEmail", s(celeb, "celeb_mail")).tap("fab_signinScreens");
        await("et_otp");
        // The OTP is the one the backend recorded for the celebrity's number, read only after
        // et_otp has appeared.
        driver.type("et_otp", Backend.lastOtp(s(celeb, "celeb_number"))).tap("fab_signinScreens");
        await("et_password");
    }

    @Test
    public void autoLoginOpensTheDashboardOrTheHomeScreen() {
        JsonObject celeb = celebrity();
        storeCredentials(s(celeb, "celeb_mail"), PASSWORD);
        // With credentials stored, choosing the celebrity side is expected to sign in without any
        // typing and reach a dashboard that shows the name.
        driver.launch(LauncherActivity.class).tap("btn_celeb");
        awaitScreen(DashboardActivity.class);
        await(s(celeb, "celeb_name"));
        // the foreground service keeps the signed-in celebrity reachable
        Service foreground = null;
        // Keeps the last CelebForeGroundService among the running services; if none runs,
        // foreground stays null and the check below fails.
        for (Service service : driver.services()) {
            foreground = service instanceof CelebForeGroundService ? service : foreground;
        }
        assertNotNull(shadowOf(foreground).getLastForegroundNotification());
        // The auto-login is expected to have sent this device's Firebase token to the backend.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), s(Backend.account(s(celeb, "celeb_mail")), "device_token"));

        // a stored password that no longer holds: the home screen
        driver.close();
        // The same mail with a password the backend does not hold, so the launch ends on the home
        // screen instead of the dashboard.
        storeCredentials(s(celeb, "celeb_mail"), "Changed@1");
        driver.launch(LauncherActivity.class);
        awaitScreen(HomeScreenActivity.class);
    }

    @Test
    public void splashShowsOnboardingOnceThenSignsInWithStoredCredentials() {
        driver.launch(LauncherActivity.class).tap("btn_celeb");
        assertEquals(SplashScreenActivity.class, driver.top().getClass());
        // Sign in goes straight to the login screen, without onboarding.
        driver.tap("Sign in");
        assertEquals(BaseLoginActivity.class, driver.top().getClass());
        assertNotNull(driver.find("et_celebEmail"));

        // three pages: Next, Next, Get Started; skip on all but the last
        driver.launch(SplashScreenActivity.class).tap("Get started");
        assertEquals(OnboardingScreensActivity.class, driver.top().getClass());
        driver.tap("btn_nextButton").tap("btn_nextButton");
        assertEquals("Get Started", text("btn_nextButton"));
        assertNull(driver.find("btn_skip"));
        driver.tap("btn_nextButton");
        assertEquals(HomeScreenActivity.class, driver.top().getClass());
        // Finishing onboarding sets the flag that later splash launches check.
        assertTrue(new CelebDAO(app).isOnboardingScreensShowed());

        // skip, on a fresh install
        new CelebDAO(app).reset();
        driver.launch(SplashScreenActivity.class).tap("Get started").tap("btn_skip");
        assertEquals(HomeScreenActivity.class, driver.top().getClass());

        // shown once: next time the splash goes home
        driver.launch(SplashScreenActivity.class).tap("Get started");
        assertEquals(HomeScreenActivity.class, driver.top().getClass());

        // with stored credentials it signs in
        JsonObject celeb = celebrity();
        storeCredentials(s(celeb, "celeb_mail"), PASSWORD);
        // Stored credentials make Get started sign in and land on the dashboard rather than the
        // home screen.
        driver.launch(SplashScreenActivity.class).tap("Get started");
        awaitScreen(DashboardActivity.class);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), s(Backend.account(s(celeb, "celeb_mail")), "device_token"));
    }

    @Test
    public void signInWithMailOtpAndPasswordOpensTheDashboard() {
        JsonObject celeb = celebrity();
        signInToPassword(celeb);
        assertEquals(s(celeb, "celeb_name"), text("tv_userName"));
        // The backend is expected to drop an OTP once it has been accepted, so lastOtp returns
        // null here.
        assertNull(Backend.lastOtp(s(celeb, "celeb_number")));
        driver.type("et_password", PASSWORD).tap("fab_signinScreens");
        awaitScreen(DashboardActivity.class);
        await(s(celeb, "celeb_name"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), s(Backend.account(s(celeb, "celeb_mail")), "device_token"));
        // A successful sign-in stores credentials that include the mail, which later launches use
        // for auto-login.
        assertTrue(new CelebDAO(app).getLoginCredentials().contains(s(celeb, "celeb_mail")));
    }

    @Test
    public void forgotPasswordSetsANewOneAfterAResentOtp() {
        JsonObject celeb = celebrity();
        String number = s(celeb, "celeb_number");
        signInToPassword(celeb);
        driver.tap("tv_forgotPassword");
        await("et_otp");
        assertEquals("Forgot Password", text("tv_pageTitle"));
        // Captured before the resend so that the wait below can tell when the backend has issued a
        // different OTP.
        final String first = Backend.lastOtp(number);
        driver.tap("tv_resendOTP");
        await(() -> !first.equals(Backend.lastOtp(number)), "a new OTP");
        // the first OTP no longer holds
        driver.type("et_otp", first).tap("fab_signinScreens");
        await(() -> error("et_otp") != null, "the OTP error");
        driver.type("et_otp", Backend.lastOtp(number)).tap("fab_signinScreens");
        await("et_newPassword");
        driver.type("et_newPassword", "Newer@22").type("et_confirmPassword", "Newer@22").tap("fab_signinScreens");
        // btn_ok closes the success dialog and returns to the mail step.
        await("btn_ok");
        driver.tap("btn_ok");
        await("et_celebEmail");

        // the old password is gone, the new one signs in
        driver.type("et_celebEmail", s(celeb, "celeb_mail")).tap("fab_signinScreens");
        await("et_otp");
        driver.type("et_otp", Backend.lastOtp(number)).tap("fab_signinScreens");
        await("et_password");
        // The old password is refused with the field error, which shows that the change reached
        // the backend.
        driver.type("et_password", PASSWORD).tap("fab_signinScreens");
        await(() -> "Invalid Password".equals(error("et_password")), "the password error");
        driver.type("et_password", "Newer@22").tap("fab_signinScreens");
        awaitScreen(DashboardActivity.class);
    }

    @Test
    public void firstSignInSetsAPasswordThatMustBeConfirmed() {
        // An account without a reset password gets the new-password step after the OTP, not the
        // password field.
        JsonObject celeb = celebrity(false);
        driver.launch(HomeScreenActivity.class).tap("tv_signin");
        driver.type("et_celebEmail", s(celeb, "celeb_mail")).tap("fab_signinScreens");
        await("et_otp");
        driver.type("et_otp", Backend.lastOtp(s(celeb, "celeb_number"))).tap("fab_signinScreens");
        await("et_newPassword");
        assertNull(driver.find("et_password"));
        driver.type("et_newPassword", "First@11").type("et_confirmPassword", "First@12").tap("fab_signinScreens");
        // Checked without waiting, because the mismatch is caught on the device before any request
        // is sent.
        assertEquals("Password not matched", error("et_confirmPassword"));
        driver.type("et_confirmPassword", "First@11").tap("fab_signinScreens");
        await("btn_ok");
        // Setting the first password is expected to flip password_resetted in the backend.
        assertTrue(Backend.account(s(celeb, "celeb_mail")).get("password_resetted").getAsBoolean());
    }

    @Test
    public void signUpRequestSendsFormAndPhotoAndMakesAPendingCelebrity() throws Exception {
        File photo = new File(app.getCacheDir(), "me.png");
        // A black 600 by 400 PNG in the app's cache is used as the picked profile photo.
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", photo);
        long n = System.nanoTime() / 1000 % 100000000;
        String mail = "new" + n + "@celebapp.example";
        CelebApp.setApplicationType(CelebApp.CELEB_APPLICATION);
        driver.launch(HomeScreenActivity.class).tap("tv_signUp");
        // The image tap is expected to ask for a picture, and pick answers that request with the
        // photo's file URI.
        driver.tap("img_signUpProfilePic").pick(new Intent().setData(Uri.fromFile(photo)));
        driver.type("et_signUpName", "New Star").type("et_signUpEmail", mail)
                .type("et_signUpPhoneNumber", String.format("96%08d", n)).tap("btn_signUp");
        await("btn_ok");
        JsonObject account = Backend.account(mail);
        assertEquals("pending", s(account, "celeb_status"));
        assertEquals("New Star", s(account, "celeb_name"));
        assertEquals(String.format("+9196%08d", n), s(account, "celeb_number"));
        // The photo is expected to be uploaded and kept as a URL under the backend's uploads path.
        assertTrue(s(account, "profile_pic").startsWith("https://api-server.example/uploads/"));
        driver.tap("btn_ok");
        await("et_celebEmail");

        // a request under review cannot sign in yet
        driver.type("et_celebEmail", mail).tap("fab_signinScreens");
        // A pending account is refused with a toast and never reaches the OTP step.
        await(() -> "Your request is under review".equals(ShadowToast.getTextOfLatestToast()), "the review toast");
        assertNull(driver.find("et_otp"));
    }

    @Test
    public void signInRefusesAnEmptyOrUnknownMailAWrongOtpAndAWrongPassword() {
        JsonObject celeb = celebrity();
        driver.launch(HomeScreenActivity.class).tap("tv_signin").tap("fab_signinScreens");
        // An empty mail is refused on the device, so the error shows without waiting.
        assertEquals("Enter valid Email", error("et_celebEmail"));
        driver.type("et_celebEmail", "nobody" + System.nanoTime() + "@celebapp.example").tap("fab_signinScreens");
        await(() -> "This mail is not registered".equals(ShadowToast.getTextOfLatestToast()), "the unknown mail toast");
        assertNull(driver.find("et_otp"));

        driver.type("et_celebEmail", s(celeb, "celeb_mail")).tap("fab_signinScreens");
        await("et_otp");
        String otp = Backend.lastOtp(s(celeb, "celeb_number"));
        // Types whichever of two fixed codes differs from the real OTP, so the code is always
        // wrong. For example, a real 123456 makes it type 654321.
        driver.type("et_otp", otp.equals("123456") ? "654321" : "123456").tap("fab_signinScreens");
        await(() -> "Please enter valid OTP".equals(error("et_otp")), "the OTP error");
        assertNull(driver.find("et_password"));

        driver.type("et_otp", otp).tap("fab_signinScreens");
        await("et_password");
        driver.tap("fab_signinScreens");
        // An empty password is caught on the device before any request is sent.
        assertEquals("Please enter the password", error("et_password"));
        driver.type("et_password", "Wrong@1").tap("fab_signinScreens");
        await(() -> "Invalid Password".equals(error("et_password")), "the password error");
        assertEquals(BaseLoginActivity.class, driver.top().getClass());
        // A failed sign-in is expected to leave the backend's device_token empty and nothing
        // stored in CelebDAO.
        assertEquals("", s(Backend.account(s(celeb, "celeb_mail")), "device_token"));
        assertNull(new CelebDAO(app).getLoginCredentials());
    }

    @Test
    public void signUpRefusesAnEmptyNameAndAMissingPhoto() {
        String mail = "new" + System.nanoTime() + "@celebapp.example";
        CelebApp.setApplicationType(CelebApp.CELEB_APPLICATION);
        driver.launch(HomeScreenActivity.class).tap("tv_signUp");
        driver.type("et_signUpEmail", mail).type("et_signUpPhoneNumber", "9612345678").tap("btn_signUp");
        // The name is checked first, so the empty-name error appears even though mail and number
        // are filled in.
        assertEquals("Enter valid Name", error("et_signUpName"));
        driver.type("et_signUpName", "New Star").tap("btn_signUp");
        assertEquals("Please choose your profile picture", ShadowToast.getTextOfLatestToast());
        // Neither refusal sends the request: no backend account exists for the mail, and the form
        // stays open.
        assertNull(Backend.account(mail));
        assertNotNull(driver.find("et_signUpName"));
    }
}
