/*
 * Robolectric tests for the result screen timer and the app list screen ferrari. setWallpaper
 * reaches timer as a user would, by clicking sustain on the gallery and building the started
 * activity. The first call in a test publishes the record and launches, and later calls pass null
 * and reuse that gallery. Assertions read texts, visibility, layout rules, the intents each button
 * starts, and preference counters such as signing and the wishing marker.
 */
package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
    private static final String PACKAGE = "com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper";
    private static final String WEB = "https://play.google.com/store/apps/details?id=";

    /**
     * Null until the first setWallpaper call of a test; JUnit creates a new instance per test, so
     * each test launches once.
     */
    private carbonate gallery;

    @Before
    public void setUp() throws Exception {
        App.reset();
    }

    /** Launches the app with the given record and opens the result screen as setting a wallpaper does. */
    private ActivityController<timer> setWallpaper(amsterdam record) {
        // Only the first call's record is published; records passed later are ignored.
        if (gallery == null) {
            App.publish(7, record);
            gallery = App.launch();
        }
        gallery.findViewById(R.id.sustain).performClick();
        ActivityController<timer> controller = Robolectric.buildActivity(timer.class, shadowOf(gallery).getNextStartedActivity()).setup();
        App.idle();
        return controller;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Registers a Play Store activity for the given link, so only that exact VIEW intent resolves
     * to it.
     */
    private static void installStore(String link) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
    }

    /**
     * The first result screen shows the rating prompt and ripper. By the third, ripper is hidden,
     * decor is recentred and defended reads 1. Once signing is 1, the thanks text replaces the
     * prompt and passages is hidden.
     */
    @Test
    public void resultScreenShowsItsTextsAndTheRatingPromptWhileItsRuleHolds() {
        timer first = setWallpaper(App.record()).get();
        assertEquals("Done", text(first, R.id.shattered));
        assertEquals("Wallpaper set", text(first, R.id.bass));
        assertEquals("Continue", text(first, R.id.decor));
        assertEquals("More", text(first, R.id.ripper));
        assertEquals("Enjoying the wallpapers? Please rate us", text(first, R.id.displaying));
        assertEquals(View.VISIBLE, first.findViewById(R.id.passages).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ripper).getVisibility());

        setWallpaper(null);
        timer third = setWallpaper(null).get();
        assertEquals(View.GONE, third.findViewById(R.id.ripper).getVisibility());
        // decor loses its right alignment and is centred, so the one remaining button sits in the
        // middle.
        int[] rules = ((RelativeLayout.LayoutParams) third.findViewById(R.id.decor).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, App.prefs().getLong("defended", 0));

        App.prefs().edit().putLong("signing", 1).commit();
        timer thanks = setWallpaper(null).get();
        assertEquals("Thank you for using the app", text(thanks, R.id.displaying));
        assertEquals(View.GONE, thanks.findViewById(R.id.passages).getVisibility());
    }

    /**
     * With no store app, continue opens the web store page through an intent with no component and
     * sets signing to 1. signing is then reset to 0, because the next tests show that at 1
     * continue follows crib instead. With a store registered for the market link, the same button
     * targets the store package.
     */
    @Test
    public void continueOpensTheStorePageInTheStoreAppOrOnTheWeb() {
        timer result = setWallpaper(App.record()).get();
        result.findViewById(R.id.decor).performClick();
        Intent web = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(WEB + PACKAGE, web.getDataString());
        assertNull(web.getComponent());
        assertEquals(1, App.prefs().getLong("signing", 0));

        App.prefs().edit().putLong("signing", 0).commit();
        installStore("market://details?id=" + PACKAGE);
        result = setWallpaper(null).get();
        result.findViewById(R.id.decor).performClick();
        Intent store = shadowOf(result).getNextStartedActivity();
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals("market://details?id=" + PACKAGE, store.getDataString());
    }

    /**
     * With signing 1, crib "LINK" makes continue open the store URL built from eka in a new task,
     * leaving the "mark_link" marker.
     */
    @Test
    public void continueOpensTheLinkForItsKeywordsOrElseTheAppList() {
        App.prefs().edit().putLong("signing", 1).commit();
        amsterdam record = App.record();
        record.crib = "LINK";
        timer result = setWallpaper(record).get();
        result.findViewById(R.id.decor).performClick();
        Intent link = shadowOf(result).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/developer?id=Kiss+Wallpapers", link.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("mark_link", App.prefs().getString("wishing", ""));

        // checkActivities makes Robolectric throw when no activity resolves a started intent, and
        // the test expects the screen to finish in that case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        result = setWallpaper(null).get();
        result.findViewById(R.id.decor).performClick();
        assertTrue(result.isFinishing());
    }

    /**
     * Both passes share one gallery, so the second pass reuses the first record. The first
     * continue opens ferrari, and the second opens an intent with no component.
     */
    @Test
    public void continueOpensTheAppListOnAnOddLaunchCountAndTheKeywordLinkOnAnEvenOne() throws Exception {
        for (long launches = 1; launches <= 2; launches++) {
            App.prefs().edit().putLong("signing", 1).commit();
            amsterdam record = App.record();
            record.crib = "more";
            timer result = setWallpaper(record).get();
            result.findViewById(R.id.decor).performClick();
            Intent opened = shadowOf(result).getNextStartedActivity();
            // Compares class names, with null standing for an implicit intent.
            assertEquals(launches == 1 ? ferrari.class.getName() : null, opened.getComponent() == null ? null : opened.getComponent().getClassName());
        }
    }

    /**
     * shocking closes the screen. Without a supreme32 rule there is no preloaded ad, so ripper
     * closes it too.
     */
    @Test
    public void closeAndTheActionButtonWithoutAPreloadedAdCloseTheScreen() {
        timer result = setWallpaper(App.record()).get();
        result.findViewById(R.id.shocking).performClick();
        assertTrue(result.isFinishing());
        result = setWallpaper(null).get();
        result.findViewById(R.id.ripper).performClick();
        assertTrue(result.isFinishing());
    }

    /**
     * Each case pauses, stores a marker and docbook.shownTag as if another screen had run, then
     * resumes. The countdown, result and result_show markers keep the screen open. A preloaded
     * result ad, the app list or a link close it.
     */
    @Test
    public void aLaterResumeKeepsTheScreenOnlyForAnExpectedMarker() {
        String[][] cases = {
            {"mark_countdown", "", "open"}, {"mark_result", "", "open"}, {"mark_ad", "result_show", "open"},
            {"mark_ad", "result_preload", "closed"}, {"mark_apps", "", "closed"}, {"mark_link", "", "closed"},
        };
        for (String[] marker : cases) {
            ActivityController<timer> controller = setWallpaper(App.record());
            controller.pause();
            App.prefs().edit().putString("wishing", marker[0]).commit();
            docbook.shownTag = marker[1];
            controller.resume();
            assertEquals(marker[0] + marker[1], marker[2], controller.get().isFinishing() ? "closed" : "open");
            // Whatever the marker was, resuming resets it to "mark_result".
            assertEquals("mark_result", App.prefs().getString("wishing", ""));
        }
    }

    /**
     * With signing 1 and the default crib "none", continue opens ferrari.
     */
    @Test
    public void appListShowsTheAppsOpensEachOnesPageSharesAndCloses() throws Exception {
        App.prefs().edit().putLong("signing", 1).commit();
        timer result = setWallpaper(App.record()).get();
        result.findViewById(R.id.decor).performClick();
        ferrari apps = App.next(result);
        assertEquals("More apps", text(apps, R.id.vrajamohan));
        assertEquals("Sunset Wallpapers", text(apps, R.id.delivered));
        assertEquals("Night Sky Wallpapers", text(apps, R.id.videos));
        assertEquals("Free", text(apps, R.id.nabhith));
        assertEquals(Color.BLACK, ((ColorDrawable) apps.findViewById(R.id.mainLL).getBackground()).getColor());

        int[] icons = {R.id.irritation, R.id.divx, R.id.cluster, R.id.gajendra, R.id.keller, R.id.happened, R.id.moral, R.id.profiles};
        String[] keys = {"mayor", "familiar", "charudatta", "reluctant", "linen", "forte", "stuffing", "prozac"};
        // Each icon opens the web page for the package name stored under the matching preference
        // key.
        for (int i = 0; i < icons.length; i++) {
            apps.findViewById(icons[i]).performClick();
            assertEquals(WEB + App.prefs().getString(keys[i], null), shadowOf(apps).getNextStartedActivity().getDataString());
        }
        // Once a store resolves that package's market link, the happened icon opens it in the
        // store app.
        installStore("market://details?id=org.example.rainwallpapers");
        apps.findViewById(R.id.happened).performClick();
        assertEquals("com.android.vending", shadowOf(apps).getNextStartedActivity().getComponent().getPackageName());

        // The share menu item sends the app's own web store link as plain text.
        assertTrue(shadowOf(apps).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(WEB + PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        ((Button) apps.findViewById(R.id.cannes)).performClick();
        // cannes finishes only the app list, and the result screen beneath it stays open.
        assertTrue(apps.isFinishing());
        assertFalse(result.isFinishing());
    }
}
