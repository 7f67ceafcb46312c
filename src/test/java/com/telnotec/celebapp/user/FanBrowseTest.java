/*
 * Drives the fan's browsing screens end to end. Each test first calls the inherited signIn to make
 * and log in a fresh fan, then launches DashboardActivity and moves through it with the shared
 * driver. Screen text, gathered with texts and text, is compared with what the Backend class or
 * the gallery listing returns, so expected counts come from the same API the app reads and not
 * from fixed numbers. A test that changes shared backend state, such as a celebrity's online
 * status, puts it back in a finally block so later tests see the seeded lists.
 */
package com.telnotec.celebapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.telnotec.celebapp.user.activities.CelebProfileActivity;
import com.telnotec.celebapp.user.activities.DashboardActivity;
import com.telnotec.celebapp.user.activities.NavigationFragmentsActivity;

import org.junit.Test;

import java.util.List;

import backend.Backend;

/**
 * The fan's dashboard, a celebrity's profile with its gallery and gifts, following, and the About
 * screens with contact us.
 */
public class FanBrowseTest extends FanTest {

    /**
     * Checks that the dashboard lists every seeded celebrity, picks up a status change only
     * through its own timed refetch, and opens a profile on tap.
     */
    @Test
    public void dashboardListsTheCelebritiesRefreshesAndOpensAProfile() throws Exception {
        // A fan with no credits is enough here; signIn also stores the celebrity lists that the
        // dashboard shows first.
        signIn(0);
        driver.launch(DashboardActivity.class);
        // texts joins the text of every shown TextView under the recycler, so one contains check
        // covers all rows that are laid out.
        String all = texts(driver.find("recyclerView_allCeleb"));
        assertTrue(all, all.contains("Asha Verma") && all.contains("Meera Iyer") && all.contains("Rohan Kapoor"));
        // ROHAN must be missing from the online list before the change, or the later check would
        // prove nothing.
        assertFalse(texts(driver.find("recyclerView_onlineCeleb")).contains("Rohan Kapoor"));

        // Rohan comes online; the dashboard fetches the list again a minute later
        String online = "https://api-server.example/celebrity/change_celebrity_online_status";
        // The status goes straight to the backend, not through the app, so the screen can only
        // learn of it from the dashboard's refetch.
        api("POST", online, "{\"celeb_id\":\"" + ROHAN + "\",\"online_status\":true}");
        try {
            // Waits a full minute of driver time, the refetch delay the comment above names; a
            // shorter wait would still show the old list.
            driver.waitFor(60000);
            String shown = texts(driver.find("recyclerView_onlineCeleb"));
            assertTrue(shown, shown.contains("Rohan Kapoor") && shown.contains("Asha Verma"));
        } finally {
            // Setting ROHAN offline again in finally keeps other tests' online lists unchanged
            // even when an assertion here fails.
            api("POST", online, "{\"celeb_id\":\"" + ROHAN + "\",\"online_status\":false}");
        }

        driver.tap("Meera Iyer");
        assertTrue(driver.top() instanceof CelebProfileActivity);
        assertEquals("Meera Iyer", text("tv_profileCelebName"));
    }

    @Test
    public void profileShowsTheCelebrityItsGalleryAndTheGifts() throws Exception {
        // The seeded id of the third celebrity, used both for the upload and for the gallery
        // listing.
        String meera = "5c1a2b3c4d5e6f7a8b9c0d03";
        // One photo and one video give each gallery grid at least one item, so the empty-state
        // text must stay hidden.
        upload(meera, "image", "Nets", new byte[]{1, 2, 3});
        upload(meera, "video", "Match", new byte[]{4, 5, 6});
        signIn(0);
        driver.launch(DashboardActivity.class).tap("Meera Iyer");

        assertEquals("Sports", text("tv_profileCelebProfession"));
        assertEquals("Cricketer. Sets her password on first sign-in.", text("tv_profileCelebAbout"));
        assertEquals("FOLLOW", text("tv_follow"));
        // Both grids share the rv_gallery id; views returns them in layout order, images first and
        // videos second.
        List<android.view.View> grids = views("rv_gallery");
        // The expected count comes from gallery, which filters the API's listing by type, so items
        // uploaded by earlier tests are counted too.
        assertEquals(gallery(meera, "image").size(), ((RecyclerView) grids.get(0)).getAdapter().getItemCount());
        assertEquals(gallery(meera, "video").size(), ((RecyclerView) grids.get(1)).getAdapter().getItemCount());
        assertFalse(driver.screen(), driver.screen().contains("No Photos Found"));

        // The gift list arrives over the network after the tab opens; the one-second wait lets it
        // reach the screen before it is read.
        driver.tap("Gifts").waitFor(1000);
        String gifts = driver.screen();
        assertTrue(gifts, gifts.contains("Rose") && gifts.contains("10 Credits") && gifts.contains("Chocolates"));
    }

    @Test
    public void fanFollowsAndUnfollowsACelebrity() throws Exception {
        // signIn returns the fan's mail, which is the key Backend.account uses to look up the
        // stored account.
        String mail = signIn(0);
        driver.launch(DashboardActivity.class).tap("Rohan Kapoor").tap("FOLLOW");
        assertEquals("FOLLOWING", text("tv_follow"));
        assertTrue(driver.screen().contains("Now you are following Rohan Kapoor"));
        // The follow must reach the backend account's my_followed_celebrities array, not only
        // change the button label.
        assertTrue(Backend.account(mail).getAsJsonArray("my_followed_celebrities").toString().contains(ROHAN));

        // FOLLOWING opens a choice; only the Unfollow entry drops the follow, after which both the
        // label and the backend array lose ROHAN.
        driver.tap("FOLLOWING").tap("Unfollow");
        assertEquals("FOLLOW", text("tv_follow"));
        assertFalse(Backend.account(mail).getAsJsonArray("my_followed_celebrities").toString().contains(ROHAN));
    }

    @Test
    public void aboutShowsThePoliciesAndSendsTheContactRequest() throws Exception {
        signIn(0);
        driver.launch(DashboardActivity.class);
        // drawer opens the dashboard's side menu through its toolbar button and picks the About
        // entry.
        drawer("About");
        assertTrue(driver.top() instanceof NavigationFragmentsActivity);
        assertEquals("About", text("tv_navigationTitle"));

        driver.tap("Privacy Policy");
        assertEquals("Privacy Policy", text("tv_title"));
        assertTrue(text("tv_content").startsWith("We collect the details"));
        // btn_back returns from the policy text to the About list, which is where the next entry
        // can be found by its label.
        driver.tap("btn_back").tap("Terms of Service");
        assertEquals("Terms of Service", text("tv_title"));
        driver.tap("btn_back");

        // The contact count before the empty attempt lets the test prove that a missing reason
        // sends nothing.
        int before = Backend.contacts().size();
        driver.tap("Contact Us").tap("btn_next");
        assertTrue(driver.screen().contains("Please add your reason to contact us"));
        assertEquals(before, Backend.contacts().size());

        // nanoTime makes the reason unique, so the last stored contact can only match if this
        // request sent it.
        String reason = "My purchase " + System.nanoTime() + " did not arrive";
        driver.type("et_description", reason).tap("btn_next");
        assertTrue(driver.screen().contains("toast: Success"));
        // After success the form closes, so no et_description view is found any more.
        assertEquals(null, driver.find("et_description"));
        assertEquals(reason, Backend.contacts().get(Backend.contacts().size() - 1).get("description").getAsString());
    }
}
