/*
 * Shows interstitial ads from Admob, Facebook or Unity Ads, all through static state, choosing the
 * network by matching the lower-cased name from setNetwork against three names that loadSettings
 * reads from shared preferences. loadAndShow loads an ad and shows it as soon as it loads, while
 * preload loads one that showPreloaded shows later, once isPreloadReady reports it ready. Both
 * show paths count the show under a per-day key, then either call showSelected at once or first
 * start the owners activity, whose result must be passed to onCountdownResult. Ad listeners count
 * clicks under parallel per-day keys, and countCallAndCheck, showsToday and clicksToday read these
 * counters so callers can limit how often ads appear. loadSettings must run first, and setNetwork
 * must run before any load.
 */
package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Shows interstitials from one of three networks, picked by comparing currentNetwork with names
 * loaded from shared preferences. Daily show and click counts are kept in the same preferences.
 * The "A" instances belong to the loadAndShow path, which is shown with fromLoadAndShow true. The
 * "B" instances belong to the preload path, which is shown through showPreloaded with
 * fromLoadAndShow false.
 */
public class docbook {


    /**
     * Name of the single preferences file that holds the settings, flags and counters used by the
     * methods here.
     */
    private static final String SETTINGS = "sexes";

    /**
     * Text appended to logged and toasted load errors, read from the "halloween" preference by
     * loadSettings.
     */
    private static String errorSuffix;

    /**
     * Facebook instance created by loadAndShow, whose listener shows it as soon as it loads.
     */
    private static InterstitialAd fbInterstitialA;
    /**
     * Facebook instance created by preload, which stays unshown until showSelected runs with
     * fromLoadAndShow false.
     */
    private static InterstitialAd fbInterstitialB;

    /**
     * Both are null until loadSettings runs, and every date-key builder below passes them to
     * String.replace.
     */
    private static String dashChar;
    private static String emptyString;

    /**
     * Default for the "wondered" preference. The value used must parse as an int, or loadSettings
     * throws NumberFormatException.
     */
    private static String fallbackNumber;

    /**
     * Request code for the owners activity, and onCountdownResult ignores results whose code
     * differs.
     */
    private static int countdownRequestCode;
    /**
     * Unity game id parsed from the "#"-separated unit id in loadAndShow.
     */
    public static String unityGameIdA = "";
    /**
     * Set only by showPreloaded, and used for the toasts in isPreloadReady and showSelected.
     */
    private static Context applicationContext;
    /**
     * Tag of the most recent show, set by both showPreloaded and showLoaded.
     */
    public static String shownTag;
    public static String unityPlacementA = "";
    /**
     * Lower-cased network name from setNetwork. It is null until then, so the equals calls in the
     * load, ready and show methods throw into their catch blocks.
     */
    private static String currentNetwork;
    /**
     * Counts load requests of both kinds since loadSettings reset it, and isPreloadReady treats
     * zero as nothing requested.
     */
    private static int requestCount;
    /**
     * Activity of the latest load request of either kind. isPreloadReady and showPreloaded compare
     * its class with the caller's, and Unity shows and the loadAndShow owners step run from it.
     */
    private static Activity adActivity;
    /**
     * Activity passed to showPreloaded, which starts the owners activity on that path.
     */
    private static Activity showingActivity;
    /**
     * Reassigned by most methods from whichever activity they receive. getSharedPreferences with
     * the same name returns the same preferences in one app, so every reassignment reads the same
     * data.
     */
    private static SharedPreferences prefs;
    /**
     * Shared by both Admob paths, and each Admob load builds a fresh one.
     */
    private static AdRequest adRequest;
    /**
     * This selects which instance showSelected shows. Because it is static, a call to showPreloaded
     * or showLoaded between the routing step and the result in onCountdownResult changes which ad
     * appears.
     */
    private static boolean fromLoadAndShow;
    /**
     * Admob instance from preload, shown only by showSelected when fromLoadAndShow is false.
     */
    public  static com.google.android.gms.ads.InterstitialAd admobInterstitialB;
    /**
     * Admob instance from loadAndShow, which its own listener shows once loaded.
     */
    private static com.google.android.gms.ads.InterstitialAd admobInterstitialA;
    /**
     * Game id and placement parsed by preload. isPreloadReady checks this placement and
     * showSelected shows it.
     */
    public  static String unityGameIdB = "";
    public  static String unityPlacementB = "";
    /**
     * Activity of the latest load request, used for load-time toasts and as the context of the
     * owners intent in showLoaded.
     */
    private static Context appContext;
    /**
     * Tag of the latest load request of either kind.
     */
    public static String requestTag;
    /**
     * Tag that clicks on preloaded ads are credited to. Listeners read it when the click happens,
     * so a later preload call redirects clicks from an earlier ad.
     */
    public static String preloadTag;
    /**
     * Tag that clicks on loadAndShow ads are credited to, read when the click happens just like
     * preloadTag.
     */
    public static String loadAndShowTag;

    /**
     * Network names read by loadSettings. facebookNetwork also serves as the flag for whether
     * settings were loaded.
     */
    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;

    /**
     * Reads settings once per process. The null check on facebookNetwork skips all work on later
     * calls, so changed preferences are not picked up while the static state lives.
     */
    public static void loadSettings(Activity activity){
        if(facebookNetwork == null){
            prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
            requestCount = 0;

            emptyString = "";
            errorSuffix = prefs.getString("halloween", emptyString);
            fallbackNumber = prefs.getString("fossil", emptyString);
            facebookNetwork = prefs.getString("yugoslav", emptyString);
            admobNetwork = prefs.getString("scarface", emptyString);
            unityNetwork = prefs.getString("clayton", emptyString);
            // countdownRequestCode comes from "wondered", falling back to the "fossil" value. A
            // value that is not an int throws NumberFormatException out of this method, because
            // there is no catch here.
            countdownRequestCode = Integer.parseInt(prefs.getString("wondered", fallbackNumber));
            dashChar = "-";
        }
    }

    /**
     * The chosen name decides which branch every later load, ready, show and release call takes.
     */
    public static void setNetwork(String name){

        // Network names are compared with equals against the values stored in loadSettings, so
        // those stored values must already be lower case to match. A null name throws here.
        currentNetwork = name.toLowerCase();
    }

    /**
     * Returns how many shows showPreloaded or showLoaded counted today for adTag, or zero when
     * there were none.
     */
    public static long showsToday(Activity activity, String adTag){
        // The key is "core" plus the local date as yyyymmdd plus the tag, so each tag's count
        // starts again from zero on a new calendar day. dashChar and emptyString are set only by
        // loadSettings, and until then this replace call throws a NullPointerException.
        String key = "core" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + adTag;
        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Returns zero when no click was recorded today for the tag.
     */
    public static long clicksToday(Activity activity, String adTag){
        // This reads the same per-day key shape as showsToday, with the "krishnala" prefix. The ad
        // listeners increment it on a click, a leave-application event, or a Unity finish.
        String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + adTag;
        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    // Counts this call and tells whether an ad may be shown for it.
    public static Boolean countCallAndCheck(Activity activity, String adTag, Long firstCallsSkipped, Long callInterval, Long slotLimit){

        // The call counter key has no date in it, so unlike the show and click counters it keeps
        // growing across days.
        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "awards" + adTag;

        // For example, a stored 4 becomes 5 and is written before the test below. apply updates
        // the in-memory preferences at once, so the next call sees 5 even before it reaches disk.
        Long calls = prefs.getLong(key, 0) + 1;
        editor.putLong(key, calls);
        editor.apply();

        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // The "illnesses" value for the tag defaults to zero, which passes any positive slotLimit.
        // Nothing shown here writes it.
        Long slot = prefs.getLong("illnesses" + adTag, 0);

        // The first firstCallsSkipped calls never qualify; after that every callInterval-th call
        // does, while the stored slot is below slotLimit. For example, with firstCallsSkipped=2
        // and callInterval=3, calls 3, 6 and 9 qualify and calls 1, 2, 4, 5, 7 and 8 do not. A
        // callInterval of zero throws ArithmeticException, and a null argument throws on unboxing.
        if (calls > (firstCallsSkipped) && (calls - firstCallsSkipped - 1) % callInterval == 0 && slot < slotLimit)
        {
            return true;
        }else{
            return false;
        }
    }



    /**
     * Loads an interstitial on the current network and shows it once loaded: through showLoaded
     * for Admob and Facebook, or straight from the Unity callbacks. Errors go to standard output
     * and, when the "carton" preference is true, to a toast.
     */
    public static void loadAndShow(String adUnitId, Activity activity, final Long countdownMillis, final String adTag){

        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

        try{

            // These statics are shared with preload, so whichever request comes last owns
            // adActivity, appContext and requestTag.
            adActivity = activity;
            appContext = activity;
            loadAndShowTag = adTag;
            requestTag = adTag;
            requestCount++;

            // When no network name matches, no branch runs and nothing is loaded or toasted,
            // unlike preload.
            if(currentNetwork.equals(admobNetwork)){

                // Each call replaces any earlier instance, and the listener below shows this one
                // as soon as it loads.
                admobInterstitialA = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitialA.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();

                admobInterstitialA.setAdListener(new AdListener(){

                    @Override
                    public void onAdLoaded(){

                        // The null check skips the show if release has cleared the field before
                        // loading finished.
                        if(admobInterstitialA != null){
                            // The countdown given at load time is handed on. A non-zero value
                            // routes through the owners activity before showing, and zero shows
                            // at once.
                            showLoaded(adActivity, countdownMillis, adTag);
                        }
                    }


                    @Override
                    public void onAdFailedToLoad(int errorCode){
                        // A failed load is only reported, and no retry is made.
                        System.out.println(errorCode+errorSuffix);
                        if(prefs.getBoolean("carton",false)){
                            Toast.makeText(appContext,errorCode +errorSuffix,Toast.LENGTH_LONG).show();
                        }
                    }


                    @Override
                    public void onAdOpened(){
                    }


                    @Override
                    public void onAdClosed(){
                    }


                    @Override
                    public void onAdLeftApplication(){

                        // A click that leaves the app is counted twice under today's "krishnala"
                        // keys: once for this path's tag and once for the tag named by the
                        // "relocating" preference.
                        SharedPreferences.Editor editor = prefs.edit();

                        // update
                        String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + loadAndShowTag;
                        editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                        key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + prefs.getString("relocating", emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                        editor.apply();

                        // prefs is reopened from adActivity, which by now may belong to a newer
                        // request.
                        prefs = adActivity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
                    }
                });

                admobInterstitialA.loadAd(adRequest);

            }else if(currentNetwork.equals(facebookNetwork)){

                // The unit id goes straight into the constructor, and the listener shows the ad on
                // load just like the Admob branch.
                fbInterstitialA = new InterstitialAd(activity, adUnitId);

                fbInterstitialA.setAdListener(new InterstitialAdListener(){

                    @Override
                    public void onError(Ad ad, AdError adError){
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("carton",false)){
                            Toast.makeText(appContext,adError.getErrorMessage(),Toast.LENGTH_LONG).show();
                        }
                    }


                    @Override
                    public void onAdLoaded(Ad ad){
                        if(fbInterstitialA != null){
                            showLoaded(adActivity, countdownMillis, adTag);
                        }
                    }


                    @Override
                    public void onAdClicked(Ad ad){

                        // Counts the click in the same two keys as the Admob branch. Here a click
                        // triggers it, not leaving the app.
                        SharedPreferences.Editor editor = prefs.edit();

                        // update
                        String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + loadAndShowTag;
                        editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                        key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + prefs.getString("relocating", emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                        editor.apply();

                        prefs = adActivity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
                    }


                    @Override
                    public void onLoggingImpression(Ad ad){
                    }


                    @Override
                    public void onInterstitialDisplayed(Ad ad){
                    }


                    @Override
                    public void onInterstitialDismissed(Ad ad){
                    }
                });

                fbInterstitialA.loadAd();

            } else if(currentNetwork.equals(unityNetwork)){

                // A Unity unit id must have the form "gameId#placement". For example, "123#video"
                // gives game id "123" and placement "video". Any other shape leaves both empty and
                // only toasts the "ching" message.
                String[] unitParts = adUnitId.split("#");
                unityGameIdA = "";
                unityPlacementA = "";
                if(unitParts.length == 2){

                    unityGameIdA = unitParts[0];
                    unityPlacementA= unitParts[1];

                    // This path never goes through showLoaded, so Unity shows started here are not
                    // counted under "core" and skip the owners step.
                    if(!UnityAds.isReady(unityPlacementA)){

                        // The "carton" preference is passed as Unity's test-mode flag as well as
                        // gating the toasts.
                        UnityAds.initialize(adActivity, unityGameIdA, new IUnityAdsListener(){

                            @Override
                            public void onUnityAdsReady(String s){

                                // Ready events for other placements are ignored.
                                if(s.equals(unityPlacementA)){
                                    UnityAds.show(adActivity, unityPlacementA);
                                }
                            }


                            @Override
                            public void onUnityAdsStart(String s){
                            }


                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState){

                                // Completed and errored finishes both add to the click counters,
                                // and a skipped finish adds nothing.
                                if(finishState == UnityAds.FinishState.COMPLETED){

                                    SharedPreferences.Editor editor = prefs.edit();

                                    // update
                                    String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + loadAndShowTag;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                                    key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + prefs.getString("relocating", emptyString);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

                                }else if(finishState == UnityAds.FinishState.SKIPPED){
                                }else if(finishState == UnityAds.FinishState.ERROR){
                                    SharedPreferences.Editor editor = prefs.edit();

                                    // update
                                    String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + loadAndShowTag;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                                    key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + prefs.getString("relocating", emptyString);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s){
                                System.out.println(s);
                                if(prefs.getBoolean("carton",false)){
                                    Toast.makeText(appContext,s,Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("carton",false));
                    }else{
                        // The placement is already ready, so it is shown right away with no
                        // countdown.
                        UnityAds.show(adActivity, unityPlacementA);
                    }

                }else{
                    if(prefs.getBoolean("carton",false)){
                        Toast.makeText(appContext, prefs.getString("ching", emptyString), Toast.LENGTH_LONG).show();
                    }
                }

            }
        }catch(Exception e){
            // Any exception, including one from a null currentNetwork, ends here, and nothing is
            // rethrown.
            System.out.println(e.getMessage());
            if(prefs.getBoolean("carton",false)){
                Toast.makeText(appContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an interstitial without showing it. isPreloadReady reports when it is ready, and
     * showPreloaded shows it.
     */
    public static void preload(String adUnitId, Activity activity, final String adTag){

        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

        try{

            // These writes also replace the activity and context that loadAndShow listeners and
            // showLoaded use, so a preload redirects a pending loadAndShow show to this activity.
            adActivity = activity;
            appContext = activity;
            preloadTag = adTag;
            requestTag = adTag;
            requestCount++;

            // Unlike loadAndShow, the loaded callback does nothing. The instance waits for
            // showSelected.
            if(currentNetwork.equals(admobNetwork)){
                admobInterstitialB = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitialB.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();



                admobInterstitialB.setAdListener(new AdListener(){

                    @Override
                    public void onAdLoaded(){
                    }


                    @Override
                    public void onAdFailedToLoad(int errorCode){
                        // Errors on this path go to logcat under "keys" instead of standard
                        // output.
                        Log.e("keys",errorCode+errorSuffix);
                        if(prefs.getBoolean("carton",false)){
                            Toast.makeText(appContext,errorCode +errorSuffix,Toast.LENGTH_LONG).show();
                        }
                    }


                    @Override
                    public void onAdOpened(){
                    }


                    @Override
                    public void onAdClosed(){
                    }


                    @Override
                    public void onAdLeftApplication(){

                        // The click is credited to preloadTag as it stands at click time, and to
                        // the "relocating" tag.
                        SharedPreferences.Editor editor = prefs.edit();

                        // update
                        String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + preloadTag;
                        editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                        key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + prefs.getString("relocating", emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                        editor.apply();

                        prefs = adActivity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
                    }
                });

                admobInterstitialB.loadAd(adRequest);

            }else if(currentNetwork.equals(facebookNetwork)){

                fbInterstitialB = new InterstitialAd(activity, adUnitId);

                fbInterstitialB.setAdListener(new InterstitialAdListener(){

                    @Override
                    public void onError(Ad ad, AdError adError){
                        Log.e("keys",adError.getErrorMessage()+ errorSuffix);
                        if(prefs.getBoolean("carton",false)){
                            Toast.makeText(appContext,adError.getErrorMessage(),Toast.LENGTH_LONG).show();
                        }
                    }


                    @Override
                    public void onAdLoaded(Ad ad){
                    }


                    @Override
                    public void onAdClicked(Ad ad){
                        SharedPreferences.Editor editor = prefs.edit();

                        // update
                        String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + preloadTag;
                        editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                        key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + prefs.getString("relocating", emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                        editor.apply();

                        prefs = adActivity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
                    }


                    @Override
                    public void onLoggingImpression(Ad ad){
                    }


                    @Override
                    public void onInterstitialDisplayed(Ad ad){
                    }


                    @Override
                    public void onInterstitialDismissed(Ad ad){
                    }
                });

                fbInterstitialB.loadAd();

            } else if(currentNetwork.equals(unityNetwork)){

                // Uses the same "gameId#placement" format as loadAndShow, but a malformed id here
                // leaves both B fields empty with no toast.
                String[] unitParts = adUnitId.split("#");
                unityGameIdB = "";
                unityPlacementB = "";
                if(unitParts.length == 2){

                    unityGameIdB = unitParts[0];
                    unityPlacementB = unitParts[1];
                    // The listener here never shows anything, so a ready placement waits for
                    // showSelected, which shows unityPlacementB.
                    if(!UnityAds.isReady(unityPlacementB)){

                        UnityAds.initialize(adActivity, unityGameIdB, new IUnityAdsListener(){

                            @Override
                            public void onUnityAdsReady(String s){
                            }


                            @Override
                            public void onUnityAdsStart(String s){
                            }


                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState){

                                // Counting mirrors loadAndShow: completed and errored finishes
                                // count, and skipped ones do not.
                                if(finishState == UnityAds.FinishState.COMPLETED){
                                    SharedPreferences.Editor editor = prefs.edit();

                                    // update
                                    String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + preloadTag;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                                    key = "krishnala"+new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString)+prefs.getString("relocating", emptyString);
                                    editor.putLong(key, prefs.getLong(key,0) + 1) ;

                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

                                }else if(finishState == UnityAds.FinishState.SKIPPED){
                                }else if(finishState == UnityAds.FinishState.ERROR){

                                    SharedPreferences.Editor editor = prefs.edit();

                                    // update
                                    String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + preloadTag;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                                    key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + prefs.getString("relocating", emptyString);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s){
                                System.out.println(s);
                                if(prefs.getBoolean("carton",false)){
                                    Toast.makeText(appContext,s,Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("carton",false));
                    }
                }
            }
            else{
                // No network matched, so at most the "ching" toast is shown and nothing is loaded.
                if(prefs.getBoolean("carton",false)){
                    Toast.makeText(appContext, appContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString("ching", emptyString), Toast.LENGTH_LONG).show();
                }
            }

        }catch(Exception e){
            // The exception is both printed and logged under "keys".
            System.out.println(e.getMessage());
            Log.e("keys",e.getMessage()+ errorSuffix);
            if(prefs.getBoolean("carton",false)){
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only when a preload or loadAndShow request has been made and the ad activity's class
     * matches this activity's class. For Admob or Facebook, the preloaded "B" instance must also
     * report loaded.
     */
    public static boolean isPreloadReady(Activity activity){

        if(adActivity == null){
            return false;
        }

        if(activity == null){
            return false;
        }

        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

        // Comparing local class names lets a recreated instance of the same activity class pass,
        // not just the same object.
        if(adActivity.getLocalClassName().equals(activity.getLocalClassName())){

            try{

                // requestCount includes loadAndShow calls, so it can be non-zero with no preload
                // made. The null checks on the B fields then return false.
                if(requestCount == 0){
                    return false;

                }else if(currentNetwork.equals(admobNetwork)){
                    if(admobInterstitialB == null){
                        return false;
                    }
                    return admobInterstitialB.isLoaded();

                }else if(currentNetwork.equals(facebookNetwork)){
                    if(fbInterstitialB == null){
                        return false;
                    }
                    return fbInterstitialB.isAdLoaded();

                }else if(currentNetwork.equals(unityNetwork)){
                    // This clears the placement parsed by loadAndShow, so a later Unity show
                    // through that path passes an empty placement.
                    unityGameIdA = "";
                    unityPlacementA = "";
                    // For Unity, readiness depends only on the preloaded placement, and an empty
                    // placement is passed as it is.
                    return UnityAds.isReady(unityPlacementB);
                }
                else{
                    // An unknown network is never ready, and the "ching" message may be toasted.
                    if(prefs.getBoolean("carton",false)){
                        Toast.makeText(applicationContext, prefs.getString("ching", emptyString), Toast.LENGTH_LONG).show();
                    }
                    return false;
                }
            }catch(Exception e){
                Log.e("keys",e.getMessage()+ errorSuffix);
                if(prefs.getBoolean("carton",false)){
                    Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Counts a show for the tag, and for the "relocating" tag, under today's "core" key. It then
     * shows the preloaded "B" ad, either directly or after the owners activity. A preload or
     * loadAndShow call must come first, because adActivity is read here and a null value ends in
     * the catch block.
     */
    public static void showPreloaded(final Activity activity, long countdownMillis, String tag){

        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // This is set before anything can fail, so even an aborted call switches showSelected to
        // the B instances.
        fromLoadAndShow = false;

        try{

            showingActivity = activity;
            applicationContext = activity.getApplicationContext();

            // Only an activity of the same class as the loading one may show. Otherwise nothing is
            // counted and the "tulsidas" message may be toasted.
            if(adActivity.getLocalClassName().equals(showingActivity.getLocalClassName())){

                shownTag = tag;

                SharedPreferences.Editor editor = prefs.edit();

                // update
                String key = "core" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + tag;
                // The count is made before any ad appears, so a cancelled countdown or a B
                // instance that never loaded still counts as a show.
                editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                key = "core" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + prefs.getString("relocating", emptyString);
                editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                editor.apply();
                prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

                // With a non-zero countdownMillis, the ad is shown only when the owners activity returns
                // RESULT_OK through onCountdownResult.
                if(countdownMillis != 0){

                    // The owners activity gets the countdown length under "manner" and the
                    // "jacobs" preference string. Its result leads to a show only if the caller's
                    // result handling passes it to onCountdownResult.
                    Intent intent = new Intent(applicationContext, owners.class);
                    intent.putExtra("manner", countdownMillis);
                    intent.putExtra("jacobs", prefs.getString("jacobs", emptyString));
                    showingActivity.startActivityForResult(intent, countdownRequestCode);

                }else{
                    showSelected();
                }

            }else{
                if(prefs.getBoolean("carton",false)){
                    Toast.makeText(applicationContext,prefs.getString("tulsidas", emptyString),Toast.LENGTH_LONG).show();
                }
            }
        }catch(Exception e){
            Log.e("keys",e.getMessage()+ errorSuffix);
            if(prefs.getBoolean("carton",false)){
                Toast.makeText(applicationContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * This is the loadAndShow path, with fromLoadAndShow true so that showSelected shows the "A"
     * instances. The show is counted here, before the owners step, so a show that step cancels
     * still counts.
     */
    public static void showLoaded(final Activity activity, long countdownMillis, String tag){

        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        fromLoadAndShow = true;

        try{

            shownTag = tag;

            SharedPreferences.Editor editor = prefs.edit();

            // update
            String key = "core"+new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString)+tag;
            editor.putLong(key, prefs.getLong(key,0) + 1) ;

            key = "core"+new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString)+prefs.getString("relocating", emptyString);
            editor.putLong(key, prefs.getLong(key,0) + 1) ;

            editor.apply();
            prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

            if(countdownMillis != 0){

                // Only this path copies the "pundalik" value into "wishing" before the owners
                // step. If the ad is then shown, showSelected overwrites "wishing" with the
                // "idris" value.
                prefs.edit().putString("wishing", prefs.getString("pundalik", emptyString)).apply();
                // The intent uses appContext and is started from adActivity, both taken from the
                // latest load request rather than from the activity parameter.
                Intent intent = new Intent(appContext, owners.class);
                intent.putExtra("manner", countdownMillis);
                intent.putExtra("jacobs", prefs.getString("jacobs", emptyString));
                adActivity.startActivityForResult(intent, countdownRequestCode);

            }else{
                showSelected();
            }
        }catch(Exception e){
            if(prefs.getBoolean("carton",false)){
                Toast.makeText(appContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Acts only on the current network: it drops the Admob references and destroys the Facebook
     * instances, whose fields keep the destroyed objects, while Unity needs nothing. requestCount
     * and adActivity are left as they are.
     */
    public static void release(Activity activity){

        try{

            if(currentNetwork != null){

                if(currentNetwork.equals(admobNetwork)){

                    if(admobInterstitialB != null){
                        admobInterstitialB = null;
                    }

                    if(admobInterstitialA != null){
                        admobInterstitialA = null;
                    }

                }else if(currentNetwork.equals(facebookNetwork)){

                    if(fbInterstitialB != null){
                        fbInterstitialB.destroy();
                    }

                    if(fbInterstitialA != null){
                        fbInterstitialA.destroy();
                    }

                } else if(currentNetwork.equals(unityNetwork)){

                }
                else{
                    // An unmatched network name only toasts.
                    if(prefs.getBoolean("carton",false)){
                        Toast.makeText(activity,prefs.getString("ching", emptyString),Toast.LENGTH_LONG).show();
                    }
                }
            }
        }catch(Exception e){
            Log.e("keys",e.getMessage());
            if(prefs.getBoolean("carton",false)){
                Toast.makeText(activity,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only RESULT_OK with the matching request code shows the ad. Any other result drops it
     * without a show, after the show has already been counted.
     */
    static void onCountdownResult(int requestCode, int resultCode, Intent intent){

        if(requestCode == countdownRequestCode){
            if(resultCode == Activity.RESULT_OK){
                showSelected();
            }
        }
    }

    /**
     * Shows whichever loaded instance fromLoadAndShow selects. Before each show it copies the "idris"
     * value into "wishing", and nothing happens when the selected instance is null.
     */
    static void showSelected(){

        try{

            // Read once, and written to "wishing" just before whichever show call runs.
            String marker = prefs.getString("idris", emptyString);

            // The branch follows currentNetwork at the time of this call, which can differ from
            // the network the instance was loaded on if setNetwork ran in between.
            if(currentNetwork.equals(admobNetwork)){

                if(fromLoadAndShow){

                    if(admobInterstitialA != null){
                        prefs.edit().putString("wishing", marker).apply();
                        admobInterstitialA.show();
                    }

                }else{

                    if(admobInterstitialB != null){
                        prefs.edit().putString("wishing", marker).apply();
                        admobInterstitialB.show();
                    }
                }

            }else if(currentNetwork.equals(facebookNetwork)){

                if(fromLoadAndShow){

                    if(fbInterstitialA != null){
                        prefs.edit().putString("wishing", marker).apply();
                        fbInterstitialA.show();
                    }

                }else{

                    if(fbInterstitialB != null){
                        prefs.edit().putString("wishing", marker).apply();
                        fbInterstitialB.show();
                    }
                }

            } else if(currentNetwork.equals(unityNetwork)){

                // Unity has no instance field to null-check, so this branch always writes
                // "wishing" and always calls show.
                if(fromLoadAndShow){
                    prefs.edit().putString("wishing", marker).apply();
                    // The loadAndShow path shows its own placement and the preload path shows
                    // unityPlacementB. An empty placement is passed unchanged to UnityAds.show.
                    UnityAds.show(adActivity, unityPlacementA);
                }else{
                    prefs.edit().putString("wishing", marker).apply();
                    UnityAds.show(adActivity, unityPlacementB);
                }
            }
            else{
                // With no matching network nothing is shown, and the "ching" message may be
                // toasted.
                if(prefs.getBoolean("carton",false)){
                    Toast.makeText(applicationContext, prefs.getString("ching", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception e){
            // Errors are logged under "keys" and are not passed back to onCountdownResult or the
            // show methods.
            Log.e("keys",e.getMessage());
            if(prefs.getBoolean("carton",false)){
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
