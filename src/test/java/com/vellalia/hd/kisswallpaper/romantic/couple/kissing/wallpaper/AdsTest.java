/*
 * Robolectric tests for the ad flow that docbook runs from the remote settings record. Each test
 * publishes a record whose supreme fields hold decision lines built by rule, then launches the app
 * through App. It reads the outcome from shared preferences, which hold per-day counters keyed by
 * prefix, date and tag, and the "wishing" marker. It also reads docbook's static fields by
 * reflection. The last tests check decision parsing, the call counter and the owners countdown
 * screen on their own.
 */
package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Each test needs a fresh docbook, because a loaded interstitial or a request count left in
     * its static fields would change what the next launch decides.
     */
    @Before
    public void setUp() throws Exception {
        App.reset();
    }

    /** A decision line: daily limits 5, the given countdown, every call from the first, cap above any slot. */
    private static String rule(long countdown, String network, String unit) {
        // For example, rule(3000, "admob", "unit-gallery") yields
        // "5,3000,5,0,1,101,admob,unit-gallery". decision reads that as show limit 5, countdown
        // 3000 ms, click limit 5, no skipped calls, interval 1 and slot limit 101.
        return "5," + countdown + ",5,0,1,101," + network + "," + unit;
    }

    /**
     * Reads a per-day counter whose key joins the prefix, today's yyyyMMdd date and the tag, so
     * counts stored under another date are not seen; an absent key reads as 0.
     */
    private static long count(String prefix, String tag) {
        return App.prefs().getLong(prefix + App.today() + tag, 0);
    }

    /**
     * Returns the marker docbook leaves after its last step, such as "mark_ad" or
     * "mark_countdown", or "" when none is stored.
     */
    private static String wishing() {
        return App.prefs().getString("wishing", "");
    }

    /**
     * requestCount is private to docbook, so it is read by reflection; the limits test treats any
     * value above 0 as proof that a load was requested.
     */
    private static int requests() {
        return ReflectionHelpers.<Integer>getStaticField(docbook.class, "requestCount");
    }

    /**
     * True only when the named static InterstitialAd exists and reports a finished load, so an ad
     * that was shown and one never requested both read as false.
     */
    private static boolean loaded(String admobAd) {
        com.google.android.gms.ads.InterstitialAd ad = ReflectionHelpers.getStaticField(docbook.class, admobAd);
        return ad != null && ad.isLoaded();
    }

    /**
     * Launch shows the gallery ad at once because its countdown is 0. Each show is counted under
     * its own tag and also under "rating", so the apps screen's show raises rating to 2 while each
     * show tag stays at 1.
     */
    @Test
    public void aLoadedAdShowsAtOnceAndIsCountedForItsTagAndTheRatingTag() {
        amsterdam record = App.record();
        record.supreme21 = rule(0, "admob", "unit-gallery");
        record.supreme41 = rule(0, "admob", "unit-apps");
        App.publish(7, record);
        App.launch();
        assertEquals(1, count("core", "gallery_show"));
        assertEquals(1, count("core", "rating"));
        assertEquals("mark_ad", wishing());
        // The shown ad is no longer loaded, which tells a finished show apart from a load still
        // waiting.
        assertFalse(loaded("admobInterstitialA"));

        // Building ferrari is enough to trigger the supreme41 rule; App.idle then runs the
        // background load and the main-looper work it queued.
        Robolectric.buildActivity(ferrari.class).setup();
        App.idle();
        assertEquals(1, count("core", "apps_show"));
        assertEquals(2, count("core", "rating"));
        assertEquals("mark_ad", wishing());
    }

    /**
     * With a 3000 ms countdown the show is counted at launch, but the ad appears only after the
     * owners screen returns RESULT_OK.
     */
    @Test
    public void aCountdownRunsFirstAndOnlyItsOkResultShowsTheAd() {
        amsterdam record = App.record();
        record.supreme21 = rule(3000, "admob", "unit-gallery");
        App.publish(7, record);
        carbonate gallery = App.launch();
        assertEquals(1, count("core", "gallery_show"));
        ShadowActivity.IntentForResult started = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(owners.class.getName(), started.intent.getComponent().getClassName());
        // The countdown length and its message reach owners as the "manner" and "jacobs" extras.
        assertEquals(3000, started.intent.getLongExtra("manner", 0));
        assertEquals("Your ad starts in a moment", started.intent.getStringExtra("jacobs"));

        // A cancelled countdown leaves the ad loaded and unshown, with the marker
        // "mark_countdown".
        shadowOf(gallery).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("mark_countdown", wishing());
        assertTrue(loaded("admobInterstitialA"));

        owners countdown = Robolectric.buildActivity(owners.class, started.intent).setup().get();
        // Advancing the main looper by exactly the countdown lets owners finish; its result code
        // and intent are then fed back to the gallery as the system would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(countdown.isFinishing());
        shadowOf(gallery).receiveResult(started.intent, shadowOf(countdown).getResultCode(), shadowOf(countdown).getResultIntent());
        assertEquals("mark_ad", wishing());
        assertFalse(loaded("admobInterstitialA"));
    }

    /**
     * A preload rule loads at screen start and shows while browsing. With barbie at 10 from
     * App.record, the first show comes on the view after barbie + 5. After a resume, the next show
     * comes on the view after popup (5) more.
     */
    @Test
    public void browsingShowsThePreloadedAdAfterItsViewCountsAndResumeReloadsIt() {
        amsterdam record = App.record();
        record.supreme22 = rule(0, "admob", "unit-preload");
        App.publish(7, record);
        ActivityController<carbonate> controller = App.start();
        carbonate gallery = controller.get();
        // Readiness belongs to the screen that preloaded, so a fresh timer activity reports false.
        assertTrue(docbook.isPreloadReady(gallery));
        assertFalse(docbook.isPreloadReady(Robolectric.buildActivity(timer.class).get()));
        assertEquals(0, count("core", "gallery_preload"));

        Adapter adapter = ((Gallery) gallery.findViewById(R.id.classified)).getAdapter();
        // The loop starts from the views the gallery already made during launch, so the total
        // reaches barbie + 5 without a show. The view after that is the first to show the ad.
        for (long views = record.barbie + 5 - gallery.viewCount; views > 0; views--) {
            adapter.getView(0, null, null);
        }
        assertEquals(0, count("core", "gallery_preload"));
        adapter.getView(0, null, null);
        assertEquals(1, count("core", "gallery_preload"));
        assertEquals("mark_ad", wishing());
        // Showing uses up the preload, so readiness stays false until a resume loads again.
        assertFalse(docbook.isPreloadReady(gallery));

        // A pause and resume reloads the preload, and popup further views pass before the next
        // show.
        controller.pause().resume();
        App.idle();
        assertTrue(docbook.isPreloadReady(gallery));
        for (long views = record.popup; views > 0; views--) {
            adapter.getView(0, null, null);
        }
        assertEquals(1, count("core", "gallery_preload"));
        adapter.getView(0, null, null);
        assertEquals(2, count("core", "gallery_preload"));
    }

    /**
     * The result screen preloads its own ad into admobInterstitialB and keeps it across resumes
     * while it is held. It loads a new one after release and shows it from the ripper button
     * without closing.
     */
    @Test
    public void theResultScreenShowsItsPreloadedAdFromItsActionButtonAndReloadsOnResume() throws Exception {
        amsterdam record = App.record();
        record.supreme32 = rule(0, "admob", "unit-result");
        App.publish(7, record);
        carbonate gallery = App.launch();
        gallery.findViewById(R.id.sustain).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        ActivityController<timer> controller = Robolectric.buildActivity(timer.class, opened).setup();
        App.idle();
        timer result = controller.get();
        Object preloaded = docbook.admobInterstitialB;
        assertTrue(docbook.isPreloadReady(result));

        controller.pause().resume();
        App.idle();
        // The same object after a resume means a held preload is not replaced.
        assertSame(preloaded, docbook.admobInterstitialB);
        // release drops the screen's hold, so the next resume has to load a new interstitial.
        docbook.release(result);
        controller.pause().resume();
        App.idle();
        assertNotSame(preloaded, docbook.admobInterstitialB);
        assertTrue(docbook.isPreloadReady(result));

        result.findViewById(R.id.ripper).performClick();
        assertEquals(1, count("core", "result_preload"));
        assertEquals("mark_ad", wishing());
        // With an ad shown the screen stays open, unlike the no-ad case in ResultScreensTest,
        // where ripper closes it.
        assertFalse(result.isFinishing());
    }

    /**
     * Each case decides on its own whether the gallery load happens. A today count of 100 under
     * core, a today count of 5 under krishnala, a stored signing of 1 or a record sioux of 0 each
     * block it. Five shows dated yesterday do not.
     */
    @Test
    public void limitsAndTheDoubledFlagStopTheLoadAndCountsStartAgainOnANewDay() throws Exception {
        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 86_400_000L));
        Object[][] cases = {
            {"core" + App.today() + "gallery_show", 100L, false},
            {"krishnala" + App.today() + "gallery_show", 5L, false},
            {"signing", 1L, false},
            {"sioux", 0L, false},
            {"core" + yesterday + "gallery_show", 5L, true},
        };
        for (Object[] limit : cases) {
            // Clearing preferences and resetting docbook in every case keeps one case's counters
            // or loaded ad from deciding the next.
            App.prefs().edit().clear().commit();
            App.reset();
            amsterdam record = App.record();
            record.supreme21 = rule(0, "admob", "unit-gallery");
            // sioux is a record field, not a preference, so that case changes the record instead
            // of storing a key.
            if (limit[0].equals("sioux")) {
                record.sioux = 0;
            } else {
                App.prefs().edit().putLong((String) limit[0], (Long) limit[1]).commit();
            }
            App.publish(7, record);
            App.launch();
            // The key doubles as the failure message, naming the case that failed.
            assertEquals(limit[0].toString(), limit[2], requests() > 0);
        }
    }

    /**
     * countCallAndCheck counts every call under tag "t" but admits only some. With arguments 2 and
     * 3 the first two calls are passed over and then every third is admitted, giving calls 3, 6
     * and 9 of nine.
     */
    @Test
    public void eachCallIsCountedAndOnlyThoseItsRuleNamesAreAdmitted() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        StringBuilder admitted = new StringBuilder();
        for (int call = 1; call <= 9; call++) {
            admitted.append(docbook.countCallAndCheck(activity, "t", 2L, 3L, 5L) ? 'Y' : '.');
        }
        assertEquals("..Y..Y..Y", admitted.toString());
        // Calls 10 and 11 fall between admitted calls and are rejected. Call 12 fits the pattern
        // and is admitted with the last argument raised to 6 while illnessest holds 5.
        App.prefs().edit().putLong("illnessest", 5).commit();
        assertFalse(docbook.countCallAndCheck(activity, "t", 2L, 3L, 5L));
        assertFalse(docbook.countCallAndCheck(activity, "t", 2L, 3L, 6L));
        assertTrue(docbook.countCallAndCheck(activity, "t", 2L, 3L, 6L));
        // All twelve calls, admitted or not, were counted under awardst.
        assertEquals(12, App.prefs().getLong("awardst", 0));
    }

    /**
     * Fields are trimmed, the network is lowercased while the unit keeps its case, a negative
     * interval becomes 1, and a ninth field is ignored.
     */
    @Test
    public void decisionParsesEightFieldsAndRejectsShortOrMalformedLines() {
        decision rule = new decision(" 3, 0 ,4,1,-5,60, AdMob ,Game#Place, more");
        assertEquals(3, rule.dailyShowLimit);
        assertEquals(0, rule.countdownMillis);
        assertEquals(4, rule.dailyClickLimit);
        assertEquals(1, rule.firstCallsSkipped);
        assertEquals(1, rule.callInterval);
        assertEquals(60, rule.slotLimit);
        assertEquals("admob", rule.network);
        assertEquals("Game#Place", rule.adUnitId);
        // Each of these lines leaves every number at 0 and both strings empty: an empty line,
        // seven values before a trailing comma, a decimal, a blank field, or letters where a
        // number belongs. The interval of 1 from the line above therefore applies only to accepted
        // lines.
        for (String line : new String[] {"", "1,2,3,4,5,6,7,", "1.5,2,3,4,5,6,a,b", "1,2,3, ,5,6,a,b", "1,2,3,x,5,6,a,b", "1,2,3,4,5,x,a,b"}) {
            decision rejected = new decision(line);
            assertEquals(line, 0, rejected.dailyShowLimit + rejected.countdownMillis + rejected.dailyClickLimit + rejected.firstCallsSkipped + rejected.callInterval + rejected.slotLimit);
            assertEquals(line, "", rejected.network + rejected.adUnitId);
        }
    }

    /**
     * Facebook units go through the same count, marker and preload steps as admob, checked by the
     * same outcomes.
     */
    @Test
    public void facebookTakesTheSamePathsThroughItsOwnClasses() {
        amsterdam record = App.record();
        record.supreme21 = rule(0, "facebook", "fb-gallery");
        record.supreme22 = rule(0, "facebook", "fb-preload");
        App.publish(7, record);
        carbonate gallery = App.launch();
        assertEquals(1, count("core", "gallery_show"));
        assertEquals("mark_ad", wishing());
        assertTrue(docbook.isPreloadReady(gallery));
    }

    @Test
    public void unitySplitsItsUnitShowsWhenReadyOrAtOnceWhenAlreadyReadyAndCountsEachFinishForItsTag() {
        amsterdam record = App.record();
        // A unity unit is split at '#' into game id and placement; one line serves both the
        // gallery and the apps rules.
        record.supreme21 = record.supreme41 = rule(0, "unity", "game-1#gallery-placement");
        record.supreme32 = rule(0, "unity", "game-1#result-placement");
        App.publish(7, record);
        App.launch();
        assertEquals("game-1", docbook.unityGameIdA);
        // Unity shows are counted under the krishnala prefix instead of core.
        assertEquals(1, count("krishnala", "gallery_show"));
        assertEquals(1, count("krishnala", "rating"));

        Robolectric.buildActivity(ferrari.class).setup();
        App.idle();
        assertEquals(1, count("krishnala", "apps_show"));

        timer result = Robolectric.buildActivity(timer.class).setup().get();
        App.idle();
        result.findViewById(R.id.ripper).performClick();
        // The result screen's unity show is counted under both prefixes.
        assertEquals(1, count("core", "result_preload"));
        assertEquals(1, count("krishnala", "result_preload"));
    }

    /**
     * With flavored set to "debug", launch sets carton. Each screen whose unit cannot be used then
     * toasts "Unknown ad network": ferrari for the unity unit without '#', and timer for the
     * network "other".
     */
    @Test
    public void anotherUnitShapeOrAnUnknownNetworkLoadsNothingAndToastsWhileCartonIsSet() {
        amsterdam record = App.record();
        record.flavored = "debug";
        record.supreme41 = rule(0, "unity", "no-placement");
        record.supreme32 = rule(0, "other", "unit");
        App.publish(7, record);
        App.launch();
        assertTrue(App.prefs().getBoolean("carton", false));
        for (Class<? extends Activity> screen : Arrays.asList(ferrari.class, timer.class)) {
            ShadowToast.reset();
            Robolectric.buildActivity(screen).setup();
            App.idle();
            assertEquals(screen.getName(), "Unknown ad network", ShadowToast.getTextOfLatestToast());
        }
        // Joining the two strings checks that both are empty, so nothing from the rejected unity
        // unit was kept.
        assertEquals("", docbook.unityGameIdA + docbook.unityPlacementB);
        assertNull(docbook.admobInterstitialB);
    }

    /**
     * owners shows the "jacobs" text centred in a full-screen window and finishes after "manner"
     * ms with RESULT_OK and a "done" extra; built without extras, it does not finish.
     */
    @Test
    public void ownersShowsItsMessageFullScreenAndReturnsOkAfterItsTime() {
        App.launch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), owners.class).putExtra("manner", 2000L).putExtra("jacobs", "Wait");
        owners countdown = Robolectric.buildActivity(owners.class, intent).setup().get();
        // The message is the first child of the first view in the content frame.
        TextView message = (TextView) ((ViewGroup) ((ViewGroup) countdown.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("Wait", message.getText().toString());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) message.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertTrue((countdown.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Two 1000 ms steps bracket the 2000 ms countdown: the screen is still open halfway and
        // finished at the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(countdown.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        assertTrue(shadowOf(countdown).getResultIntent().hasExtra("done"));

        // Built with no extras, this screen waits a full minute and stays open.
        owners plain = Robolectric.buildActivity(owners.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(plain.isFinishing());
    }
}
