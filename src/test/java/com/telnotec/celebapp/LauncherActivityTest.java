/*
 * Checks which first screen LauncherActivity opens for each side, and that a chosen side is
 * remembered across a relaunch.
 */
package com.telnotec.celebapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LauncherActivityTest extends AppTest {

    @Test
    public void opensEachSidesFirstScreen() {
        driver.launch(LauncherActivity.class).tap("btn_user");
        assertEquals(com.telnotec.celebapp.user.activities.HomeScreenActivity.class, driver.top().getClass());
        driver.back();
        assertEquals(LauncherActivity.class, driver.top().getClass());
        driver.tap("btn_celeb");
        assertEquals(com.telnotec.celebapp.celeb.activities.SplashScreenActivity.class, driver.top().getClass());
    }

    @Test
    public void aChosenSideOpensAtOnce() {
        // The celebrity side is chosen and the screens are closed, so the next launch is expected
        // to open the splash screen without a tap.
        driver.launch(LauncherActivity.class).tap("btn_celeb").close();
        driver.launch(LauncherActivity.class);
        assertEquals(com.telnotec.celebapp.celeb.activities.SplashScreenActivity.class, driver.top().getClass());
    }
}
