/*
 * Resolves the package's launcher activity, drives it through creation with setup, drains the main
 * looper so posted work runs, then prints the activity's class, the gallery's item count, three
 * button labels and the latest toast.
 */
package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app in its host, Robolectric, as the launcher does, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // If the package declares no launcher activity, the launch intent is null and this line
        // throws before any activity is built.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Runs what setup posted to the main looper, so the results of handler callbacks show in
        // the printed state.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Gallery items: " + ((Gallery) activity.findViewById(R.id.classified)).getAdapter().getCount());
        for (int id : new int[] {R.id.sustain, R.id.miles, R.id.tacoma}) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
