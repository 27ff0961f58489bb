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
 * The "A" instances belong to the madagascar path, which is shown with fromService true. The "B"
 * instances belong to the nudists path, which is shown through buying with fromService false.
 */
public class docbook {


    private static final String SETTINGS = "sexes";

    private static String error;
    private static String adUnitCache;

    private static InterstitialAd fbInterstitialA;
    private static InterstitialAd fbInterstitialB;

    private static String dashChar;
    private static String emptyString;

    private static String fossil;

    private static int wondered;
    public static String sack = "";
    private static Context applicationContext;
    public static String converter;
    public static String possibly = "";
    private static String currentNetwork;
    private static int requestCount;
    private static Activity adActivity;
    private static Activity buyingActivity;
    private static SharedPreferences prefs;
    private static AdRequest adRequest;
    /**
     * This selects which instance ibhanan shows. Because it is static, a call to buying or jealous
     * between the routing step and the result in membranes changes which ad appears.
     */
    private static boolean fromService;
    public  static com.google.android.gms.ads.InterstitialAd thavachelvan;
    private static com.google.android.gms.ads.InterstitialAd admobInterstitialA;
    public  static String gafur = "";
    public  static String chalet = "";
    private static Context appContext;
    public static String sounded;
    public static String banff;
    public static String rajatshubhra;

    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;

    public static void rotten(Activity activity){
        // This runs once per process. Every getString below falls back to a non-null value, so
        // facebookNetwork is never null again after the first pass.
        if(facebookNetwork == null){
            prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
            requestCount = 0;

            emptyString = "";
            error = prefs.getString("halloween", emptyString);
            fossil = prefs.getString("fossil", emptyString);
            facebookNetwork = prefs.getString("yugoslav", emptyString);
            admobNetwork = prefs.getString("scarface", emptyString);
            unityNetwork = prefs.getString("clayton", emptyString);
            // The stored "wondered" value, or failing that the "fossil" value, must parse as an
            // int. Otherwise this throws and the loading stops partway. It becomes the request
            // code for the owners activity.
            wondered = Integer.parseInt(prefs.getString("wondered", fossil));
            dashChar = "-";
        }
    }

    public static void sujan(String name){

        // Network names are compared with equals against the values stored in rotten, so those
        // stored values must already be lower case to match. A null name throws here.
        currentNetwork = name.toLowerCase();
    }

    public static long shutter(Activity activity, String adTag){
        // The key is "core" plus the local date as yyyymmdd plus the tag, so each tag's count
        // starts again from zero on a new calendar day. dashChar and emptyString are set only by
        // rotten, and until then this replace call throws a NullPointerException.
        String key = "core" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + adTag;
        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(key, 0));
    }

    public static long vishwesh(Activity activity, String adTag){
        // This reads the same per-day key shape as shutter, with the "krishnala" prefix. The ad
        // listeners increment it on a click, a leave-application event, or a Unity finish.
        String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + adTag;
        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(key, 0));
    }

    // Counts this call and tells whether an ad may be shown for it.
    public static Boolean strains(Activity activity, String adTag, Long hrDisabled, Long hrFreq, Long ppPerHr){

        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "awards" + adTag;
        Long orgcalls = Long.valueOf(prefs.getLong(key, 0));

        // The call is counted and saved before the decision, so calls that are refused still
        // advance the count.
        Long calls = orgcalls + 1;
        editor.putLong(key, calls);
        editor.apply();

        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        Long orgshows = prefs.getLong("illnesses" + adTag, 0);

        // The first hrDisabled calls never qualify; after that every hrFreq-th call does, while
        // the stored count is below ppPerHr. For example, with hrDisabled=2 and hrFreq=3, calls 3,
        // 6 and 9 qualify and calls 1, 2, 4, 5, 7 and 8 do not. An hrFreq of zero throws
        // ArithmeticException, and a null argument throws on unboxing.
        Long calls2 = calls - hrDisabled - 1;
        if (calls > (hrDisabled) && calls2 % hrFreq == 0 && orgshows < ppPerHr)
        {
            return true;
        }else{
            return false;
        }
    }



    /**
     * Loads an interstitial for the current network and shows it as soon as it loads. If
     * currentNetwork is null, the equals call throws and the catch block reports it.
     */
    public static void madagascar(String adUnitId, Activity activity, final Long disabled, final String adTag){

        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

        try{

            adActivity = activity;
            appContext = activity;
            rajatshubhra = adTag;
            sounded = adTag;
            adUnitCache = adUnitCache;
            requestCount++;

            if(currentNetwork.equals(admobNetwork)){

                admobInterstitialA = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitialA.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();

                admobInterstitialA.setAdListener(new AdListener(){

                    @Override
                    public void onAdLoaded(){

                        if(admobInterstitialA != null){
                            // The load-time disabled value becomes trap. A non-zero value routes
                            // through the owners activity before showing, and zero shows at once.
                            jealous(adActivity, disabled, adTag);
                        }
                    }


                    @Override
                    public void onAdFailedToLoad(int errorCode){
                        System.out.println(errorCode+error);
                        if(prefs.getBoolean("carton",false)){
                            Toast.makeText(appContext,errorCode +error,Toast.LENGTH_LONG).show();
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

                        SharedPreferences.Editor editor = prefs.edit();

                        // update
                        String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + rajatshubhra;
                        // Both puts read the committed value through prefs, not the pending
                        // editor. If the "relocating" tag equals this tag, both keys are the same
                        // and the count rises by one, not two.
                        editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                        key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + prefs.getString("relocating", emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                        editor.apply();

                        prefs = adActivity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
                    }
                });

                admobInterstitialA.loadAd(adRequest);

            }else if(currentNetwork.equals(facebookNetwork)){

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
                            jealous(adActivity, disabled, adTag);
                        }
                    }


                    @Override
                    public void onAdClicked(Ad ad){

                        SharedPreferences.Editor editor = prefs.edit();

                        // update
                        String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + rajatshubhra;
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

                // A Unity unit id must be exactly two parts joined by "#": the id passed to
                // initialize, then the placement. Any other shape clears both fields and only
                // shows the toast below.
                String[] validQuestions = adUnitId.split("#");
                sack = "";
                possibly = "";
                if(validQuestions.length == 2){

                    sack = validQuestions[0];
                    possibly= validQuestions[1];

                    if(!UnityAds.isReady(possibly)){

                        UnityAds.initialize(adActivity, sack, new IUnityAdsListener(){

                            @Override
                            public void onUnityAdsReady(String s){

                                // Ready events for other placements are ignored, so only the
                                // placement parsed above is shown.
                                if(s.equals(possibly)){
                                    UnityAds.show(adActivity, possibly);
                                }
                            }


                            @Override
                            public void onUnityAdsStart(String s){
                            }


                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState){

                                // Completed and errored views both count in the daily "krishnala"
                                // totals, and skipped views do not.
                                if(finishState == UnityAds.FinishState.COMPLETED){

                                    SharedPreferences.Editor editor = prefs.edit();

                                    // update
                                    String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + rajatshubhra;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                                    key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + prefs.getString("relocating", emptyString);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

                                }else if(finishState == UnityAds.FinishState.SKIPPED){
                                }else if(finishState == UnityAds.FinishState.ERROR){
                                    SharedPreferences.Editor editor = prefs.edit();

                                    // update
                                    String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + rajatshubhra;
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
                        UnityAds.show(adActivity, possibly);
                    }

                }else{
                    if(prefs.getBoolean("carton",false)){
                        Toast.makeText(appContext, prefs.getString("ching", emptyString), Toast.LENGTH_LONG).show();
                    }
                }

            }
        }catch(Exception e){
            System.out.println(e.getMessage());
            if(prefs.getBoolean("carton",false)){
                Toast.makeText(appContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an interstitial without showing it. colon reports when it is ready, and buying
     * shows it.
     */
    public static void nudists(String adUnitId, Activity activity, final String adTag){

        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

        try{

            adActivity = activity;
            appContext = activity;
            adUnitCache = adUnitCache;
            banff = adTag;
            sounded = adTag;
            requestCount++;

            if(currentNetwork.equals(admobNetwork)){
                thavachelvan = new com.google.android.gms.ads.InterstitialAd(activity);
                thavachelvan.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();



                thavachelvan.setAdListener(new AdListener(){

                    @Override
                    public void onAdLoaded(){
                    }


                    @Override
                    public void onAdFailedToLoad(int errorCode){
                        Log.e("keys",errorCode+error);
                        if(prefs.getBoolean("carton",false)){
                            Toast.makeText(appContext,errorCode +error,Toast.LENGTH_LONG).show();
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

                        SharedPreferences.Editor editor = prefs.edit();

                        // update
                        String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + banff;
                        editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                        key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + prefs.getString("relocating", emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                        editor.apply();

                        prefs = adActivity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
                    }
                });

                thavachelvan.loadAd(adRequest);

            }else if(currentNetwork.equals(facebookNetwork)){

                fbInterstitialB = new InterstitialAd(activity, adUnitId);

                fbInterstitialB.setAdListener(new InterstitialAdListener(){

                    @Override
                    public void onError(Ad ad, AdError adError){
                        Log.e("keys",adError.getErrorMessage()+ error);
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
                        String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + banff;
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

                String[] validQuestions = adUnitId.split("#");
                gafur = "";
                chalet = "";
                if(validQuestions.length == 2){

                    gafur = validQuestions[0];
                    chalet = validQuestions[1];
                    // The listener here never shows anything, so a ready placement waits for
                    // ibhanan, which shows chalet.
                    if(!UnityAds.isReady(chalet)){

                        UnityAds.initialize(adActivity, gafur, new IUnityAdsListener(){

                            @Override
                            public void onUnityAdsReady(String s){
                            }


                            @Override
                            public void onUnityAdsStart(String s){
                            }


                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState){

                                if(finishState == UnityAds.FinishState.COMPLETED){
                                    SharedPreferences.Editor editor = prefs.edit();

                                    // update
                                    String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + banff;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                                    key = "krishnala"+new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString)+prefs.getString("relocating", emptyString);
                                    editor.putLong(key, prefs.getLong(key,0) + 1) ;

                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

                                }else if(finishState == UnityAds.FinishState.SKIPPED){
                                }else if(finishState == UnityAds.FinishState.ERROR){

                                    SharedPreferences.Editor editor = prefs.edit();

                                    // update
                                    String key = "krishnala" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + banff;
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
                if(prefs.getBoolean("carton",false)){
                    Toast.makeText(appContext, appContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString("ching", emptyString), Toast.LENGTH_LONG).show();
                }
            }

        }catch(Exception e){
            System.out.println(e.getMessage());
            Log.e("keys",e.getMessage()+ error);
            if(prefs.getBoolean("carton",false)){
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only when a nudists or madagascar request has been made and the ad activity's class
     * matches this activity's class. For Admob or Facebook, the preloaded "B" instance must also
     * report loaded.
     */
    public static boolean colon(Activity activity){

        if(adActivity == null){
            return false;
        }

        if(activity == null){
            return false;
        }

        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

        if(adActivity.getLocalClassName().equals(activity.getLocalClassName())){

            try{

                if(requestCount == 0){
                    return false;

                }else if(currentNetwork.equals(admobNetwork)){
                    if(thavachelvan == null){
                        return false;
                    }
                    return thavachelvan.isLoaded();

                }else if(currentNetwork.equals(facebookNetwork)){
                    if(fbInterstitialB == null){
                        return false;
                    }
                    return fbInterstitialB.isAdLoaded();

                }else if(currentNetwork.equals(unityNetwork)){
                    // This clears the placement parsed by madagascar, so a later Unity show
                    // through that path passes an empty placement.
                    sack = "";
                    possibly = "";
                    return UnityAds.isReady(chalet);
                }
                else{
                    if(prefs.getBoolean("carton",false)){
                        Toast.makeText(applicationContext, prefs.getString("ching", emptyString), Toast.LENGTH_LONG).show();
                    }
                    return false;
                }
            }catch(Exception e){
                Log.e("keys",e.getMessage()+ error);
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
     * shows the preloaded "B" ad, either directly or after the owners activity. A nudists or
     * madagascar call must come first, because adActivity is read here and a null value ends in
     * the catch block.
     */
    public static void buying(final Activity activity, long trap, String tag){

        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        fromService = false;

        try{

            buyingActivity = activity;
            applicationContext = activity.getApplicationContext();

            // Only the activity class that made the request may show the ad. Any other class only
            // gets the "tulsidas" toast.
            if(adActivity.getLocalClassName().equals(buyingActivity.getLocalClassName())){

                converter = tag;

                SharedPreferences.Editor editor = prefs.edit();

                // update
                String key = "core" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + tag;
                editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                key = "core" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + prefs.getString("relocating", emptyString);
                editor.putLong(key, prefs.getLong(key, 0) + 1) ;

                editor.apply();
                prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

                // With a non-zero trap, the ad is shown only when the owners activity returns
                // RESULT_OK through membranes.
                if(trap != 0){

                    Intent intent = new Intent(applicationContext, owners.class);
                    intent.putExtra("manner", trap);
                    intent.putExtra("jacobs", prefs.getString("jacobs", emptyString));
                    buyingActivity.startActivityForResult(intent, wondered);

                }else{
                    ibhanan();
                }

            }else{
                if(prefs.getBoolean("carton",false)){
                    Toast.makeText(applicationContext,prefs.getString("tulsidas", emptyString),Toast.LENGTH_LONG).show();
                }
            }
        }catch(Exception e){
            Log.e("keys",e.getMessage()+ error);
            if(prefs.getBoolean("carton",false)){
                Toast.makeText(applicationContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * This is the madagascar path, with fromService true so that ibhanan shows the "A" instances.
     * The show is counted here, before the owners step, so a show that step cancels still counts.
     */
    public static void jealous(final Activity activity, long trap, String tag){

        prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        fromService = true;

        try{

            converter = tag;

            SharedPreferences.Editor editor = prefs.edit();

            // update
            String key = "core"+new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString)+tag;
            editor.putLong(key, prefs.getLong(key,0) + 1) ;

            key = "core"+new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString)+prefs.getString("relocating", emptyString);
            editor.putLong(key, prefs.getLong(key,0) + 1) ;

            editor.apply();
            prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

            if(trap != 0){

                prefs.edit().putString("wishing", prefs.getString("pundalik", emptyString)).apply();
                Intent intent = new Intent(appContext, owners.class);
                intent.putExtra("manner", trap);
                intent.putExtra("jacobs", prefs.getString("jacobs", emptyString));
                // This starts from adActivity, not the activity passed in, so the result arrives
                // at adActivity's onActivityResult.
                adActivity.startActivityForResult(intent, wondered);

            }else{
                ibhanan();
            }
        }catch(Exception e){
            if(prefs.getBoolean("carton",false)){
                Toast.makeText(appContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Admob references are only dropped, while Facebook instances are destroyed. Unity keeps no
     * instance here, so it needs nothing released. With no network chosen yet, this does nothing.
     */
    public static void missile(Activity activity){

        try{

            if(currentNetwork != null){

                if(currentNetwork.equals(admobNetwork)){

                    if(thavachelvan != null){
                        thavachelvan = null;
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
     * This must be forwarded from the onActivityResult of the activity that started owners. Any
     * result other than RESULT_OK leaves the loaded ad unshown.
     */
    static void membranes(int requestCode, int resultCode, Intent intent){

        if(requestCode == wondered){
            if(resultCode == Activity.RESULT_OK){
                ibhanan();
            }
        }
    }

    /**
     * Shows whichever loaded instance fromService selects. Before each show it copies the "idris"
     * value into "wishing", and nothing happens when the selected instance is null.
     */
    static void ibhanan(){

        try{

            String mipo = prefs.getString("idris", emptyString);

            if(currentNetwork.equals(admobNetwork)){

                if(fromService){

                    if(admobInterstitialA != null){
                        prefs.edit().putString("wishing", mipo).apply();
                        admobInterstitialA.show();
                    }

                }else{

                    if(thavachelvan != null){
                        prefs.edit().putString("wishing", mipo).apply();
                        thavachelvan.show();
                    }
                }

            }else if(currentNetwork.equals(facebookNetwork)){

                if(fromService){

                    if(fbInterstitialA != null){
                        prefs.edit().putString("wishing", mipo).apply();
                        fbInterstitialA.show();
                    }

                }else{

                    if(fbInterstitialB != null){
                        prefs.edit().putString("wishing", mipo).apply();
                        fbInterstitialB.show();
                    }
                }

            } else if(currentNetwork.equals(unityNetwork)){

                if(fromService){
                    prefs.edit().putString("wishing", mipo).apply();
                    // The madagascar path shows its own placement and the nudists path shows
                    // chalet. An empty placement is passed unchanged to UnityAds.show.
                    UnityAds.show(adActivity, possibly);
                }else{
                    prefs.edit().putString("wishing", mipo).apply();
                    UnityAds.show(adActivity, chalet);
                }
            }
            else{
                if(prefs.getBoolean("carton",false)){
                    Toast.makeText(applicationContext, prefs.getString("ching", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception e){
            Log.e("keys",e.getMessage());
            if(prefs.getBoolean("carton",false)){
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
