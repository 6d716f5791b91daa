package com.altemex.karrobot.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app in Robolectric as a phone would: starts the manifest's launcher activity, lets time
 * pass, and starts, finishes and returns results between the activities the app itself starts.
 */
public class AppRunner {

    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity caller;
        Intent intent;
        int requestCode;
    }

    private final List<Screen> stack = new ArrayList<>();
    /** The intents for other apps (the installer, a browser), which the host only records. */
    public final List<Intent> outside = new ArrayList<>();
    private final File shots;
    private String lastShot;

    public AppRunner(File shots) {
        this.shots = shots;
    }

    /** Starts the launcher activity that the manifest names. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(null, intent, -1);
        return settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The fragment the host activity shows, for screens that are fragments (not a headless one). */
    public Fragment fragment() {
        Activity top = top();
        if (!(top instanceof FragmentActivity)) {
            return null;
        }
        List<Fragment> fragments = ((FragmentActivity) top).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!fragments.get(i).isHidden() && fragments.get(i).getView() != null) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** Lets the app run (main looper, its clock, background threads) until it is quiet. */
    public Activity settle() {
        int quiet = 0;
        for (int i = 0; i < 600 && quiet < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(15);
            quiet = step() ? 0 : quiet + 1;
        }
        shot();
        return top();
    }

    /** Lets the given time pass on the app's clock. */
    public Activity waitFor(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(5);
            step();
        }
        return settle();
    }

    public void click(int id) {
        view(id).performClick();
        settle();
    }

    /** Types text into the EditText with this id, as the keyboard would. */
    public void type(int id, String text) {
        ((android.widget.EditText) view(id)).setText(text);
        settle();
    }

    public String text(int id) {
        return ((android.widget.TextView) view(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        View view = top().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + top().getResources().getResourceEntryName(id) + " on "
                    + top().getClass().getSimpleName());
        }
        return (T) view;
    }

    /** The text of the latest toast (its text_result view when it shows the app's toast layout), or null. */
    public String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        View result = view == null ? null : view.findViewById(com.fenlator.karrobot.R.id.text_result);
        return result != null ? ((android.widget.TextView) result).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    private boolean step() {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent() == null) {
                outside.add(started.intent);
                answer(top(), started);
            } else {
                start(top(), started.intent, started.requestCode);
            }
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            Activity activity = screen.controller.get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                ShadowActivity shadow = shadowOf(activity);
                if (!activity.isDestroyed()) {
                    screen.controller.pause().stop().destroy();
                }
                if (screen.caller != null && screen.requestCode >= 0 && !screen.caller.isDestroyed()) {
                    // by the request code the caller used: Robolectric keeps one code per intent filter
                    shadowOf(screen.caller).internalCallDispatchActivityResult(null, screen.requestCode,
                            shadow.getResultCode(), shadow.getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).controller.restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void start(Activity caller, Intent intent, int requestCode) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                stack.remove(i).controller.pause().stop().destroy();
            }
        } else if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName(), true, getClass().getClassLoader());
            Screen screen = new Screen();
            screen.caller = caller;
            screen.intent = intent;
            screen.requestCode = requestCode;
            screen.controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(screen);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a PNG of the screen on top, once per screen. */
    public void shot() {
        Activity top = top();
        if (top == null || shots == null) {
            return;
        }
        Fragment fragment = fragment();
        String name = top.getClass().getSimpleName() + (fragment == null ? "" : "-" + fragment.getClass().getSimpleName());
        if (name.equals(lastShot)) {
            return;
        }
        lastShot = name;
        View root = top.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        shots.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(shots, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Destroys every open screen, as leaving the app would (their EventBus subscriptions end). */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.remove(i).controller.pause().stop().destroy();
        }
    }

    /** Whether the user allows what the system's permission screen asks. */
    public boolean allowPermissions = true;

    /** The phone's own screens: a permission request gets the user's answer; others are left alone. */
    private void answer(Activity caller, ShadowActivity.IntentForResult started) {
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        String[] permissions = started.intent.getStringArrayExtra(names);
        if (permissions == null || caller == null) {
            return;
        }
        int[] results = new int[permissions.length];
        if (allowPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(names, permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Holds the view with this id down for the given (real) time, as a finger would, then lifts it. */
    public void press(int id, long millis) {
        View view = view(id);
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        sleep(millis);
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
    }
}
