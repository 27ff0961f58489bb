/*
 * Drives a result screen with two action buttons, a close button and an optional rating bar, all
 * labelled from the "sexes" preferences. onCreate reads marker strings, counters and the "jaldev"
 * JSON, then uses docbook to decide whether to show an ad, whether to offer the rating prompt
 * instead, and whether to preload an ad for the second button. Several screens write a marker to
 * the shared "wishing" key; onResume keeps or closes this screen by that marker and refreshes the
 * preload when it stays. PrimaryClickListener picks between this app's store link, a stored link
 * and the ferrari screen, while ActionClickListener shows the preloaded ad or closes.
 */
package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class timer extends Activity {
	/**
	 * Parsed "jaldev" settings; reparsed in several places so each check sees the latest stored
	 * JSON.
	 */
	amsterdam config;
	SharedPreferences prefs;
	/**
	 * keywordA and keywordB are compared with config.crib in lower case by PrimaryClickListener.
	 */
	String keywordA;
	String keywordB;
	String imageType;
	String dot;
	String sharePrefix;
	SharedPreferences.Editor editor;
	/**
	 * Tag docbook counts the ad shown on entering this screen under.
	 */
	String resultShowTag;
	/**
	 * Tag of the preloaded ad the second button shows.
	 */
	String resultPreloadTag;
	String emptyValue ;
	/**
	 * Same "pundalik" value owners writes to "wishing"; finding it on resume keeps this screen
	 * open.
	 */
	String countdownMarker;
	 String adMarker;
	 /**
	  * Written to "wishing" before PrimaryClickListener opens the stored link; unless it equals
	  * one of the markers onResume checks, returning from that link closes this screen.
	  */
	 String linkMarker;
	 /**
	  * Tag whose docbook show count must be 0 for the rating prompt to appear.
	  */
	 String ratingTag;
	 /**
	  * Baseline "wishing" value, written on create, on destroy and after each resume check.
	  */
	 String resultMarker;
	 /**
	  * Counters copied from stored longs once in onCreate, e.g. sets and saves this launch.
	  */
	 long setsThisLaunch;
	 long savesThisLaunch; 
	 long totalSets;
	 long ratingPrompts;
	 long totalSaves;
	 long launchCount;
	 /**
	  * Copy of "signing"; any value of 1 or more blocks the rating prompt.
	  */
	 long ratingClicks;
	 String savedExtension; 
	 private InterstitialAd interstitialAd;
	 Button mainButton;
	 Button secondButton;
	 /**
	  * Flags added to the link intent in PrimaryClickListener.
	  */
	 int intentFlags;
	 String errorSuffix;
	 String defaultFlags;
	 String expectedTag;
	 String storePackage;
	 String viewPrefix;
	 /**
	  * Counts onResume calls; the first one, right after onCreate, skips the marker check.
	  */
	 long resumeCount;
	 String extraTextA;
	 String slash;
	 String shareExtension;
	 String urlPrefix;
	 String  extraTextB;
	
	 @Override
		protected void onCreate(Bundle paramBundle) {
		
			super.onCreate(paramBundle);
			
			this.resumeCount = 0;
			
			config  = new amsterdam();
			
			this.prefs = this.getSharedPreferences("sexes", Context.MODE_PRIVATE);
			
			resultMarker = prefs.getString("enjoys", "");
			resultShowTag = prefs.getString("weak", "");
			resultPreloadTag = prefs.getString("honor", "");
			this.countdownMarker = prefs.getString("pundalik","");
			this.adMarker = prefs.getString("idris","");
			linkMarker = prefs.getString("berlin", "");
			this.ratingTag = prefs.getString("relocating","");
			this.keywordA = prefs.getString("europa","");
			this.keywordB = prefs.getString("hummer", ""); 
			this.storePackage = prefs.getString("frankly", "");
			this.emptyValue = "";
			this.errorSuffix = prefs.getString("halloween", this.emptyValue);
			this.imageType = prefs.getString("footnote", "");
			this.dot = prefs.getString("molecules", "");
			this.extraTextA = prefs.getString("thakur", "");
			this.slash = prefs.getString("grow", "");
			this.shareExtension = prefs.getString("make", "");
			this.savedExtension = prefs.getString("midget", "");
			this.viewPrefix = prefs.getString("stems", "");
			this.sharePrefix = prefs.getString("turbo", "");
			this.urlPrefix = prefs.getString("paced", "");
			this.extraTextB = prefs.getString("heaters", "");
			 defaultFlags = this.prefs.getString("reserved", "");
			 expectedTag = this.prefs.getString("conference", "");
			 // Parses the "behaviors" text, or the "reserved" text when that key is absent, as a
			 // decimal int; text that is not a number makes parseInt throw NumberFormatException.
			 intentFlags = Integer.parseInt(prefs.getString("behaviors", defaultFlags));
				
				 // Resets "wishing" to resultMarker, a value onResume treats as an expected
				 // return.
				 this.getSharedPreferences("sexes", Context.MODE_PRIVATE)
			        .edit()
			        .putString("wishing",
			                   resultMarker)
			        .apply();
				

				Gson gson = new Gson();

				// Replaces the empty amsterdam built above with the stored config.
				config = gson.fromJson(this.prefs.getString("jaldev", ""), amsterdam.class);
				
				// The stored counters are read once here. Within this activity, later changes are
				// kept in ratingClicks and ratingPrompts.
				this.setsThisLaunch = this.prefs.getLong("tulsa", 0);
			    this.savesThisLaunch = this.prefs.getLong("visitors", 0);
				this.totalSets = this.prefs.getLong("navrang", 0);
				this.totalSaves = this.prefs.getLong("raja", 0);
				this.launchCount = this.prefs.getLong("backyard", 0);
				this.ratingClicks = prefs.getLong("signing", 0);
				this.ratingPrompts = prefs.getLong("defended", 0);
				
				
				// The layout must be set before the findViewById calls that follow.
				setContentView(R.layout.slut);
				 
				 mainButton = findViewById(R.id.decor);
				 mainButton.setText(prefs.getString("stability", emptyValue));
				 secondButton = findViewById(R.id.ripper);
				 secondButton.setText(prefs.getString("rules", emptyValue));
				 // Building PrimaryClickListener here makes it read "jaldev" into its own config
				 // at this moment.
				 mainButton.setOnClickListener(
					        new PrimaryClickListener(this));
				 secondButton.setOnClickListener(new ActionClickListener(
						 	this));
				 Button quitButton = findViewById(R.id.shocking);
				 RatingBar ratingBar = findViewById(R.id.passages);
				 
				 // Hidden by default; shown only when the rating prompt branch below runs.
				 ratingBar.setVisibility(View.GONE);
				 quitButton.setOnClickListener(new CloseClickListener(
				      this));
				
				if(config.supreme31 == null) {
					config.supreme31 = emptyValue;
					}
				
				docbook.loadSettings(timer.this);
					// supreme31 is the rule for the ad shown on entering this screen; supreme32
					// below is the rule for the preload.
					decision showRule = new decision(config.supreme31);
					
					
					// Records whether the ad will run, so the rating prompt is skipped when it
					// does.
					boolean interstitial = false;
					
						    	// Same five-part check as in ferrari; countCallAndCheck runs last
						    	// and only when the first four pass.
						    	if((docbook.showsToday(timer.this, resultShowTag) < showRule.dailyShowLimit) && (docbook.clicksToday(timer.this, resultShowTag) < showRule.dailyClickLimit) && prefs.getLong("signing", 0) < 1 && this.prefs.getBoolean("doubled", false) && docbook.countCallAndCheck(timer.this,resultShowTag,showRule.firstCallsSkipped,showRule.callInterval,showRule.slotLimit)) {
			    			
			    		interstitial = true;
			    				
			    	     }
			    	    // The prompt needs no ratingTag shows today, no ad chosen above, no stored
			    	    // rating click and fewer than five prompts, e.g. ratingPrompts 4 passes
			    	    // and 5 does not.
			    	    if( (docbook.showsToday(timer.this, ratingTag) == 0) && !interstitial && ratingClicks < 1 && ratingPrompts < 5) {
					    	 ((TextView)findViewById(R.id.displaying)).setText(prefs.getString("bhuvanesh", emptyValue));
					    	 ratingBar.setVisibility(View.VISIBLE);
					    	 
					    			// Reparsed before travis, tightly and supreme32 are read
					    			// below.
					    			config = gson.fromJson(this.prefs.getString("jaldev", ""), amsterdam.class);

					    			if(config.supreme32 == null) {
					    				config.supreme32 = emptyValue;
					    				}

					    			// && binds tighter than ||. Either the doubled/launch/tag
					    			// group passes, or totalSets + totalSaves exceeds 15 with
					    			// more than one set or save in this launch. For example,
					    			// 10 + 6 = 16 with 2 passes whatever the tag.
					    			if((!this.prefs.getBoolean("doubled", false) || docbook.showsToday(timer.this, ratingTag) == 0) && (setsThisLaunch + savesThisLaunch) > config.travis && config.tightly.equals(expectedTag) || totalSets + totalSaves > 15 && (setsThisLaunch + savesThisLaunch) > 1) {
					    					
					    					((Button)findViewById(R.id.ripper)).setVisibility(View.GONE);
					    					// With ripper hidden, decor moves from the right edge
					    					// to the centre.
					    					Button contButton = findViewById(R.id.decor);
					    					
					    					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contButton
										                .getLayoutParams();
					    					
					    					// A subject of 0 removes the ALIGN_PARENT_RIGHT rule
					    					// so CENTER_IN_PARENT can take effect.
					    					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
					    					params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					    					
					    					contButton.setLayoutParams(params);
					    					
											editor = this.prefs.edit();
											
											// Increments the stored prompt count from its current
											// stored value, not from ratingPrompts.
											editor.putLong("defended", this.prefs.getLong("defended", 0) +  1);
											
											editor.apply();
											this.prefs = this.getSharedPreferences("sexes", Context.MODE_PRIVATE);
											 // Keeps the in-memory copy equal to the stored count,
											 // which PrimaryClickListener checks.
											 this.ratingPrompts += 1;
											
					    				}
					    	 
			    	    }
			    else {
			    		((TextView)findViewById(R.id.displaying)).setText(prefs.getString("objects", this.emptyValue));
			    	}
				
			    	 ((TextView)findViewById(R.id.shattered)).setText(prefs.getString("ours", emptyValue));
			    	 ((TextView)findViewById(R.id.bass)).setText(prefs.getString("routes", emptyValue));
			    	
				// The ad starts only after all the texts above are set.
				if(interstitial) {
					
					docbook.setNetwork(showRule.network);
				
		            	 docbook.loadAndShow(showRule.adUnitId, timer.this, showRule.countdownMillis, resultShowTag);
					
				}
	        	
		        	if(config.supreme32 == null) {
		        		config.supreme32 = emptyValue;
		        		}
		        		
		        		// supreme32 gives the rule for the ad the second button can show; unlike
		        		// the check above, this one has no countCallAndCheck step.
		        		decision preloadRule = new decision(config.supreme32);
		        	
		        		if((docbook.showsToday(timer.this, resultPreloadTag) < preloadRule.dailyShowLimit) && (docbook.clicksToday(timer.this, resultPreloadTag) < preloadRule.dailyClickLimit) && prefs.getLong("signing", 0) < 1 && this.prefs.getBoolean("doubled", false)) {
		        			
		        			docbook.setNetwork(preloadRule.network);
							
			            	 // Preloads under resultPreloadTag; ActionClickListener and onResume
			            	 // look for a ready preload.
			            	 docbook.preload(preloadRule.adUnitId, timer.this, resultPreloadTag);
		        			
		        		}
			
		}
	
		
		@Override
		protected void onDestroy() {
			
			// Leaves "wishing" at resultMarker when this screen goes away, the same baseline
			// onCreate writes.
			this.getSharedPreferences("sexes", Context.MODE_PRIVATE)
	        .edit()
	        .putString("wishing",
	                    resultMarker)
	        .apply();
			
			super.onDestroy();
		}
		
		
		
		@Override
		protected void onResume() {
			
			super.onResume();
			
			// The first resume follows onCreate, so only a count of 2 or more reaches the marker
			// check.
			this.resumeCount += 1;
		
		// "wishing" equal to countdownMarker or resultMarker keeps the screen open. Equal to
		// adMarker, it stays open only when docbook.shownTag equals resultShowTag. Any other
		// value closes it.
		if(this.resumeCount > 1) {
			
			// Stays open only when the stored "wishing" marker shows the return is expected.
			int flag = 0;
			
			if(this.resumeCount > 1) {
				// Each comparison fetches "wishing" again, so it sees values other screens have
				// just written.
				if(this.getSharedPreferences("sexes", Context.MODE_PRIVATE)
				        .getString("wishing",
	                        "").equals(countdownMarker)) {
					
					flag = 1;
					
				}
				else {
					
					if(this.getSharedPreferences("sexes", Context.MODE_PRIVATE)
					        .getString("wishing",
		                        "").equals(adMarker)) {
						
						// Any shownTag other than resultShowTag, resultPreloadTag included, leaves
						// flag at 0.
						if(!docbook.shownTag.equals(resultShowTag)) {
							
							if(docbook.shownTag.equals(resultPreloadTag)) {
								
							}
							
							else {
								
								flag = 0;
								
							}
						}
						else {
							
							flag = 1;
							
						}
					}
					else {
						
						// resultMarker is the baseline written after every check, so a resume with
						// nothing else written keeps the screen open.
						if(this.getSharedPreferences("sexes", Context.MODE_PRIVATE)
						        .getString("wishing",
			                        "").equals(resultMarker)) {
							
							flag = 1;
							
						}
						
					}
					
				}
				
			}
			
			// Staying open refreshes the preload for the second button using the latest supreme32
			// rule.
			if(flag == 1) {
				
				Gson gson = new Gson();
				
				config = gson.fromJson(this.prefs.getString("jaldev", ""), amsterdam.class);

				if(config.supreme32 == null) {
					config.supreme32 = emptyValue;
					}

					decision preloadRule = new decision(config.supreme32);
					
					
					// Same four limits as the preload check in onCreate.
					if((docbook.showsToday(timer.this, resultPreloadTag) < preloadRule.dailyShowLimit) && (docbook.clicksToday(timer.this, resultPreloadTag) < preloadRule.dailyClickLimit) && prefs.getLong("signing", 0) < 1 && this.prefs.getBoolean("doubled", false)) {
			    		
						// When isPreloadReady is true and docbook.preloadTag already equals
						// resultPreloadTag, no ad runs. Otherwise release runs before it.
						if(docbook.isPreloadReady(timer.this)) {
							
						if(!docbook.preloadTag.equals(resultPreloadTag)) {
							   
							   // Drops the ready ad loaded under another tag before loading one
							   // for resultPreloadTag.
							   docbook.release(timer.this);
							   
							   docbook.setNetwork(preloadRule.network);
								 
							     docbook.preload(preloadRule.adUnitId, timer.this, resultPreloadTag);
							   
						   }
						}
						else {
							
							// No ready ad exists, so a new one is loaded.
							docbook.setNetwork(preloadRule.network);
							 
						     docbook.preload(preloadRule.adUnitId, timer.this, resultPreloadTag);
						}
			    				
			    	}
				
			}
			
			// Both branches reset the marker to resultMarker, so the next resume starts from the
			// same baseline. Flag 0 also closes the screen.
			if(flag == 0) {
				 this.getSharedPreferences("sexes", Context.MODE_PRIVATE)
			        .edit()
			        .putString("wishing",
			                    resultMarker)
			        .apply();
				
				finish();
			
			}
			
			else {
				
				 this.getSharedPreferences("sexes", Context.MODE_PRIVATE)
			        .edit()
			        .putString("wishing",
			                    resultMarker)
			        .apply();
				
			}
		}
		
		}
		
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data){ 
			
			// Forwards every result to docbook whatever the request code, as ferrari does.
			docbook.onCountdownResult(requestCode, resultCode, data);
		
		}
		
		/**
		 * Closes the screen it was built with; bound to the shocking button.
		 */
		class CloseClickListener implements View.OnClickListener {
			final timer activity;

			CloseClickListener(timer mainActivity) {
				activity = mainActivity;
			}

			public void onClick(View view) {
				activity.finish();
			}
		}
		
		class ActionClickListener implements View.OnClickListener {
			final timer activity;

			ActionClickListener(timer mainActivity) {
				activity = mainActivity;
			}

			/**
			 * The config is re-read on every click, so the latest "jaldev" applies. The screen
			 * finishes when the conditions fail or isPreloadReady is false.
			 */
			public void onClick(View view) {
				Gson gson = new Gson();

				config = gson.fromJson(timer.this.prefs.getString(
						"jaldev", ""), amsterdam.class);

				if(config.supreme32 == null) {
					config.supreme32 = emptyValue;
					}
				decision preloadRule = new decision(config.supreme32);
				// Unlike the preload checks, this one also runs countCallAndCheck, last, once the
				// other four pass.
				if(docbook.showsToday(activity, resultPreloadTag) < preloadRule.dailyShowLimit && docbook.clicksToday(activity, resultPreloadTag) < preloadRule.dailyClickLimit && prefs.getLong("signing", 0) < 1 && timer.this.prefs.getBoolean("doubled", false) && docbook.countCallAndCheck(activity,resultPreloadTag,preloadRule.firstCallsSkipped,preloadRule.callInterval,preloadRule.slotLimit)) {
					
					if(docbook.isPreloadReady(activity)) {
						
						 // Shows the ad already loaded under resultPreloadTag with the rule's
						 // countdown.
						 docbook.showPreloaded(activity, preloadRule.countdownMillis, resultPreloadTag);
						
					}
					else {
						
						activity.finish();
						
					}
					
				} else {
					
					activity.finish();
				}
			}
		}
		/**
		 * Main button handler; picks the rating link, the stored link or the ferrari screen, in
		 * that order.
		 */
		class PrimaryClickListener implements View.OnClickListener {
			final timer activity;
			/**
			 * Parsed once when the listener is built, so clicks use the config as it was in
			 * onCreate.
			 */
			amsterdam config = new Gson().fromJson(timer.this.prefs
					.getString("jaldev", ""), amsterdam.class);
			PrimaryClickListener(timer mainActivity) {
				activity = mainActivity;
			}
			@Override
			public void onClick(View view) {
				// Same rating conditions as onCreate, read from the activity's in-memory counters.
				if (docbook.showsToday(activity, ratingTag) == 0
		                && activity.ratingClicks < 1 && activity.ratingPrompts < 5) {
		              try {
		      			  // Opens the link for this app's own package name.
		      			  openStorePage(activity,activity.getPackageName());
		                 
		                  activity.editor = activity.prefs.edit();
		                  
		                  // Raising "signing" to 1 or more blocks the rating prompt and every ad
		                  // check that needs "signing" below 1.
		                  activity.editor.putLong("signing", activity.prefs.getLong("signing", 0) + 1);
		                  activity.editor.apply();
		                  prefs = timer.this.getSharedPreferences("sexes", Context.MODE_PRIVATE);
		                  activity.ratingClicks += 1;
		                  
		              } catch (ActivityNotFoundException anfe) {
					// With no activity to handle the link, the screen closes instead.
					activity.finish();
				} 
		              
		              } 
			
				else if ((activity.setsThisLaunch
						+ activity.savesThisLaunch) % 2 == 0
						&& (config.crib.toLowerCase()
								.equals(keywordA))
						|| config.crib.toLowerCase().equals(keywordB)) {
					
					// Reached when sets plus saves is even and crib matches keywordA, or when crib
					// matches keywordB at any count, since && binds before ||; e.g. a total of 3
					// with keywordB still qualifies.
					Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(timer.this.urlPrefix + activity.prefs.getString("defaults", "")));
					viewIntent.addFlags(timer.this.intentFlags);
					
					try {

						// Writes linkMarker before the other app comes to the front, so onResume
						// finds it on return.
						timer.this.getSharedPreferences("sexes", Context.MODE_PRIVATE)
				        .edit()
				        .putString("wishing",
				                    linkMarker)
				        .apply();
						
						activity.startActivity(viewIntent);

					} catch (ActivityNotFoundException anfe) {
						activity.finish();
					}
				}
				
			else {

					Intent myIntent = new Intent(activity,
							ferrari.class);
					// Any other case opens the ferrari screen.
					activity.startActivity(myIntent);

				}
			}
		}
			
			// Opens the link in the app whose package matches storePackage, otherwise falls back to a plain view intent.
			public  void openStorePage(Context context, String appPackage) {
			    
				// The target is viewPrefix followed by the name, as in ferrari.openStorePage. The
				// fallback again uses sharePrefix.
				Intent storeIntent = new Intent("android.intent.action.VIEW",
						Uri.parse(this.viewPrefix + appPackage));

				PackageManager packManager = context.getPackageManager();
				boolean opened = false;
				// Uses timer's own storePackage from "frankly", the same key ferrari reads.
				for (ResolveInfo resolveInfo : packManager.queryIntentActivities(storeIntent, 0)) {
					if (!resolveInfo.activityInfo.applicationInfo.packageName
							.equals(this.storePackage))
						continue;

					ActivityInfo localActivityInfo = resolveInfo.activityInfo;
					ComponentName localComponentName = new ComponentName(
							localActivityInfo.applicationInfo.packageName,
							localActivityInfo.name);
					storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					storeIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					storeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					storeIntent.setComponent(localComponentName);
					context.startActivity(storeIntent);
					opened = true;
					break;
				}

		// With no handler the fallback throws ActivityNotFoundException, which
		// PrimaryClickListener catches by finishing.
		if (!opened)
			context.startActivity(new Intent("android.intent.action.VIEW",
					Uri.parse(this.sharePrefix + appPackage)));

	}
}
