/*
 * Covers what the fan spends credits on and how credits are bought: buying gallery media, sending
 * a gift, the checks that block both, the buy-credits screen and the purchase history. Each test
 * fixes the starting balance through signIn(credits, followed...), acts through the UI, then
 * checks the balance in two places: the backend account (credits) and the user the app stored
 * (storedCredits), since a flow could update one without the other. Purchases and gifts are also
 * checked where the fan side writes them in the database tree. Expected balances follow from the
 * starting credits minus the prices the screens state.
 */
package com.telnotec.celebapp.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.google.firebase.database.Tree;
import com.telnotec.celebapp.user.activities.ChatConversationActivity;
import com.telnotec.celebapp.user.activities.DashboardActivity;
import com.telnotec.celebapp.user.activities.GalleryItemViewActivity;
import com.telnotec.celebapp.user.activities.NavigationFragmentsActivity;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

/**
 * What the fan spends credits on (media, gifts) and how credits are bought, with the history of both.
 */
public class FanCreditsTest extends FanTest {

    /**
     * Reads the balance from the user the app saved in UserDAO after the last server reply, as
     * opposed to credits, which reads the backend's copy.
     */
    private static long storedCredits() {
        return new UserDAO(RuntimeEnvironment.getApplication()).getUserDetails().getUser().getCredits();
    }

    /** Opens the profile of Asha Verma and the photo with this id in her gallery. */
    private void openAshaPhoto(String mediaId) throws Exception {
        // The upload has to exist before the profile opens, because the gallery is read when the
        // profile loads.
        driver.launch(DashboardActivity.class).tap("Asha Verma");
        // The grid tiles follow the order of the API's gallery listing, so the media id's index in
        // that list is the tile to tap.
        driver.tap(views("gridImageView").get(gallery(ASHA, "image").indexOf(mediaId)));
    }

    @Test
    public void fanBuysAndDownloadsAPhoto() throws Exception {
        // The downloaded file is named after the caption, so a unique caption keeps an older file
        // with the same name from matching.
        String caption = "Beach" + System.nanoTime();
        byte[] photo = {7, 8, 9, 10};
        String media = upload(ASHA, "image", caption, photo);
        // 40 credits buy the 15-credit photo and leave 40 - 15 = 25, the balance checked after the
        // purchase.
        String mail = signIn(40);
        openAshaPhoto(media);
        assertTrue(driver.top() instanceof GalleryItemViewActivity);
        assertEquals(caption, text("tv_photoCaption"));

        // img_options opens a menu whose Buy entry asks for confirmation in a dialog; its text
        // view is message and its confirm button is button1.
        driver.tap("img_options").tap("Buy");
        assertEquals("This will cost you 15 Credits.", text("message"));
        driver.tap("button1");
        // Once the photo is bought the blur over it and the options button are both removed.
        assertNull(driver.find("view_blur"));
        assertNull(driver.find("img_options"));
        assertEquals(25, credits(mail));
        assertEquals(25, storedCredits());
        // The purchase is recorded in the tree under purchasedDetails and the fan's id, and that
        // record must name the media id.
        assertTrue(String.valueOf(Tree.get("purchasedDetails/" + id(mail))).contains(media));
        // The bought photo is saved under the public Downloads folder as
        // CelebApp/images/<caption>.jpeg and must hold exactly the uploaded bytes.
        File download = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "CelebApp/images/" + caption + ".jpeg");
        assertArrayEquals(photo, Files.readAllBytes(download.toPath()));
    }

    @Test
    public void fanSendsAGiftWithAMessage() throws Exception {
        // the celebrity's profile as her side's sign-in keeps it, with her device's token
        Map<String, Object> profile = new HashMap<>();
        // The gift flow reads the celebrity's profile and device token from the tree, so the
        // profile is written before the fan signs in.
        profile.put("id", ASHA);
        profile.put("name", "Asha Verma");
        profile.put("firebaseTocken", "asha-device");
        Tree.set("profiles/celebProfiles/" + ASHA, profile);
        // The fan starts with 60 credits and already follows ASHA, which gifts require; Chocolates
        // at 25 credits leave 60 - 25 = 35.
        String mail = signIn(60, ASHA);
        driver.launch(DashboardActivity.class).tap("Asha Verma");
        // Waits for the gift list to arrive before tapping an entry in it.
        driver.tap("Gifts").waitFor(1000);
        driver.tap("Chocolates");
        assertEquals("A box of chocolates", text("tv_sendGiftSubName"));
        driver.type("et_giftMessage", "For you").tap("btn_sendGift");

        assertEquals("A Chocolates has been send to Asha Verma", text("tv_successMessage"));
        // The success screen shows the new balance, which must match both the backend and the
        // stored user.
        assertEquals("CURRENT BALANCE - 35 credits", text("balanceCredits"));
        assertEquals(35, credits(mail));
        assertEquals(35, storedCredits());
        String conversation = "messages/" + ASHA + "_" + id(mail);
        @SuppressWarnings("unchecked")
        Map<String, Object> message = (Map<String, Object>) ((Map<String, Object>) Tree.get(conversation)).values().iterator().next();
        assertEquals("For you", message.get("messageText"));
        assertEquals("A box of chocolates", ((Map<?, ?>) message.get("specialGift")).get("specialGiftSubName"));
        // Numbers read back from the tree come as Long, which is why the gift price is compared
        // with 25L.
        assertEquals(25L, ((Map<?, ?>) message.get("specialGift")).get("specialGiftCredits"));
        // An unread count of 1 shows the gift also wrote the celebrity's notification entry,
        // starting the count for this fan.
        assertEquals(1L, Tree.get("notifications/celebNotifications/" + ASHA + "/" + id(mail) + "/unReadMessageCount"));

        // tv_done moves from the success screen into the chat, where the gift shows in the
        // conversation.
        driver.tap("tv_done");
        assertTrue(driver.top() instanceof ChatConversationActivity);
        assertTrue(driver.screen().contains("Chocolates"));
    }

    @Test
    public void giftsNeedFollowingAndEnoughCreditsAndMediaEnoughCredits() throws Exception {
        // A photo of ASHA's to try to buy with too few credits later in the test.
        String media = upload(ASHA, "image", "Stage", new byte[]{1});
        // With 10 credits and only ASHA followed, the gift to ROHAN fails the follow check,
        // Chocolates (25) fail the credit check, and the 15-credit photo fails too.
        String mail = signIn(10, ASHA);
        driver.launch(DashboardActivity.class).tap("Rohan Kapoor");
        driver.tap("Gifts").waitFor(1000);
        driver.tap("Rose").tap("btn_sendGift");
        assertTrue(driver.screen().contains("You have to follow Rohan Kapoor to proceed"));
        // Closes the refusal dialog and goes back to the dashboard so the next celebrity can be
        // opened.
        driver.tap("btn_cancelGift").back();

        driver.tap("Asha Verma");
        driver.tap("Gifts").waitFor(1000);
        driver.tap("Chocolates").tap("btn_sendGift");
        assertTrue(driver.screen().contains("Not enough credits"));
        // tv_requiredbalance names the gift's price so the fan knows how much is missing.
        assertEquals("25 credits", text("tv_requiredbalance"));
        // addcredits leads straight to the buy-credits screen, which shows the current balance of
        // 10.
        driver.tap("addcredits");
        assertTrue(driver.top() instanceof NavigationFragmentsActivity);
        assertEquals("BUY CREDITS", text("tv_navigationTitle"));
        assertEquals("10", text("tv_availableBalance"));
        driver.back();
        // The Photos tab loads its grid over the network, so it is given a second before a tile is
        // picked.
        driver.tap("Photos").waitFor(1000);
        driver.tap(views("gridImageView").get(gallery(ASHA, "image").indexOf(media)));
        driver.tap("img_options").tap("Buy").tap("button1");
        assertTrue(driver.screen().contains("You dont have enough Credits to purchase this image"));
        // The refused gift and photo leave the backend balance at 10.
        assertEquals(10, credits(mail));
        // The transactions endpoint must report no credits spent, so nothing was charged and then
        // refunded.
        assertEquals(0, api("GET", "https://backend.example/user/get_user_transactions_by_id/" + id(mail), null)
                .getAsJsonObject("data").get("total_credits_spent").getAsLong());
    }

    @Test
    public void buyingCreditsAddsNoneUnpaidAndAddsThemOncePaid() throws Exception {
        // Starts from 20 credits so the paid package gives a sum that is easy to check: 20 + 150 =
        // 170.
        String mail = signIn(20);
        driver.launch(DashboardActivity.class);
        drawer("BUY CREDITS");
        assertEquals("20", text("tv_availableBalance"));
        driver.tap("tv_proceedToBuy");
        // Proceeding with no package ticked only shows a message.
        assertTrue(driver.screen().contains("Please select atleast one package"));

        // Ticking cb_credits150 fills the summary with the package's credits and price.
        driver.tap("cb_credits150");
        assertEquals("150 Credits", text("tv_selectedCreditsValue"));
        assertEquals("INR 150", text("tv_selectedCreditsAmount"));
        driver.tap("tv_proceedToBuy");
        // Backend.billingPays is false here, so the purchase does not complete and the balance
        // stays at 20.
        assertTrue(driver.screen().contains("The purchase did not complete. No credits were added"));
        assertEquals(20, credits(mail));

        // billingPays is static and shared by all tests, so finally sets it back even if the tap
        // throws.
        Backend.billingPays = true;
        try {
            driver.tap("tv_proceedToBuy");
        } finally {
            Backend.billingPays = false;
        }
        assertTrue(driver.screen().contains("150 credits added to your account"));
        // After payment the screen, the backend and the stored user must all show 20 + 150 = 170.
        assertEquals("170", text("tv_availableBalance"));
        assertEquals(170, credits(mail));
        assertEquals(170, storedCredits());
    }

    @Test
    public void historyListsThePurchasesAndTheSpendings() throws Exception {
        // Buying 100 credits at sign-in gives the purchase line the history must list.
        String mail = signIn(100);
        // The gift goes straight to the backend API without the UI, so the history has to come
        // from the server and not from the app's own state.
        api("POST", "https://backend.example/user/send_gift", "{\"From\":\"" + id(mail) + "\",\"To\":\"" + ASHA
                + "\",\"imageId\":\"5c1a2b3c4d5e6f7a8b9c0e01\"}");
        driver.launch(DashboardActivity.class);
        drawer("Purchase History");
        // The totals line sums both lists: the 100 bought at sign-in and the 10 the gift above
        // took.
        assertEquals("Purchased 100 credits, spent 10 credits", text("tv_historyTotals"));
        // Purchases and spendings use two recyclers with the same id; views returns them in layout
        // order, purchases first.
        String purchases = texts(views("rv_purchaseHistory3").get(0)), spendings = texts(views("rv_purchaseHistory3").get(1));
        assertTrue(purchases, purchases.contains("100 Credits purchased"));
        assertTrue(spendings, spendings.contains("Asha Verma") && spendings.contains("10 Crd."));
    }
}
