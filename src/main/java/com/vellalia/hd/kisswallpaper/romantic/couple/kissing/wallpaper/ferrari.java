/*
 * Shows a screen of eight app tiles whose texts, link targets and ad settings all come from the
 * shared "sexes" preferences file. onCreate copies those strings into fields, fills the text views
 * and gives each image its own click listener. It then parses the stored "jaldev" JSON into an
 * amsterdam config and, when docbook's daily counters and the stored flags allow, loads and shows
 * an ad through docbook. Each tile click reads its own preference key and passes it to
 * openStorePage, which builds a view link from viewPrefix and prefers an activity from
 * storePackage. The share menu item uses the same fields, and onActivityResult forwards countdown
 * results to docbook.
 */
package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

public class ferrari extends Activity {
	SharedPreferences prefs ;
	SharedPreferences.Editor editor;
	/**
	 * Package an activity must belong to for openStorePage to open it directly; read from
	 * "frankly".
	 */
	String storePackage;
	/**
	 * MIME type set on the share intent; read from "decoder".
	 */
	String shareType;
	/**
	 * Put before a package name, both in the share text and in the fallback link of openStorePage;
	 * read from "turbo".
	 */
	String sharePrefix;
	/**
	 * Put before the package name in the link openStorePage first tries through storePackage; read
	 * from "stems".
	 */
	String viewPrefix;
	String urlPrefix ;
	/**
	 * Written to the shared "wishing" key in onCreate; read from "seafood".
	 */
	String appsMarker;
	String emptyValue ;
	/**
	 * Tag under which docbook counts shows, clicks and calls for this screen's ad; read from
	 * "boyd".
	 */
	String appsShowTag ;
	String separator ;
	String extraTextB;
	
/**
 * Finishes the screen; it takes a View so a layout can bind it as a click handler.
 */
public void exits(View v) {
    	finish();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The layout must be set before the findViewById calls below, which would find no views
		// otherwise.
		setContentView(R.layout.gallon);
		
		((Button)findViewById(R.id.cannes)).setOnClickListener(
				new View.OnClickListener() {
		    		
		    		public void onClick(View v) {
		    			// Closes the screen, as exits does, for the cannes button.
		    			ferrari.this.finish();
		    		}
		    	});
		
		// Every later lookup uses this one file in private mode. A missing key yields
		// emptyValue, so unset texts show as blank rather than null.
		prefs = this.getSharedPreferences("sexes", Context.MODE_PRIVATE);
		
		// Must be set before the getString calls below, since each one uses it as its default.
		emptyValue = "";
		 appsShowTag = prefs.getString("boyd", emptyValue);
		 urlPrefix = prefs.getString("paced", emptyValue) ;
		 appsMarker = prefs.getString("seafood", emptyValue) ;
		 extraTextB = prefs.getString("heaters", emptyValue);
		 storePackage = prefs.getString("frankly", emptyValue);
		 shareType = prefs.getString("decoder", emptyValue);
		 sharePrefix = prefs.getString("turbo", emptyValue);
		 viewPrefix = prefs.getString("stems", emptyValue);
		 separator = prefs.getString("narinder",emptyValue);
		
		 // Overwrites the shared "wishing" value with appsMarker; timer.onResume reads that key to
		 // decide whether to stay open when it comes back to the front.
		 this.getSharedPreferences("sexes", Context.MODE_PRIVATE)
	        .edit()
	        .putString("wishing",
	                   appsMarker)
	        .apply();
		
		((TextView)findViewById(R.id.vrajamohan)).setText(prefs.getString("pharmacy", emptyValue));
	    ((TextView)findViewById(R.id.delivered)).setText(prefs.getString("chevatkodiyon", emptyValue));
	    ((ImageView)findViewById(R.id.irritation)).setOnClickListener(firstAppListener);
	     ((TextView)findViewById(R.id.carte)).setText(prefs.getString("cleaned", emptyValue));
	     ((TextView)findViewById(R.id.crises)).setText(prefs.getString("lolitas", emptyValue));
	     ((ImageView)findViewById(R.id.divx)).setOnClickListener(secondAppListener);
	     ((TextView)findViewById(R.id.madden)).setText(prefs.getString("cleaned", emptyValue));
	     ((TextView)findViewById(R.id.bind)).setText(prefs.getString("boob", emptyValue));
	     ((ImageView)findViewById(R.id.cluster)).setOnClickListener(thirdAppListener);
	     ((TextView)findViewById(R.id.romanian)).setText(prefs.getString("cleaned", emptyValue));
	     ((TextView)findViewById(R.id.wrongful)).setText(prefs.getString("wendy", emptyValue));
	     ((ImageView)findViewById(R.id.gajendra)).setOnClickListener(fourthAppListener);
	     ((TextView)findViewById(R.id.dial)).setText(prefs.getString("cleaned", emptyValue));
	     ((TextView)findViewById(R.id.talkback)).setText(prefs.getString("mubarak",emptyValue));
	     ((ImageView)findViewById(R.id.keller)).setOnClickListener(fifthAppListener);
	     ((TextView)findViewById(R.id.hussain)).setText(prefs.getString("cleaned", emptyValue));
	     ((TextView)findViewById(R.id.wears)).setText(prefs.getString("granny", emptyValue));
	     ((ImageView)findViewById(R.id.happened)).setOnClickListener(sixthAppListener);
	     ((TextView)findViewById(R.id.petitioner)).setText(prefs.getString("cleaned", emptyValue));
	     ((TextView)findViewById(R.id.suggests)).setText(prefs.getString("lillian", emptyValue));
	     ((ImageView)findViewById(R.id.moral)).setOnClickListener(seventhAppListener);
	     ((TextView)findViewById(R.id.fred)).setText(prefs.getString("cleaned", emptyValue));
	     ((TextView)findViewById(R.id.videos)).setText(prefs.getString("exceeds", emptyValue));
	     ((ImageView)findViewById(R.id.profiles)).setOnClickListener(eighthAppListener);
	     ((TextView)findViewById(R.id.nabhith)).setText(prefs.getString("cleaned", emptyValue));
	     
	     ((RelativeLayout)findViewById(R.id.mainLL)).setBackgroundColor(Color.BLACK);
	    
	Gson gson = new Gson();

		// Parses the stored "jaldev" JSON; its supreme41 string is the rule for this screen's ad.
		amsterdam config = gson.fromJson(prefs.getString("jaldev", emptyValue), amsterdam.class);
		
		// A missing supreme41 becomes an empty string, so decision is never built from null here.
		if(config.supreme41 == null) {
			config.supreme41 = "";
		}
		
	// Loads docbook's settings for this activity before the show and click counts are read in the
	// check below.
	docbook.loadSettings(ferrari.this);
		
		// decision is built from the rule string, and its limits, network, ad unit and countdown
		// are read in the check and calls below.
		decision showRule = new decision(config.supreme41);
		 
			// All five conditions must hold: both docbook counts for this placement are below the
			// decision's limits, "signing" is still 0, and "doubled" is set. countCallAndCheck is
			// checked last, so with short-circuit evaluation it runs only when the other four pass.
			if(docbook.showsToday(ferrari.this, appsShowTag) < showRule.dailyShowLimit && docbook.clicksToday(ferrari.this, appsShowTag) < showRule.dailyClickLimit && prefs.getLong("signing", 0) < 1 && prefs.getBoolean("doubled", false) && docbook.countCallAndCheck(ferrari.this,appsShowTag,showRule.firstCallsSkipped,showRule.callInterval,showRule.slotLimit)) {
				
				 // setNetwork receives network before loadAndShow runs with the same decision's values.
				 docbook.setNetwork(showRule.network);
				
				     // Passes the countdown and appsShowTag with the ad unit, the same tag the
				     // limits check above used.
				     docbook.loadAndShow(showRule.adUnitId, ferrari.this, showRule.countdownMillis, appsShowTag);
					
				}
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.citizens, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Only action_share is handled here; any other item goes on to the superclass.
		switch (item.getItemId()) {

		case R.id.action_share:

           Intent shareIntent=new Intent();
           shareIntent.setAction(Intent.ACTION_SEND);
           // The shared text is sharePrefix followed by this app's package name, e.g. prefix P and
           // package com.a give "Pcom.a".
           shareIntent.putExtra(Intent.EXTRA_TEXT,sharePrefix+getPackageName());
           shareIntent.setType(shareType);
           startActivity(shareIntent);
            
				// Returning true marks the share item as handled, so the superclass is not asked.
				return true;
			   
			default:
				
				break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onPause() {
		super.onPause();
		}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Each listener passes a different preference key to openStorePage. The value is read at click
	 * time, so a newer stored value applies without recreating the screen.
	 */
	View.OnClickListener seventhAppListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Bound to the moral image; reads the "stuffing" key.
			openStorePage(ferrari.this,prefs.getString("stuffing", emptyValue));
			
		}
	};
	
	/**
	 * Bound to the cluster image; reads the "charudatta" key.
	 */
	View.OnClickListener thirdAppListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			openStorePage(ferrari.this,prefs.getString("charudatta", emptyValue));
			
		}
	};
	
	/**
	 * Bound to the divx image; reads the "familiar" key.
	 */
	View.OnClickListener secondAppListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			openStorePage(ferrari.this,prefs.getString("familiar", emptyValue));
			
		}
	};
	
	/**
	 * Bound to the gajendra image; reads the "reluctant" key.
	 */
	View.OnClickListener fourthAppListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			openStorePage(ferrari.this,prefs.getString("reluctant", emptyValue));
			
		}
	};
	
	/**
	 * Bound to the keller image; reads the "linen" key.
	 */
	View.OnClickListener fifthAppListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			openStorePage(ferrari.this,prefs.getString("linen", emptyValue));
			
		}
	};
	
	/**
	 * Bound to the profiles image; reads the "prozac" key.
	 */
	View.OnClickListener eighthAppListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			openStorePage(ferrari.this,prefs.getString("prozac",emptyValue));
			
		}
	};
	
	/**
	 * Bound to the irritation image; reads the "mayor" key.
	 */
	View.OnClickListener firstAppListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			openStorePage(ferrari.this,prefs.getString("mayor", emptyValue));
			
		}
	};
	
	/**
	 * Bound to the happened image; reads the "forte" key.
	 */
	View.OnClickListener sixthAppListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			openStorePage(ferrari.this,prefs.getString("forte", emptyValue));
			
		}
	};
	
	// Opens the link in the app whose package matches storePackage, otherwise falls back to a plain view intent.
	public void openStorePage(Context context, String appPackage) {
		    
			// The link is viewPrefix followed by the name, e.g. prefix P and name com.a give
			// Pcom.a.
			Intent storeIntent = new Intent("android.intent.action.VIEW",
					Uri.parse(this.viewPrefix + appPackage));

			// Lists every activity able to handle that link, in the package manager's order.
			PackageManager packManager = context.getPackageManager();
			// Stays false when no handler belongs to storePackage, which sends control to the
			// fallback below.
			boolean opened = false;
			// Only an activity from the package stored as storePackage is used. The first match wins
			// and any later ones are ignored.
			for (ResolveInfo resolveInfo : packManager.queryIntentActivities(storeIntent, 0)) {
				if (!resolveInfo.activityInfo.applicationInfo.packageName
						.equals(this.storePackage))
					continue;

				ActivityInfo localActivityInfo = resolveInfo.activityInfo;
				ComponentName localComponentName = new ComponentName(
						localActivityInfo.applicationInfo.packageName,
						localActivityInfo.name);
				// NEW_TASK lets the start work from any Context, since context need not be an
				// Activity.
				storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				storeIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				storeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Setting the component sends the intent to that exact activity instead of letting
				// the system choose.
				storeIntent.setComponent(localComponentName);
				context.startActivity(storeIntent);
				opened = true;
				break;
			}

			// The fallback link is sharePrefix plus the name, not viewPrefix; with no handler for
			// it, startActivity throws ActivityNotFoundException.
			if (!opened)
				context.startActivity(new Intent("android.intent.action.VIEW",
						Uri.parse(this.sharePrefix + appPackage)));

		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data){ 
			
			// Every result is forwarded to docbook.onCountdownResult whatever the request code, and
			// super is not called.
			docbook.onCountdownResult(requestCode, resultCode, data);	
			
		}

}
