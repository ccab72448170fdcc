/*
 * Checks the start path with no signed-in user: SplashActivity must launch MainActivity and finish
 * itself, and MainActivity, built from that intent, must show its sign-in card.
 */
package com.weather.rainrecorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.weather.weather_app_1.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void splashWithNoSignedInUserOpensMainWithSignInCard() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Waiting on isFinishing checks that the splash also closes after handing over, not only
        // that it launched the next screen.
        waitFor(splash::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitFor(() -> main.findViewById(R.id.materialCardView_signin) != null
                && main.findViewById(R.id.materialCardView_signin).getVisibility() == View.VISIBLE);
    }
}
