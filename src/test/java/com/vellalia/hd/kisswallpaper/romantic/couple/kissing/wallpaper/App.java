package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helper: launches the app as its launcher does, after a fresh process, with a remote record if one is published. */
final class App {
    static final String PATH = "settings/kiss_wallpaper";
    static final PausedExecutorService BACKGROUND = new PausedExecutorService();

    private App() {}

    /** A fresh process: no remote record, and docbook's static state as at class loading. */
    static void reset() throws Exception {
        FirebaseDatabase.getInstance().getReference(PATH).setValue(null);
        for (Field field : docbook.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                field.setAccessible(true);
                Class<?> type = field.getType();
                field.set(null, type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null);
            }
        }
        docbook.unityGameIdA = docbook.unityPlacementA = docbook.unityGameIdB = docbook.unityPlacementB = "";
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sexes", 0);
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** The bundled defaults as a remote record, for a test to change. */
    static amsterdam record() {
        amsterdam record = new amsterdam();
        record.sioux = 100;
        record.barbie = 10;
        record.popup = 5;
        record.travis = 2;
        record.tightly = "rate";
        record.crib = "none";
        record.eka = "developer?id=Kiss+Wallpapers";
        record.flavored = "release";
        return record;
    }

    /** Puts a settings record into the remote database, as an administrator would. */
    static void publish(long version, amsterdam record) {
        angry stored = new angry();
        stored.muscles = version;
        stored.brace = record;
        FirebaseDatabase.getInstance().getReference(PATH).setValue(stored);
    }

    static carbonate launch() {
        return start().get();
    }

    static ActivityController<carbonate> start() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<carbonate> controller = Robolectric.buildActivity(carbonate.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        do {
            BACKGROUND.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (BACKGROUND.hasQueuedTasks());
    }

    /** Opens the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }
}
