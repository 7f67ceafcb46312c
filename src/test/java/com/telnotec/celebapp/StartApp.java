package com.telnotec.celebapp;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.Backend;

/**
 * The start command (see README): starts the backend replacement and LauncherActivity, picks the
 * side given in -Dside=user|celeb, then plays the steps given in -Dsteps, one after another,
 * separated by ";": "tap:ID-or-text", "type:ID=text" (text "otp:NUMBER" types the last OTP sent to
 * that number), "back", "restart" (closes the screens and starts the app again), "wait:MILLIS",
 * "pick:FILE".
 * After each step it prints the texts of the screen; at the end it saves target/screens/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        AppDriver driver = new AppDriver().launch(LauncherActivity.class);
        File screens = new File("target/screens");
        int shot = 0;
        System.out.println(driver.screen());
        driver.screenshot(new File(screens, shot++ + ".png"));
        String side = System.getProperty("side", "");
        if (!side.isEmpty()) {
            driver.tap("celeb".equals(side) ? "btn_celeb" : "btn_user");
            System.out.println(driver.screen());
            driver.screenshot(new File(screens, shot++ + ".png"));
        }
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            String[] parts = step.trim().split(":", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            switch (parts[0]) {
                case "tap":
                    driver.tap(arg);
                    break;
                case "type":
                    String text = arg.substring(arg.indexOf('=') + 1);
                    // "otp:<phone number>" types the last OTP the backend sent to that number
                    driver.type(arg.substring(0, arg.indexOf('=')), text.startsWith("otp:") ? Backend.lastOtp(text.substring(4)) : text);
                    break;
                case "back":
                    driver.back();
                    break;
                case "restart":
                    // the app's screens close and it starts again, its stored data kept
                    driver.close();
                    driver.launch(LauncherActivity.class);
                    break;
                case "wait":
                    driver.waitFor(Long.parseLong(arg));
                    break;
                case "pick":
                    driver.pick(new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile())));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            System.out.println("> " + step + "\n" + driver.screen());
            driver.screenshot(new File(screens, shot++ + ".png"));
        }
    }
}
