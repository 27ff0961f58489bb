/*
 * Robolectric tests for the gallery screen carbonate and its actions. Launch stores the bundled
 * settings and lists one thumbnail per entry of R.array.filling, and selecting a thumbnail
 * previews it. The sustain, miles and tacoma buttons set, save and share the selected image.
 * Native graphics mode gives bitmaps real pixels to compare with COLOURS. Save and share ask for
 * storage permission first, and set and save then open the timer result screen.
 */
package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Expected pixel colour at (5, 5) of the wallpaper at gallery positions 0, 1 and 2.
     */
    private static final int[] COLOURS = {0xFFC62828, 0xFF1565C0, 0xFF2E7D32};

    @Before
    public void setUp() throws Exception {
        App.reset();
        // FileProvider keeps parsed path settings in a static cache keyed by authority, which
        // would otherwise outlive the application of an earlier test.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private static carbonate launchAndSelect(int position) {
        carbonate activity = App.launch();
        ((Gallery) activity.findViewById(R.id.classified)).setSelection(position);
        App.idle();
        return activity;
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Position 1 saves as kiss_2, so the file name follows the drawable name, not the position.
     */
    private static File savedFile(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "KissWallpaper_" + name + ".png");
    }

    @Test
    public void launchStoresBundledSettingsAndShowsOneThumbnailPerWallpaper() {
        carbonate activity = App.launch();
        // "applicable" reads "drawable", and ekagrah holds version 100, the version
        // RemoteSettingsTest sees uploaded for the bundled record.
        assertEquals("drawable", App.prefs().getString("applicable", null));
        assertEquals(100, App.prefs().getLong("ekagrah", 0));
        assertEquals(activity.getResources().getStringArray(R.array.filling).length,
                ((Gallery) activity.findViewById(R.id.classified)).getAdapter().getCount());
    }

    @Test
    public void selectingAThumbnailPreviewsItsFullSizeImage() {
        carbonate activity = launchAndSelect(1);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.clifton)).getDrawable()).getBitmap();
        // The preview holds the full-size image, checked by its width of 90 and by its colour.
        assertEquals(90, shown.getWidth());
        assertEquals(COLOURS[1], shown.getPixel(5, 5));
    }

    @Test
    public void setSetsTheSelectedWallpaperAndOpensTheResultScreen() throws Exception {
        carbonate activity = launchAndSelect(2);
        activity.findViewById(R.id.sustain).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(COLOURS[2], wallpaper.getPixel(5, 5));
        // Setting the wallpaper raises both tulsa and navrang to 1.
        assertEquals(1, App.prefs().getLong("tulsa", 0));
        assertEquals(1, App.prefs().getLong("navrang", 0));
        timer result = App.next(activity);
        assertEquals("Wallpaper set", ((TextView) result.findViewById(R.id.bass)).getText().toString());
    }

    @Test
    public void saveCopiesTheSelectedImageToDownloadsAndRegistersIt() throws Exception {
        grantStorage();
        carbonate activity = launchAndSelect(1);
        activity.findViewById(R.id.miles).performClick();
        File saved = savedFile("kiss_2");
        try (InputStream resource = activity.getResources().openRawResource(R.drawable.kiss_2)) {
            // Byte-for-byte equality shows the raw resource is copied, not decoded and re-encoded.
            assertArrayEquals(resource.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        // The copy is registered with MediaStore by one insert giving its path, a wildcard image
        // type and a positive date taken.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("image/*", insert.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(insert.getContentValues().getAsLong(MediaStore.Images.ImageColumns.DATE_TAKEN) > 0);
        // The confirmation text names the folder and the file; visitors and raja each count the
        // save.
        assertEquals("Saved to Download/KissWallpaper_kiss_2.png", App.prefs().getString("routes", null));
        assertEquals(1, App.prefs().getLong("visitors", 0));
        assertEquals(1, App.prefs().getLong("raja", 0));
        assertEquals(timer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWithoutPermissionAsksAndRunsOnlyWhenGranted() {
        carbonate activity = launchAndSelect(2);
        activity.findViewById(R.id.miles).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Drains the permission request activity, so the later null check sees only what the
        // result handler starts.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // A denial writes no file and opens no screen; only the grant runs the save.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(savedFile("kiss_3").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(savedFile("kiss_3").exists());
        assertEquals(timer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheSelectedImageThroughTheFileProvider() throws Exception {
        carbonate activity = launchAndSelect(2);
        activity.findViewById(R.id.tacoma).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Share also asks for permission first; the chooser follows only the grant.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the package name and its path is shared/image.png, matching the
        // file written under the cache directory.
        assertEquals("content://" + activity.getPackageName() + "/shared/image.png", stream.toString());
        Bitmap sent = BitmapFactory.decodeStream(new FileInputStream(new File(activity.getCacheDir(), "shared/image.png")));
        assertEquals(COLOURS[2], sent.getPixel(5, 5));
    }
}
