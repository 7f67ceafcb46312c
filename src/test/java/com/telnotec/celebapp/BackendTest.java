/*
 * Checks that both sides' AuthHelper.validateEmail calls reach the backend replacement and post
 * their result on the default EventBus. The test registers itself as a subscriber and makes the
 * celebrity-side call with a known mail. It then settles the driver and reads the captured event,
 * and does the same on the fan side with a mail that is not registered.
 */
package com.telnotec.celebapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's own helpers reach the backend replacement on their placeholder hosts, over http (the
 * fan side's AuthHelper) and https (the celebrity side's).
 */
public class BackendTest extends AppTest {

    /**
     * Holds the last event from either subscriber. Each handler overwrites it, so it must be read
     * after each call's settle and before the next call.
     */
    private Object event;

    @Subscribe
    public void onUserMail(com.telnotec.celebapp.user.events.MailValidationEvent e) {
        event = e;
    }

    @Subscribe
    public void onCelebMail(com.telnotec.celebapp.celeb.events.MailValidationEvent e) {
        event = e;
    }

    @Test
    public void helpersGetTheServersAnswerOverHttpAndHttps() throws Exception {
        EventBus.getDefault().register(this);
        try {
            com.telnotec.celebapp.celeb.apihelpers.AuthHelper.validateEmail(RuntimeEnvironment.getApplication(),
                    new JSONObject().put("celeb_mail", "asha.verma@celebapp.example"));
            driver.settle();
            com.telnotec.celebapp.celeb.events.MailValidationEvent celeb = (com.telnotec.celebapp.celeb.events.MailValidationEvent) event;
            assertTrue(celeb.isSuccess());
            assertEquals("Asha Verma", celeb.getMailValidationResponse().getCeleb().getCelebName());

            com.telnotec.celebapp.user.apihelpers.AuthHelper.validateEmail(RuntimeEnvironment.getApplication(),
                    new JSONObject().put("user_mail", "nobody@example.com"));
            driver.settle();
            com.telnotec.celebapp.user.events.MailValidationEvent user = (com.telnotec.celebapp.user.events.MailValidationEvent) event;
            assertFalse(user.isSuccess());
            assertEquals("FAILURE", user.getMailValidationResponse().getState());
        } finally {
            // Unregistered in finally so that a failed assertion does not leave this instance on
            // the shared default bus for later tests.
            EventBus.getDefault().unregister(this);
        }
    }
}
