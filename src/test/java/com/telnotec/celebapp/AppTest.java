package com.telnotec.celebapp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * Base of the app's tests: the backend replacement runs, and each test drives the app through its
 * own AppDriver, whose screens are closed afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppDriver driver;

    @Before
    public void startApp() {
        Backend.start();
        driver = new AppDriver();
    }

    @After
    public void closeApp() {
        driver.close();
    }
}
