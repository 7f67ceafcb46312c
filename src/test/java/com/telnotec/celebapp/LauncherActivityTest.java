package com.telnotec.celebapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void opensEachSidesFirstScreen() {
        AppDriver driver = new AppDriver().launch(LauncherActivity.class);
        driver.tap("btn_user");
        assertEquals(com.telnotec.celebapp.user.activities.HomeScreenActivity.class, driver.top().getClass());
        driver.back();
        assertEquals(LauncherActivity.class, driver.top().getClass());
        driver.tap("btn_celeb");
        assertEquals(com.telnotec.celebapp.celeb.activities.SplashScreenActivity.class, driver.top().getClass());
    }
}
