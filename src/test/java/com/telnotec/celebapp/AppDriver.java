/*
 * Everything the app asks the system for is queued by Robolectric and picked up one item at a time
 * by settle(). That includes started activities and services, enqueued downloads and looper tasks.
 * settle() loops until a quiet spell. Activities live in a list whose last entry is the shown
 * screen, and finished ones are removed with their results delivered. Public actions such as tap,
 * type, back and pick each end with settle(), so callers see the screen after the app has reacted.
 */
package com.telnotec.celebapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the Android host for the app under Robolectric, as a user drives it: it launches the
 * activities and services the app starts, keeps the back stack, hands results back, runs the
 * downloads the app enqueues, lets network replies arrive on the main looper, and reads, taps and
 * types on the screen.
 */
public class AppDriver {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Ordered bottom to top; launch appends and dropFinished removes.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Each entry holds the calling activity, the intent it started, and the activity launched for
     * it, or null for an outside screen.
     */
    private final List<Object[]> waitingForResult = new ArrayList<>();
    private final List<Service> services = new ArrayList<>();
    /**
     * How many of Robolectric's shown toasts screen() has already printed, so each toast is
     * printed once.
     */
    private int toastsSeen;
    /**
     * Index of the next download request to fetch; it only grows.
     */
    private int downloadsRun;

    public AppDriver() {
        // Granted up front so the app's permission checks pass without a request dialog.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE);
    }

    public AppDriver launch(Class<? extends Activity> activity) {
        // A request code of -1 means no result is expected.
        launch(new Intent(app, activity), null, -1);
        return settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The services the app has started, oldest first. */
    public List<Service> services() {
        return services;
    }

    /** Runs what is due on the main looper, starts what the app started, until all is quiet. */
    public AppDriver settle() {
        // Stops after 600 ms with nothing to do, or after 30 s in all. Each idle pass sleeps 20
        // ms, so about 30 empty passes in a row end the loop.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 600) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            // Non-short-circuit | makes every step run on each pass, even when an earlier one
            // already found work.
            busy |= startServices() | startActivities() | dropFinished() | runDownloads() | networkBusy();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else {
                // The pause gives background threads time to post their replies to the main
                // looper.
                sleep(20);
            }
        }
        return this;
    }

    /**
     * Lets time pass on the main looper (timers, delayed posts), draws the screen as the next frame
     * would (moving what scrolls or slides: drawers, pagers), then settles.
     */
    public AppDriver waitFor(long millis) {
        // Advances the looper's clock, running tasks that come due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        for (View root : windows()) {
            // Sizes are at least 1 because createBitmap rejects a zero width or height; the bitmap
            // itself is discarded.
            root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        }
        return settle();
    }

    /** True while a request of the app runs in the background: a Volley request, an upload, a service's work. */
    private static boolean networkBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String type = thread.getClass().getName();
            // && binds tighter than ||. An "upload-" thread counts in any state, but Volley and
            // IntentService threads count only while RUNNABLE, since an idle one is blocked
            // waiting.
            if (thread.getName().startsWith("upload-") || thread.getState() == Thread.State.RUNNABLE
                    && (type.equals("com.android.volley.NetworkDispatcher") || thread.getName().startsWith("IntentService["))) {
                return true;
            }
        }
        return false;
    }

    /** The system's download manager: fetches each newly enqueued download into its destination. */
    private boolean runDownloads() {
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Handles one download per call; settle keeps calling while this returns true.
        if (downloadsRun >= manager.getRequestCount()) {
            return false;
        }
        // The counter advances before fetching, so a failed download is not retried.
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(manager.getRequest(downloadsRun++));
        File to = new File(request.getDestination().getPath());
        to.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        } catch (IOException e) {
            request.setStatus(DownloadManager.STATUS_FAILED);
        }
        // True even on failure, because a request was consumed.
        return true;
    }

    private boolean startServices() {
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null) {
            return false;
        }
        try {
            // An unknown class fails the test rather than being skipped.
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // Creates the service and delivers one start command with flags 0 and start id 1.
            services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1).get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return true;
    }

    private boolean startActivities() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        // The current top is the screen that made the start call.
        Activity caller = top();
        int requestCode = -1;
        if (caller != null) {
            ShadowActivity.IntentForResult forResult = shadowOf(caller).peekNextStartedActivityForResult();
            // The for-result record is compared by identity with the started intent. It is
            // consumed only when it matches, so a plain start leaves a pending record for its own
            // intent.
            if (forResult != null && forResult.intent == intent) {
                requestCode = shadowOf(caller).getNextStartedActivityForResult().requestCode;
            }
        }
        if (intent.getComponent() == null) {
            // Another app's screen (a picker, the dialler): only a result handed back by pick() answers it.
            if (requestCode >= 0) {
                // The third slot stays null because no activity here will finish to answer it.
                waitingForResult.add(new Object[]{caller, intent, null});
            }
            // The intent has been taken off Robolectric's queue either way, so this counts as
            // work.
            return true;
        }
        launch(intent, caller, requestCode);
        return true;
    }

    private void launch(Intent intent, Activity caller, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Clearing the task destroys every screen first. Otherwise the old top is only paused
            // and stopped, as a covered screen is.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> controller : stack) {
                    controller.pause().stop().destroy();
                }
                stack.clear();
            } else if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            if (requestCode >= 0) {
                waitingForResult.add(new Object[]{caller, intent, controller.get()});
            }
            // Runs the new activity through create, start and resume, so it is the shown screen
            // when this returns.
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private boolean dropFinished() {
        boolean changed = false;
        // Walks from the top down, so removing index i never shifts an entry still to be visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                ActivityController<? extends Activity> controller = stack.remove(i);
                // An activity that destroyed itself is only removed, not destroyed a second time.
                if (!activity.isDestroyed()) {
                    controller.pause().stop().destroy();
                }
                // Iterates over a copy because matching entries are removed inside the loop.
                for (Object[] waiting : new ArrayList<>(waitingForResult)) {
                    if (waiting[2] == activity) {
                        waitingForResult.remove(waiting);
                        // The caller receives the finished screen's own result code and data for
                        // the intent it originally started.
                        shadowOf((Activity) waiting[0]).receiveResult((Intent) waiting[1],
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                }
                if (wasTop && !stack.isEmpty()) {
                    // Only a removed top uncovers a screen. With [A, B] and B finishing, A is
                    // restarted, started and resumed.
                    stack.get(stack.size() - 1).restart().start().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    /** Closes every screen still open, as the system does when the app's task goes. */
    public void close() {
        // Top down, skipping screens already destroyed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isDestroyed()) {
                stack.get(i).pause().stop().destroy();
            }
        }
        stack.clear();
        // Runs whatever the teardown posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the last outside screen the app opened for a result (a photo picker, say). */
    public AppDriver pick(Intent data) {
        // Takes the newest waiting entry and requires one to exist. The result is always
        // RESULT_OK.
        Object[] waiting = waitingForResult.remove(waitingForResult.size() - 1);
        shadowOf((Activity) waiting[0]).receiveResult((Intent) waiting[1], Activity.RESULT_OK, data);
        return settle();
    }

    public AppDriver back() {
        // Requires a shown activity.
        top().onBackPressed();
        return settle();
    }

    /** Finds a shown view by id name, its text or its description, the top window first. */
    public View find(String idOrText) {
        List<View> roots = windows();
        // Later windows were added later and sit above, so dialogs are searched before the screen
        // beneath them.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), idOrText);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private View find(View view, String idOrText) {
        if (!view.isShown()) {
            return null;
        }
        // Id names must match exactly. Text and description ignore case, and text is trimmed
        // first.
        if (view.getId() > 0 && idOrText.equals(idName(view))
                || view instanceof TextView && idOrText.equalsIgnoreCase(((TextView) view).getText().toString().trim())
                || idOrText.equalsIgnoreCase(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        // Depth first in child order, skipping hidden subtrees, so the first match in layout order
        // wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public AppDriver tap(String idOrText) {
        return tap(shown(idOrText));
    }

    /** Taps this shown view (one of several alike, say). */
    public AppDriver tap(View view) {
        View target = view;
        // Climbs to the first clickable ancestor, stopping below an AdapterView, so tapping a
        // label inside a clickable row clicks the row.
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            // a row of a list (a popup menu, a spinner's list): the list hears the click
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else if (target.isClickable() && (target.hasOnClickListeners() || !inList(view))) {
            target.performClick();
        } else {
            // a list row that answers touches (an item touch listener), not clicks
            return press(view, 50);
        }
        return settle();
    }

    /** Taps with a touch, for lists that read touches, not clicks. */
    public AppDriver touch(String idOrText) {
        return press(shown(idOrText), 50);
    }

    /** Holds a finger on the view, as a long press does. */
    public AppDriver longPress(String idOrText) {
        // Holding for twice the long-press timeout lets the detector's timer fire before the
        // finger lifts.
        return press(shown(idOrText), ViewConfiguration.getLongPressTimeout() * 2);
    }

    private View shown(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            // The failure message includes the current screen text to show what was there instead.
            throw new AssertionError("not on the screen: " + idOrText + "\n" + screen());
        }
        return view;
    }

    private static boolean inList(View view) {
        // Stops at the first parent that is not a View, which is the window's root.
        for (Object v = view.getParent(); v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    /** Touches the middle of the view for so many milliseconds, through its window. */
    private AppDriver press(View view, long millis) {
        // scrolls it into sight first, as a user would
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at (100, 200) sized 80 by 40 is touched at
        // (140, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        // Dispatching through the root runs every parent's interception, as a real touch would.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Time passes between down and up so timed gesture callbacks can fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Uses the same down time so both events belong to one gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        return settle();
    }

    public AppDriver type(String id, String text) {
        // Looks the field up by id or by its shown text, like the other actions.
        View view = find(id);
        if (!(view instanceof EditText)) {
            throw new AssertionError("no field " + id + "\n" + screen());
        }
        ((EditText) view).setText(text);
        return settle();
    }

    public AppDriver menu(int itemId) {
        shadowOf(top()).clickMenuItem(itemId);
        return settle();
    }

    /** The root views of the shown windows: the top activity's, dialogs, popups. */
    public List<View> windows() {
        // Every activity below the top is covered, so its window is left out.
        List<View> covered = new ArrayList<>();
        for (int i = 0; i < stack.size() - 1; i++) {
            covered.add(stack.get(i).get().getWindow().getDecorView());
        }
        List<View> views = new ArrayList<>();
        // Robolectric keeps each added window's root in this private list in adding order; only
        // shown ones are kept.
        for (View root : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (root.isShown() && !covered.contains(root)) {
                views.add(root);
            }
        }
        return views;
    }

    /** The texts on the screen, window by window, and any toast shown since the last look. */
    public String screen() {
        // Starts with the top activity's simple name, or "-" when no screen is open.
        StringBuilder out = new StringBuilder("[" + (top() == null ? "-" : top().getClass().getSimpleName()) + "]\n");
        for (View root : windows()) {
            texts(root, out);
            out.append("--\n");
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            // Toast text is read from the shadow's private field.
            out.append("toast: ").append((Object) ReflectionHelpers.getField(shadowOf(toasts.get(i)), "text")).append('\n');
        }
        toastsSeen = toasts.size();
        return out.toString();
    }

    private void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String value = text.getText().toString().trim();
            // An empty field falls back to its hint in parentheses, so an empty et_giftMessage
            // with hint "Message" prints "field et_giftMessage: (Message)".
            if (value.isEmpty() && text.getHint() != null) {
                value = "(" + text.getHint() + ")";
            }
            if (!value.isEmpty()) {
                out.append(view instanceof EditText ? "field " : "").append(idName(view)).append(": ")
                        .append(value.replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private String idName(View view) {
        try {
            // Views without a resource id, or whose id is not a resource, get an empty name.
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Draws the shown windows, the top one last, into a PNG. */
    public void screenshot(File file) throws Exception {
        View base = top().getWindow().getDecorView();
        // The canvas takes the top activity's size, and the background is white so areas no view
        // draws are not transparent.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(base.getWidth(), 1), Math.max(base.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows()) {
            int[] at = new int[2];
            // Each window is shifted to its screen position and drawn in order, so later windows
            // cover earlier ones.
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
