/*
 * Drives the app from its splash screen through up to five activities in a row, then stops the
 * local server. For each activity, show() lets the main looper and background threads run for
 * about two seconds, prints the visible texts and writes a PNG. The loop then polls the activity's
 * shadow for the next started Intent and builds that activity from it. It ends when no Intent
 * appears within about ten seconds.
 */
package com.weather.rainrecorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import servers.LocalServer;

/**
 * Starts the app under Robolectric, its host here, as its users start it: the launcher activity
 * SplashActivity with the app's Application, then each activity it starts. For every activity it
 * prints the name and the visible texts, and saves a picture under target/screens/.
 * Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Has no assertions: it fails only if a step throws, for example when a started activity
     * cannot be built.
     */
    @Test
    public void start() throws Exception {
        // The server is up before SplashActivity is built, and the finally block stops it even
        // when a step throws.
        LocalServer.start(LocalServer.DEFAULT_PORT);
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // At most five activities are shown; the loop ends earlier once an activity starts no
            // other.
            for (int i = 0; i < 5 && activity != null; i++) {
                show(activity);
                Intent next = null;
                // Polls up to 200 times with 50 ms sleeps, about 10 s in all, idling the main
                // looper each round so that delayed posts can run and start the next activity.
                for (int wait = 0; wait < 200 && next == null; wait++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    // getNextStartedActivity removes the Intent from the shadow's queue, so each
                    // started Intent is seen once.
                    next = shadowOf(activity).getNextStartedActivity();
                    if (next == null) {
                        Thread.sleep(50);
                    }
                }
                // The next activity is built from the Intent's component class together with the
                // Intent itself, so its extras reach it; asSubclass throws if the class is not an
                // Activity.
                activity = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            LocalServer.stop();
        }
    }

    private static void show(Activity activity) throws Exception {
        // Forty rounds of idling, each followed by a 50 ms sleep, give background threads about 2
        // s to post their results before the capture.
        for (int wait = 0; wait < 40; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // Re-measures at the window's current size with EXACTLY specs; a width or height of zero
        // would make createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the simple class name, so an activity shown twice overwrites its
        // first picture.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty input field prints its hint;
            // nothing prints when both are empty.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, so the texts print depth first in layout-tree
            // order.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
