/*
 * An Android activity that shows a gallery of bundled images with a large preview, and lets the
 * user set the selected image as wallpaper, save it to the public Downloads folder, or share it
 * from the app cache. At startup it loads encoded bundled settings into shared preferences. It
 * then compares the locally stored config version with a version number in a Firebase Realtime
 * Database node. Depending on the result it keeps the local config, uploads a default record, or
 * downloads and stores the remote one as JSON. The stored config then decides when docbook shows
 * or preloads ads: on launch, while the gallery adapter creates views, and on later resumes. The
 * preferences file "sexes" is the state shared by every method, and each write through editor is
 * followed by re-reading prefs.
 */
package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is both the gallery's selection listener, which decodes previews, and the click
 * handler for the share, wallpaper and save buttons.
 */
public class carbonate extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private ImageView previewView;
    /**
     * The preview decode in flight; cleared by the task itself after it shows its bitmap, or
     * cancelled in onDestroy.
     */
    private PreviewLoader loadTask;
    /**
     * The bitmap shown in the preview; it is recycled just before a newer one replaces it, so at
     * most one full-size preview is held.
     */
    private Bitmap previewBitmap;
    /**
     * Gallery positions index thumbIds for display and resourceIds for full images, so the two
     * lists are expected to line up position by position.
     */
    private ArrayList<Integer> thumbIds;
    private ArrayList<Integer> resourceIds;
    private Gallery gallery;
    /**
     * Every method reads and writes the private preferences file "sexes" through these two fields.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String emptyValue;
    /**
     * These strings are read in onCreate from preference keys that loadBundledSettings fills; each
     * one is left empty when its key is absent.
     */
    String fallbackNumber, defaultFlags, spareTagA, spareTagB, launchMarker, galleryShowTag;
    String galleryPreloadTag, resultMarker, resultShowTag, resultPreloadTag, appsMarker, appsShowTag;
    String spareTagC, remotePathPrefix, adMarker, debugFlavor, defaultFlavor, errorSuffix;
    String imageType, shareFolder, dot, separator, extraTextA, slash, shareExtension, savedExtension;
    String dataColumn, dateColumn, mimeTypeColumn, expectedTag, resourceType, chooserTitle;
    String imageName;
    /**
     * Drawn once per creation, in the range 1..sampleCount, and compared with config.sioux in
     * applyConfig.
     */
    long randomSlot;
    /**
     * adShownCount counts ad triggers made by the gallery adapter; resumeCount counts onResume
     * calls since creation.
     */
    long adShownCount, resumeCount;
    /**
     * The config version this build writes; local and remote versions are compared against it.
     */
    long latestVersion;
    long imageLimit;
    /**
     * Used as the bound of every random draw in onCreate, and as the quality argument in
     * shareImage.
     */
    int sampleCount;
    FirebaseDatabase database;
    DatabaseReference versionReference;
    /**
     * remoteVersion stays null until the Firebase listener answers.
     */
    Long remoteVersion, localVersion;
    /**
     * newConfig holds the defaults built by uploadNewConfig or saveLocalConfig; config is
     * re-parsed from the "jaldev" JSON by each method that needs it.
     */
    amsterdam newConfig, config;
    boolean dataLoaded;
    /**
     * cache holds the locally stored version and config; remoteCache receives the whole record
     * read by fetchRemoteConfig.
     */
    angry cache;
    angry remoteCache;
    /**
     * Nothing in this class assigns it, so it keeps its default 0, and onRequestPermissionsResult
     * does not check the code.
     */
    int permissionRequestCode;
    /**
     * Records which action waits on the storage permission: 1 means save and 2 means share.
     * onRequestPermissionsResult replays it.
     */
    int pendingAction;
    /**
     * While true, selecting a gallery item starts no preview decode.
     */
    boolean blocked;
    /**
     * Counts adapter getView calls since the last ad trigger; setUpGallery and each trigger reset
     * it.
     */
    int viewCount = 0;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        resumeCount = 0;
        adShownCount = 0;
        // The same preferences file is opened everywhere in this class, so values written here are
        // seen by all other methods.
        prefs = getSharedPreferences("sexes", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // This must run before the reads below, because it stores the bundled key/value pairs that
        // those reads look up.
        loadBundledSettings();
        emptyValue = "";
        fallbackNumber = "";
        // fallbackNumber is the default for the numeric parses further down; either the key or
        // this fallback must hold digits, since Long.parseLong throws on an empty string.
        fallbackNumber = prefs.getString("fossil", fallbackNumber);
        defaultFlags = "";
        defaultFlags = prefs.getString("reserved", defaultFlags);
        spareTagA ="";
        spareTagA = prefs.getString("franchise", spareTagA);
        spareTagB ="";
        spareTagB = prefs.getString("biological", spareTagB);
        launchMarker ="";
        launchMarker = prefs.getString("squash", launchMarker);
        galleryShowTag ="";
        galleryShowTag = prefs.getString("geeks", galleryShowTag);
        galleryPreloadTag ="";
        galleryPreloadTag = prefs.getString("servlet", galleryPreloadTag);
        resultMarker ="";
        resultMarker = prefs.getString("enjoys", resultMarker);
        resultShowTag ="";
        resultShowTag = prefs.getString("weak", resultShowTag);
        resultPreloadTag ="";
        resultPreloadTag = prefs.getString("honor", resultPreloadTag);
        appsMarker ="";
        appsMarker = prefs.getString("seafood", appsMarker);
        appsShowTag ="";
        appsShowTag = prefs.getString("boyd", appsShowTag);
        spareTagC ="";
        spareTagC = prefs.getString("ernie", spareTagC);
        remotePathPrefix ="";
        remotePathPrefix = prefs.getString("mujeeb", remotePathPrefix);
        adMarker ="";
        adMarker = prefs.getString("idris", adMarker);
        debugFlavor ="";
        debugFlavor = prefs.getString("curtains", debugFlavor);
        defaultFlavor ="";
        defaultFlavor = prefs.getString("method", defaultFlavor);
        errorSuffix ="";
        errorSuffix = prefs.getString("halloween", errorSuffix);
        imageType ="";
        imageType = prefs.getString("footnote", imageType);
        shareFolder ="";
        shareFolder = prefs.getString("labeling", shareFolder);
        dot ="";
        dot = prefs.getString("molecules", dot);
        separator ="";
        separator = prefs.getString("narinder", separator);
        extraTextA ="";
        extraTextA = prefs.getString("thakur", extraTextA);
        slash ="";
        slash = prefs.getString("grow", slash);
        shareExtension ="";
        shareExtension = prefs.getString("make", shareExtension);
        savedExtension ="";
        savedExtension = prefs.getString("midget", savedExtension);
        dataColumn ="";
        dataColumn = prefs.getString("modified", dataColumn);
        dateColumn ="";
        dateColumn = prefs.getString("assembly", dateColumn);
        mimeTypeColumn ="";
        mimeTypeColumn = prefs.getString("speech", mimeTypeColumn);
        expectedTag ="";
        expectedTag = prefs.getString("conference", expectedTag);
        resourceType ="";
        resourceType = prefs.getString("applicable", resourceType);
        chooserTitle ="";
        chooserTitle = prefs.getString("undo", chooserTitle);
        // latestVersion and sampleCount both come from "electronic", so they hold the same number
        // while it fits in an int; for example "5" gives version 5 and random draws in 1..5.
        latestVersion = Long.parseLong(prefs.getString("electronic", fallbackNumber));
        imageLimit = Long.parseLong(prefs.getString("dealer", fallbackNumber));
        sampleCount = Integer.parseInt(prefs.getString("electronic", fallbackNumber));
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        viewCount = 0;
        // Loads docbook's own settings before any docbook ad call in this activity.
        docbook.loadSettings(this);
        Random random = new Random();
        // Random.nextInt(n) returns 0..n-1, so adding one gives 1..sampleCount; nextInt throws if
        // sampleCount is not positive.
        randomSlot = random.nextInt(sampleCount) + 1;

        editor = prefs.edit();

        // Per-launch bookkeeping: "backyard" counts creations over the app's life, while "tulsa",
        // "visitors" and "defended" restart at 0; onWallpaperSet and onImageSaved later increment
        // "tulsa" and "visitors".
        editor.putString("wishing", launchMarker);
        editor.putLong("backyard", prefs.getLong("backyard", 0) + 1);
        editor.putLong("tulsa", 0);
        editor.putLong("visitors", 0);
        editor.putLong("defended", 0);
        // Each tag gets its own random slot in 1..sampleCount under "illnesses" plus the tag; if
        // two tags are equal strings, the later write wins.
        editor.putLong("illnesses" + spareTagA, new Random().nextInt(sampleCount) + 1);
        editor.putLong("illnesses" + spareTagB, new Random().nextInt(sampleCount) + 1);
        editor.putLong("illnesses" + galleryShowTag, new Random().nextInt(sampleCount) + 1);
        editor.putLong("illnesses" + galleryPreloadTag, new Random().nextInt(sampleCount) + 1);
        editor.putLong("illnesses" + resultShowTag, new Random().nextInt(sampleCount) + 1);
        editor.putLong("illnesses" + resultPreloadTag, new Random().nextInt(sampleCount) + 1);
        editor.putLong("illnesses" + appsShowTag, new Random().nextInt(sampleCount) + 1);
        editor.putLong("illnesses" + spareTagC, new Random().nextInt(sampleCount) + 1);
        // "doubled" starts true on every launch and every ad gate requires it, while applyConfig
        // may clear it; "carton" starts false until applyConfig finds the debug flavor.
        editor.putBoolean("doubled", true);
        editor.putBoolean("carton", false);
        editor.putString("jacobs", prefs.getString("darkness", ""));
        editor.apply();

        // Re-read after apply so later reads go through a fresh preferences handle.
        prefs = getSharedPreferences("sexes", Context.MODE_PRIVATE);
        // The gallery is built before the config step, so browsing works even when no config is
        // ever applied.
        setUpGallery();

        Gson gson = new Gson();
        // "jaldev" holds the config JSON and "ekagrah" its version; an empty JSON string means
        // nothing has been stored yet.
        String json = prefs.getString("jaldev", "");
        cache = new angry();
        localVersion = 0L;

        if (!json.equals("")) {

            cache.brace = gson.fromJson(json, amsterdam.class);
            localVersion = prefs.getLong("ekagrah", 0L);
            cache.muscles = localVersion;
        }
        // A local version of 0 means no stored config. saveLocalConfig writes the defaults at
        // latestVersion, and localVersion is set to match, so the later checks of localVersion
        // against latestVersion pass.
        if (localVersion == 0) {
            saveLocalConfig();
            localVersion = latestVersion;
        }

        // Offline, or when Play services are missing or setup throws, the stored config is applied
        // only when its version is at least latestVersion; otherwise the remote version decides.
        if (isOnline()) {
            try {
                if (isPlayServicesAvailable(this)) {

                    remoteVersion = null;

                    database = FirebaseDatabase.getInstance();
                    // The record lives at remotePathPrefix plus the "budhil" setting, and its
                    // "muscles" child holds the version number.
                    versionReference = database.getReference(remotePathPrefix + prefs.getString("budhil", emptyValue)).child("muscles");

                    dataLoaded = false;

                    // A single-value listener fires once with the current data and does not keep
                    // watching the node.
                    versionReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            dataLoaded = true;
                            // getValue yields null when the node does not exist yet.
                            remoteVersion = dataSnapshot.getValue(Long.class);
                            if (remoteVersion == null) {
                                // With no remote record, the defaults are uploaded and the remote
                                // version is treated as latestVersion for the comparison below.
                                uploadNewConfig();
                                remoteVersion = latestVersion;

                            }
                            // Compares unboxed values, because == on two Long objects compares
                            // references. For example, remote 3 and local 3 apply the stored
                            // config, and remote 4 with local 3 downloads the record.
                            if (remoteVersion.longValue() == localVersion.longValue()) {
                                applyConfig();
                            } else if ((remoteVersion == 999) && (localVersion >= latestVersion)) {

                                applyConfig();
                            } else {
                                fetchRemoteConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // On failure the message is shown only when "carton" is set; the
                            // stored config is still applied if it is current enough.
                            dataLoaded = true;

                            Activity activity = carbonate.this;
                            // The "carton" flag gates whether errors are shown to the user.
                            // applyConfig sets it when config.flavored matches debugFlavor.
                            if (activity.getSharedPreferences("sexes", Context.MODE_PRIVATE).getBoolean("carton", false)) {
                                Toast.makeText(carbonate.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (localVersion >= latestVersion) {
                                applyConfig();
                            }
                        }
                    });

                } else {
                    if (carbonate.this.getSharedPreferences("sexes", Context.MODE_PRIVATE).getBoolean("carton", false)) {
                        Toast.makeText(carbonate.this, "freeware", Toast.LENGTH_LONG).show();
                    }
                    if (localVersion >= latestVersion) {
                        applyConfig();
                    }
                }

            } catch (Exception e) {
                if (carbonate.this.getSharedPreferences("sexes", Context.MODE_PRIVATE).getBoolean("carton", false)) {
                    Toast.makeText(carbonate.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (localVersion >= latestVersion) {
                    applyConfig();
                }
            }
        } else {
            if (localVersion >= latestVersion) {
                applyConfig();
            }
        }
    }

    /**
     * Asks for storage access at runtime; the answer arrives in onRequestPermissionsResult, which
     * checks only the first result.
     */
    private void requestStoragePermission() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
    }

    /**
     * Builds the default config from bundled settings and writes it, together with latestVersion,
     * as a new record. It needs database, which only onCreate's online branch sets. The numeric
     * keys must hold digits or the parses throw.
     */
    private void uploadNewConfig() {

        newConfig = new amsterdam();
        newConfig.sioux = Long.parseLong(prefs.getString("unions", ""));
        newConfig.vanderbilt = 0L;
        newConfig.barbie = Long.parseLong(prefs.getString("worcester", ""));
        newConfig.popup = Long.parseLong(prefs.getString("som", ""));
        newConfig.travis = Long.parseLong(prefs.getString("moving", ""));
        newConfig.tightly = prefs.getString("redwood", "");
        newConfig.crib = prefs.getString("hunger", "");
        newConfig.eka = prefs.getString("defaults", "");
        newConfig.flavored=defaultFlavor;

        // All eight rule slots start empty, so the decision objects built from them later get
        // empty strings rather than null.
        newConfig.supreme11 ="";
        newConfig.supreme12 ="";
        newConfig.supreme21 ="";
        newConfig.supreme22 ="";
        newConfig.supreme31 ="";
        newConfig.supreme32 ="";
        newConfig.supreme41 ="";
        newConfig.supreme42 ="";


        angry record = new angry();
        record.muscles = latestVersion;
        record.brace = newConfig;
        // setValue replaces the whole node, which is the same node that fetchRemoteConfig reads
        // and whose "muscles" child onCreate checks.
        database.getReference(remotePathPrefix + prefs.getString("budhil", emptyValue)).setValue(record);

    }

    /**
     * Builds the same defaults as uploadNewConfig but stores them locally as JSON with version
     * latestVersion, so applyConfig has a config to read.
     */
    private void saveLocalConfig() {

        newConfig = new amsterdam();
        newConfig.sioux = Long.parseLong(prefs.getString("unions", ""));
        newConfig.vanderbilt = 0L;
        newConfig.barbie = Long.parseLong(prefs.getString("worcester", ""));
        newConfig.popup = Long.parseLong(prefs.getString("som", ""));
        newConfig.travis = Long.parseLong(prefs.getString("moving", ""));
        newConfig.tightly = prefs.getString("redwood", "");
        newConfig.crib = prefs.getString("hunger", "");
        newConfig.eka = prefs.getString("defaults", "");
        newConfig.flavored=defaultFlavor;

        newConfig.supreme11 ="";
        newConfig.supreme12 ="";
        newConfig.supreme21 ="";
        newConfig.supreme22 ="";
        newConfig.supreme31 ="";
        newConfig.supreme32 ="";
        newConfig.supreme41 ="";
        newConfig.supreme42 ="";

        Gson gson = new Gson();
        String json = gson.toJson(newConfig);

        editor.putLong("ekagrah", latestVersion);
        editor.putString("jaldev", json);
        editor.apply();
        prefs = this.getSharedPreferences("sexes", Context.MODE_PRIVATE);

    }

    /**
     * Downloads the whole record, stores its config as JSON and its version locally, and then
     * applies it. When the node is empty nothing is stored or applied.
     */
    private void fetchRemoteConfig() {

        database.getReference(remotePathPrefix + prefs.getString("budhil", emptyValue)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteCache = null;
                remoteCache = dataSnapshot.getValue(angry.class);

                if (remoteCache != null) {

                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteCache.brace);
                    editor.putString("jaldev", json);
                    editor.putLong("ekagrah", remoteCache.muscles);
                    editor.apply();
                    prefs = carbonate.this.getSharedPreferences("sexes", Context.MODE_PRIVATE);

                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                // Unlike onCreate's handlers, this failure toast is not gated by the "carton"
                // flag.
                Toast.makeText(carbonate.this, "jobs", Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * Callers reach this only after "jaldev" holds JSON, from an earlier launch, saveLocalConfig
     * or fetchRemoteConfig. Gson would return null for an empty string.
     */
    private void applyConfig() {

        String json = prefs.getString("jaldev", "");
        Gson gson = new Gson();
        config = gson.fromJson(json, amsterdam.class);

        // This acts as a sampling rule: with sampleCount 10 and sioux 3, slots 1-3 keep "doubled"
        // true, and slots 4-10 clear it, which makes every ad gate fail for this launch.
        if (randomSlot > config.sioux) {
            editor.putBoolean("doubled", false);
            editor.apply();
            prefs = this.getSharedPreferences("sexes", Context.MODE_PRIVATE);
        }

        // When flavored matches debugFlavor, the flag is set and no ad rule in this method runs.
        if (config.flavored.equals(debugFlavor)) {
            editor.putBoolean("carton", true);
            editor.apply();
            prefs = this.getSharedPreferences("sexes", Context.MODE_PRIVATE);
        } else {
            if (config.supreme21 == null) config.supreme21 = "";
            // supreme21 holds the rule for galleryShowTag; a missing slot is replaced by an empty
            // string so that decision never receives null.
            decision showRule = new decision(config.supreme21);

            // All five conditions must hold. Because && stops at the first false one,
            // countCallAndCheck counts a call only when the daily limits, the "signing" flag and
            // the "doubled" flag already pass.
            if (docbook.showsToday(this, galleryShowTag) < showRule.dailyShowLimit && docbook.clicksToday(this, galleryShowTag) < showRule.dailyClickLimit && prefs.getLong("signing", 0) < 1 && prefs.getBoolean("doubled", false)
                    && docbook.countCallAndCheck(this, galleryShowTag, showRule.firstCallsSkipped, showRule.callInterval, showRule.slotLimit)) {
                docbook.setNetwork(showRule.network);
                docbook.loadAndShow(showRule.adUnitId, this, showRule.countdownMillis, galleryShowTag);
            }

            if (config.supreme22 == null) config.supreme22 = "";
            // supreme22 holds the preload rule that showAdIfNeeded and onResume also use.
            decision preloadRule = new decision(config.supreme22);

            // The preload gate has no countCallAndCheck step, so each applyConfig call that passes
            // the limits starts a preload.
            if (docbook.showsToday(this, galleryPreloadTag) < preloadRule.dailyShowLimit && docbook.clicksToday(this, galleryPreloadTag) < preloadRule.dailyClickLimit && prefs.getLong("signing", 0) < 1 && prefs.getBoolean("doubled", false)) {
                docbook.setNetwork(preloadRule.network);
                docbook.preload(preloadRule.adUnitId, this, galleryPreloadTag);
            }
        }
    }

    /**
     * Only the write permission is checked; callers use it only on Android M and later.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * These static setters let PreviewLoader update the activity's fields.
     */
    static void setPreviewBitmap(carbonate activity, Bitmap previewBitmap) {
        activity.previewBitmap = previewBitmap;
    }

    static void setLoadTask(carbonate activity, PreviewLoader loadTask) {
        activity.loadTask = loadTask;
    }

    /**
     * The id argument is a gallery position that indexes resourceIds. try-with-resources closes
     * the stream, and onWallpaperSet runs only if setWallpaper did not throw.
     */
    private void setWallpaperFromResource(int id) {
        try (InputStream wallpaperStream = getResources().openRawResource(resourceIds.get(id))) {
            setWallpaper(wallpaperStream);
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("genomic", e.getMessage());
        }
    }

    /**
     * The gallery adapter calls this. It shows a unit only when it passes the same limits as
     * applyConfig and docbook.isPreloadReady also reports true.
     */
    private void showAdIfNeeded() {

        Gson gson = new Gson();
        String json = prefs.getString("jaldev", "");
        // The config is re-parsed on each call so it reflects any config stored since launch. The
        // adapter calls this only after its own parse of the same key gave a non-null config.
        config = gson.fromJson(json, amsterdam.class);


        if (config.supreme22 == null) {
            config.supreme22 = "";
        }
        decision preloadRule = new decision(config.supreme22);

        // As in applyConfig, countCallAndCheck is reached only when every earlier condition
        // passes, and it must also pass before a loaded ad is shown.
        if (docbook.showsToday(this, galleryPreloadTag) < preloadRule.dailyShowLimit && docbook.clicksToday(this, galleryPreloadTag) < preloadRule.dailyClickLimit && prefs.getLong("signing", 0) < 1 && prefs.getBoolean("doubled", false)
                && docbook.countCallAndCheck(this, galleryPreloadTag, preloadRule.firstCallsSkipped, preloadRule.callInterval, preloadRule.slotLimit)) {
            // Shows nothing when no preloaded ad is ready yet.
            if (docbook.isPreloadReady(this)) {
                docbook.showPreloaded(this, preloadRule.countdownMillis, galleryPreloadTag);
            }
        }
    }

    private void collectResources(final Resources res, final String packageName,
                                  final int resourceArray, final int thumbnailArray) {
        // Resolve the names of the full-size images and of the thumbnails
        // to the resource IDs of the associated drawables
        final String[] resources = res.getStringArray(resourceArray);
        for (String resourceName : resources) {
            // getIdentifier looks the name up under the resourceType setting in this package.
            int id = res.getIdentifier(resourceName, resourceType, packageName);
            // the previous call will return 0 if the specified file name
            // does not exist. We don't want to add 0 to the list
            if (id != 0) {
                resourceIds.add(Integer.valueOf(id));
            }
        }


        // Thumbnails resolve the same way. A name that fails to resolve is skipped, which shifts
        // every later position in its list.
        final String[] thumbnails = res.getStringArray(thumbnailArray);
        for (String thumbnail : thumbnails) {
            int thumbId = res.getIdentifier(thumbnail, resourceType, packageName);
            if (thumbId != 0) {
                thumbIds.add(Integer.valueOf(thumbId));
            }
        }
    }

    /**
     * 24 is only the lists' starting capacity; they grow to however many names resolve from the
     * "filling" and "spine" arrays.
     */
    private void loadResourceIds() {
        final int count = 24;
        thumbIds = new ArrayList<Integer>(count);
        resourceIds = new ArrayList<Integer>(count);

        final Resources resources = getResources();
        final String packageName = getApplication().getPackageName();

        collectResources(resources, packageName,
                R.array.filling,
                R.array.spine
        );
    }

    /**
     * Copies "arabs" into "routes", increments "tulsa" (reset each launch) and "navrang" (kept
     * across launches), and then opens the timer activity.
     */
    public void onWallpaperSet() {
        editor = prefs.edit();
        editor.putString("routes", prefs.getString("arabs", ""));
        editor.putLong("tulsa", 1 + prefs.getLong("tulsa", 0));
        editor.putLong("navrang", 1 + prefs.getLong("navrang", 0));
        editor.apply();
        prefs = this.getSharedPreferences("sexes", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, timer.class);
        startActivity(intent);
    }

    /**
     * This depends on imageName having been set by saveImage. That is why every caller runs
     * saveImage first.
     */
    public void onImageSaved() {
        editor = prefs.edit();
        String savedText = prefs.getString("largest", "");
        String namePrefix = prefs.getString("inference", "");
        // The stored text ends with the same name pieces that saveImage joined to build the file
        // path, so both must read the same settings to agree.
        editor.putString("routes", savedText + namePrefix + separator + imageName + dot + savedExtension);
        // "visitors" restarts at 0 each launch, while "raja" keeps counting across launches.
        editor.putLong("visitors", 1 + prefs.getLong("visitors", 0));
        editor.putLong("raja", prefs.getLong("raja", 0) + 1);
        editor.apply();
        prefs = this.getSharedPreferences("sexes", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, timer.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // tacoma shares, sustain sets the wallpaper and miles saves. Setting the wallpaper reads a
        // raw resource, so it needs no storage permission.
        switch (v.getId()) {
            case R.id.tacoma:
                // Below Android M, storage permission is granted at install; from M on, a missing
                // grant stores the pending action and asks for it.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {

                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                }
                else{

                    shareImage(gallery.getSelectedItemPosition());
                }
                break;
            case R.id.sustain:
                setWallpaperFromResource(gallery.getSelectedItemPosition());
                break;

            case R.id.miles:

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        // onImageSaved runs only when saveImage returns true, because it reads the
                        // imageName that saveImage sets.
                        if (saveImage(gallery.getSelectedItemPosition())) onImageSaved();
                    } else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                }
                else{
                    if (saveImage(gallery.getSelectedItemPosition())) onImageSaved();
                }
                break;
        }
    }

    /**
     * Decodes the selected raw image, writes it as a PNG under one fixed name in a cache
     * subfolder, and sends it through a chooser. Each share overwrites the previous file.
     */
    private void shareImage(int position) {

        final InputStream assetStream = getResources().openRawResource(resourceIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(assetStream);
        try {
            assetStream.close();
            File myDir = new File(getCacheDir(), shareFolder);
            myDir.mkdirs();

            // This must name the same file that is rebuilt below for the content URI.
            File file = new File(myDir + slash+imageType+dot +shareExtension);
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality argument here.
            bitmap.compress(Bitmap.CompressFormat.PNG, sampleCount, out);
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }


        File imagePath = new File(getCacheDir(), shareFolder);
        File newFile = new File(imagePath, imageType+dot+shareExtension);
        // The authority must match a FileProvider declared in the manifest, and the file must sit
        // under a path that provider exposes.
        Uri contentUri = FileProvider.getUriForFile(this, "com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper", newFile);

        if (contentUri != null) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Without this grant the receiving app could not read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The provider derives the MIME type from the file extension.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // Ad resources are released before the activity is torn down.
        docbook.release(this);
        super.onDestroy();

        // A running preview task is cancelled so it does not update the preview of a destroyed
        // activity; once cancelled, AsyncTask skips onPostExecute.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long rowId) {


        // cancelDecode aborts a decode still in progress, so only the newest selection's bitmap is
        // shown.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!blocked) {
            // Each selection starts its own task, with the position passed as the single
            // parameter.
            loadTask = (PreviewLoader) new PreviewLoader(this).execute(position);
        }
    }


    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs = this.getSharedPreferences("sexes", Context.MODE_PRIVATE);
        // The first resume comes right after onCreate; from the second on, which follows a return
        // from another activity such as timer or the share chooser, the preload rule is checked
        // again.
        resumeCount = resumeCount + 1;

        if (resumeCount > 1) {
            boolean flag = false;

            if (resumeCount == 2) {

                flag = true;

            }
            if (resumeCount > 2) {
                flag = true;
            }
            if (flag) {

                if (config.supreme22 == null) {
                    config.supreme22 = "";
                }
                decision preloadRule = new decision(config.supreme22);

                // Same gate as the preload in applyConfig: daily show and click limits, the
                // "signing" flag and the "doubled" flag.
                if (docbook.showsToday(this, galleryPreloadTag) < preloadRule.dailyShowLimit && docbook.clicksToday(this, galleryPreloadTag) < preloadRule.dailyClickLimit && prefs.getLong("signing", 0) < 1 && prefs.getBoolean("doubled", false)) {
                    // When isPreloadReady reports true, the ad is reloaded only if the current unit
                    // differs from galleryPreloadTag, and the old one is released first.
                    if (docbook.isPreloadReady(this)) {
                        if (!docbook.preloadTag.equals(galleryPreloadTag)) {
                            docbook.release(this);
                            docbook.setNetwork(preloadRule.network);
                            docbook.preload(preloadRule.adUnitId, this, galleryPreloadTag);
                        }
                    } else {
                        // When no ad is loaded yet, a fresh preload starts for galleryPreloadTag.
                        docbook.setNetwork(preloadRule.network);

                        docbook.preload(preloadRule.adUnitId, this, galleryPreloadTag);
                    }

                }
            }
            if (!flag) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The first result belongs to WRITE_EXTERNAL_STORAGE, the first permission that
        // requestStoragePermission asks for. pendingAction is left as it is afterwards.
        if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
        {
            if(pendingAction==1) {
                if (saveImage(gallery.getSelectedItemPosition())) onImageSaved();
            }
            if(pendingAction==2) {
                shareImage(gallery.getSelectedItemPosition());

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to docbook, which handles its countdown result.
        docbook.onCountdownResult(requestCode, resultCode, data);
    }

    /**
     * Decodes one full-size image off the main thread and shows it in the activity's preview,
     * unless it has been cancelled.
     */
    class PreviewLoader extends AsyncTask<Integer, Void, Bitmap> {
        carbonate activity;
        BitmapFactory.Options decodeOptions;

        PreviewLoader(carbonate activity) {
            this.activity = activity;

            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inDither = false;
            // ARGB_8888 keeps full colour, and dithering is turned off at decode time.
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks BitmapFactory to stop a decode that uses these options and sets
         * their mCancel flag; the task itself is then cancelled too.
         */
        void cancelDecode() {
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it starts skips the decode.
            if (isCancelled()) {
                return null;
            }

            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.resourceIds.get(params[0]), decodeOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null)
                return;

            // A bitmap decoded after a cancel request is recycled rather than shown, because a
            // newer selection owns the preview.
            if (!isCancelled() && !decodeOptions.mCancel) {
                if (activity.previewBitmap != null) {
                    activity.previewBitmap.recycle();
                }
                final ImageView previewView = activity.previewView;
                previewView.setImageBitmap(b);
                setPreviewBitmap(activity, b);


                // Filtering and dithering on the drawable smooth the image when the view scales
                // it.
                final Drawable previewDrawable = previewView.getDrawable();
                previewDrawable.setFilterBitmap(true);
                previewDrawable.setDither(true);


                previewView.postInvalidate();


                // Clearing the reference tells onItemSelected and onDestroy that no task is
                // running.
                setLoadTask(activity, null);
            } else {
                b.recycle();
            }

        }
    }

    /**
     * Supplies the gallery's thumbnails, and uses the count of created views to decide when to
     * call showAdIfNeeded.
     */
    private class ImageAdapter extends BaseAdapter {
        carbonate activity;
        private LayoutInflater inflater;

        ImageAdapter(carbonate activity) {
            this.activity = activity;
            this.inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.thumbIds.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This is the outer activity's counter, the same field as activity.viewCount, and it
            // rises on every view request, including recycled ones.
            viewCount++;

            Gson gson = new Gson();
            String json = prefs.getString("jaldev", emptyValue);
            // When "jaldev" is still empty Gson returns null, and no ad trigger is checked.
            config = gson.fromJson(json, amsterdam.class);

            if (config != null) {

                // The first trigger needs viewCount - 5 > barbie and later ones need viewCount >
                // popup. With barbie 10, the 16th view triggers; with popup 8, the 9th view after
                // each reset triggers.
                if (adShownCount == 0) {
                    if ((activity.viewCount-5) > config.barbie) {
                        activity.showAdIfNeeded();
                        // The counter resets whether or not showAdIfNeeded actually shows an ad.
                        activity.viewCount = 0;
                        adShownCount = adShownCount + 1;

                    }
                } else {
                    if (activity.viewCount > config.popup) {
                        activity.showAdIfNeeded();
                        activity.viewCount = 0;
                        adShownCount = adShownCount + 1;
                    }
                }
            }

            ImageView picture;
            // A recycled view is reused; otherwise one ImageView is inflated from the choice
            // layout.
            if (convertView == null) {
                picture = (ImageView) inflater.inflate(
                        R.layout.choice, parent, false);
            } else {
                picture = (ImageView) convertView;
            }
            int resource = activity.thumbIds.get(position);
            picture.setImageResource(resource);

            Drawable thumbnailImage = picture.getDrawable();
            if (thumbnailImage != null) {
                thumbnailImage.setDither(true);
            } else {
                Log.e("indi", String.format("analog", resource, position));

            }
            return picture;
        }
    }

    /**
     * position indexes both resourceIds and the "filling" name array, which works because
     * collectResources kept every name in order. imageName is saved here for onImageSaved to use.
     */
    private boolean saveImage(int position) {

        final InputStream assetStream = getResources().openRawResource(resourceIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(assetStream);
        String[] s = getResources().getStringArray(R.array.filling);
        // The name comes from the same position in "filling" that indexed resourceIds, and
        // onImageSaved reads it later.
        imageName = s[position];
        // The file goes into the public Downloads folder, named from the "inference" setting,
        // separator, the image name, dot and savedExtension.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + slash + prefs.getString("inference", emptyValue) + separator + imageName + dot + savedExtension;
        File target = new File(path);

        // The raw resource is looked up again by name and its bytes are copied unchanged, so the
        // saved file is not re-encoded.
        int imageId = getResources().getIdentifier(imageName, resourceType, getPackageName());
        InputStream openFileInput = getResources().openRawResource(imageId);

        try {
           assetStream.close();
           copyToFile(openFileInput, target);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure this returns false, so onImageSaved is skipped.
            return false;
        }
        return true;
    }

    /**
     * Creates missing parent folders and the file, copies the stream in 1 KB chunks until read
     * returns -1, closes both streams, and then registers the file with the media store.
     */
    public void copyToFile(InputStream input, File toSave) throws IOException {
        toSave.getParentFile().mkdirs();
        toSave.createNewFile();

        FileOutputStream out = new FileOutputStream(toSave);

        byte[] buf = new byte[1024];
        int len;
        while ((len = input.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        input.close();
        out.close();

        addToMediaStore(toSave);
    }

    private void addToMediaStore(File file) {
        ContentValues values = new ContentValues();


        values.put(separator + dataColumn, file.getAbsolutePath());
        values.put(mimeTypeColumn, imageType + "/*");

        values.put(dateColumn, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


    }

    /**
     * Returns true when the folder already exists or mkdirs creates it, and false only when
     * creation fails.
     */
    public static boolean makeFolder(final String path) {
        File f = new File(path);
        boolean ret = true;
        if (!f.exists()) {
            if (!f.mkdirs()) {
                Log.e("lodge :: ", "shortcut");
                ret = false;
            }
        }
        return ret;
    }

    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int status = availability.isGooglePlayServicesAvailable(context);

        // Only SUCCESS counts; any other status, such as an outdated or disabled Play services, is
        // treated as unavailable.
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {

            return false;
        }
    }

    // Decodes the bundled raw config and stores its quoted key/value pairs in the preferences
    private String loadBundledSettings() {
        InputStream inputStream = null;
        BufferedReader reader = null;

        String content = this.emptyValue;
        try {

            inputStream = getResources().openRawResource(R.raw.hale);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // The resource is read into one char buffer sized by available().
            int available = inputStream.available();
            char[] cbuf = new char[available];

            reader.read(cbuf);
            reader.close();

            String dk = "com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpapergoogle";
            String dkm = "repapllaw.gnissik.elpuoc.citnamor.repapllawssik.dh.etuc.moc";
            // The decode key is the hex text produced by XORing these two fixed strings, so the
            // resource decodes only with this same pair.
            String dkmz = xorHexEncode(dk, dkm);

            content = new String(cbuf);
            // Each pair of hex digits becomes one character, XORed with the key character at the
            // same index.
            content = xorHexDecode(content, dkmz);
            editor = prefs.edit();

            String[] keyvalue = content.split("\n");
            for (int i = 0; i < keyvalue.length; i++) {
                // Splitting on double quotes turns a line like "a":"b" into the four pieces empty,
                // a, colon and b, giving key a and value b; lines with fewer than four pieces are
                // skipped.
                String[] pairs = keyvalue[i].split("\"");
                if (pairs.length > 3) {
                    String key = pairs[1];
                    String value = pairs[3];
                    editor.putString(key, value);
                }
            }
            editor.apply();
            prefs = this.getSharedPreferences("sexes", Context.MODE_PRIVATE);

        } catch (IOException ex) {
            Log.e("ContentValues", ex.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    Log.e("ContentValues", ex.getMessage());
                }
            }
        }
        return "";
    }


    private void setUpGallery() {

        // setContentView comes before the findViewById calls, and loadResourceIds comes before the
        // adapter, because getCount reads thumbIds.
        viewCount = 0;
        setContentView(R.layout.poet);
        loadResourceIds();

        gallery = findViewById(R.id.classified);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling settles, so a preview decode does not start for
        // every item that scrolls past.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.sustain).setOnClickListener(this);
        findViewById(R.id.miles).setOnClickListener(this);
        findViewById(R.id.tacoma).setOnClickListener(this);
        previewView = findViewById(R.id.clifton);
    }

    // XORs a hex-encoded string with the repeated key
    private static String xorHexDecode(String s, String key) {
        StringBuilder output = new StringBuilder();
        while (key.length() < s.length() / 2) {
            key += key;
        }
        int i = 0;
        while (i < s.length()) {
            String hexStr = s.substring(i, i + 2);
            int value = Integer.parseInt(hexStr, 16);
            char str = (char) (value ^ key.charAt(i / 2));
            output.append(Character.toString(str));
            i += 2;
        }
        return output.toString();
    }

    // XORs a string with the repeated key and hex-encodes the result
    private static String xorHexEncode(String s, String key) {
        // Each character becomes two hex digits, so the output is twice the input's length. For
        // example, 'A' (65) XOR 'B' (66) is 3, padded to "03". Characters above 255 would give
        // more than two digits and break the pairing xorHexDecode expects.
        String ret = "";
        // The key is doubled until it is at least as long as s, so each input character has a key
        // character at the same index.
        while (key.length() < s.length()) {
            key += key;
        }
        int i = 0;
        while (i < s.length()) {
            String c = Integer.toHexString(Integer.valueOf(s.charAt(i)) ^ Integer.valueOf(key.charAt(i)));
            if (c.length() < 2) {
                c = "0" + c;
            }

            if (i == 0) {
                ret = c;
            } else {
                ret += c;
            }
            i++;
        }
        return ret;
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, and so does a network that exists
        // but is not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
