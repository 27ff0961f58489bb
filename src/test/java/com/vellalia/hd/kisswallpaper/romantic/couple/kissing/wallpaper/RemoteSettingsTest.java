/*
 * Robolectric tests of how launch reconciles the remote record at App.PATH with the local copy in
 * preferences. "jaldev" holds the record as Gson JSON and "ekagrah" its version, while "doubled"
 * and "carton" show which record was applied. Each test publishes or leaves out a remote record,
 * launches, and then reads back preferences and, through remote(), the database.
 */
package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {
    /**
     * The bundled defaults as JSON, for seeding a local copy that matches them.
     */
    private static final String BUNDLED = new Gson().toJson(App.record());

    @Before
    public void setUp() throws Exception {
        App.reset();
    }

    private static angry remote() {
        // A one-element array lets the anonymous listener hand back its value. App.idle delivers
        // the single read before it is returned, and a missing record leaves null.
        final angry[] read = new angry[1];
        FirebaseDatabase.getInstance().getReference(App.PATH).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(angry.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {}
        });
        App.idle();
        return read[0];
    }

    /** A record that differs from the bundled one in every value that launch acts on. */
    private static amsterdam changed() {
        amsterdam record = App.record();
        record.sioux = 0;
        record.flavored = "debug";
        record.crib = "more";
        return record;
    }

    @Test
    public void withoutARemoteRecordTheBundledDefaultsAreUploaded() {
        App.launch();
        angry uploaded = remote();
        assertEquals(100, uploaded.muscles);
        assertEquals(100, uploaded.brace.sioux);
        assertEquals("none", uploaded.brace.crib);
        assertEquals("", uploaded.brace.supreme21);
        assertTrue(App.prefs().getBoolean("doubled", false));
    }

    @Test
    public void aMatchingVersionOr999KeepsTheLocalRecord() {
        // Preferences are cleared on each pass, so launch writes the bundled record at version 100
        // before comparing. Remote 100 matches it, and 999 does not replace a current local
        // version.
        for (long version : new long[] {100, 999}) {
            App.prefs().edit().clear().commit();
            App.publish(version, changed());
            App.launch();
            assertEquals(100, App.prefs().getLong("ekagrah", 0));
            assertTrue(App.prefs().getString("jaldev", "").contains("\"crib\":\"none\""));
            assertTrue(App.prefs().getBoolean("doubled", false));
            assertFalse(App.prefs().getBoolean("carton", true));
        }
    }

    @Test
    public void version999DownloadsWhenTheLocalRecordIsOutOfDate() {
        // A local version of 50 is out of date, so 999 now starts a download and the stored
        // version becomes 999.
        App.prefs().edit().putString("jaldev", BUNDLED).putLong("ekagrah", 50).commit();
        App.publish(999, changed());
        App.launch();
        assertEquals(999, App.prefs().getLong("ekagrah", 0));
    }

    @Test
    public void aDifferentRemoteVersionIsDownloadedStoredAndApplied() {
        App.publish(7, changed());
        App.launch();
        assertEquals(7, App.prefs().getLong("ekagrah", 0));
        assertEquals("more", new Gson().fromJson(App.prefs().getString("jaldev", ""), amsterdam.class).crib);
        // doubled false and carton true show that the downloaded record, with flavored "debug",
        // was applied.
        assertFalse(App.prefs().getBoolean("doubled", true));
        assertTrue(App.prefs().getBoolean("carton", false));
    }

    @Test
    public void offlineNothingRemoteIsTouchedAndOnlyACurrentCacheIsApplied() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, launch neither reads nor writes the remote record.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        App.publish(7, App.record());
        String cached = new Gson().toJson(changed());

        // A cached record at version 50 is not applied, so doubled stays true. Stamped 100, the
        // same cache is applied and left unchanged, and the remote still holds version 7.
        App.prefs().edit().putString("jaldev", cached).putLong("ekagrah", 50).commit();
        App.launch();
        assertTrue(App.prefs().getBoolean("doubled", false));

        App.prefs().edit().putLong("ekagrah", 100).commit();
        App.launch();
        assertFalse(App.prefs().getBoolean("doubled", true));
        assertEquals(cached, App.prefs().getString("jaldev", ""));
        assertEquals(7, remote().muscles);
    }
}
