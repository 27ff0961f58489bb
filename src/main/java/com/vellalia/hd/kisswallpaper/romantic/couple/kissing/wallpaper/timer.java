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

/**
 * Main screen with continue, action and close buttons and an optional rating bar. Ads and links
 * are chosen from stored counters and the "jaldev" config.
 */
public class timer extends Activity {
	amsterdam config;
	SharedPreferences prefs;
	String keywordA;
	String keywordB;
	String extraText2;
	String extraText3;
	String sharePrefix;
	SharedPreferences.Editor editor;
	String firstPlacement;
	String secondPlacement;
	String emptyValue ;
	String countdownMarker;
	 String markerTwo;
	 String linkMarker;
	 String ratingTarget;
	 String markerDefault;
	 long launchCountA;
	 long launchCountB; 
	 long otherCountA;
	 long defendedCount;
	 long otherCountB;
	 long otherCountC;
	 long clickCount;
	 String extraText7; 
	 private InterstitialAd interstitialAd;
	 Button mainButton;
	 Button secondButton;
	 int intentFlags;
	 String extraText1;
	 String defaultFlags;
	 String expectedTag;
	 String ownPackage;
	 String viewPrefix;
	 long resumeCount;
	 String extraText4;
	 String extraText5;
	 String extraText6;
	 String urlPrefix;
	 String  extraText8;
	
	 @Override
		protected void onCreate(Bundle paramBundle) {
		
			super.onCreate(paramBundle);
			
			// onResume raises this count. The first resume right after onCreate makes it 1 and is
			// skipped, so only later returns run the marker check.
			this.resumeCount = 0;
			
			config  = new amsterdam();
			
			this.prefs = this.getSharedPreferences("sexes", 0);
			
			markerDefault = prefs.getString("enjoys", "");
			firstPlacement = prefs.getString("weak", "");
			secondPlacement = prefs.getString("honor", "");
			this.countdownMarker = prefs.getString("pundalik","");
			this.markerTwo = prefs.getString("idris","");
			linkMarker = prefs.getString("berlin", "");
			this.ratingTarget = prefs.getString("relocating","");
			this.keywordA = prefs.getString("europa","");
			this.keywordB = prefs.getString("hummer", ""); 
			this.ownPackage = prefs.getString("frankly", "");
			this.emptyValue = "";
			this.extraText1 = prefs.getString("halloween", this.emptyValue);
			this.extraText2 = prefs.getString("footnote", "");
			this.extraText3 = prefs.getString("molecules", "");
			this.extraText4 = prefs.getString("thakur", "");
			this.extraText5 = prefs.getString("grow", "");
			this.extraText6 = prefs.getString("make", "");
			this.extraText7 = prefs.getString("midget", "");
			this.viewPrefix = prefs.getString("stems", "");
			this.sharePrefix = prefs.getString("turbo", "");
			this.urlPrefix = prefs.getString("paced", "");
			this.extraText8 = prefs.getString("heaters", "");
			 defaultFlags = this.prefs.getString("reserved", "");
			 expectedTag = this.prefs.getString("conference", "");
			 // One of "behaviors" or "reserved" must hold a decimal integer. An empty or
			 // non-numeric value throws NumberFormatException here.
			 intentFlags = Integer.parseInt(prefs.getString("behaviors", defaultFlags));
				
				 // Resets "wishing" to markerDefault, a value onResume treats as an expected
				 // return.
				 this.getSharedPreferences("sexes", 0)
			        .edit()
			        .putString("wishing",
			                   markerDefault)
			        .apply();
				

				Gson gson = new Gson();

				config = gson.fromJson(this.prefs.getString("jaldev", ""), amsterdam.class);
				
				// The stored counters are read once here. Within this activity, later changes are
				// kept in clickCount and defendedCount.
				this.launchCountA = this.prefs.getLong("tulsa", 0);
			    this.launchCountB = this.prefs.getLong("visitors", 0);
				this.otherCountA = this.prefs.getLong("navrang", 0);
				this.otherCountB = this.prefs.getLong("raja", 0);
				this.otherCountC = this.prefs.getLong("backyard", 0);
				this.clickCount = prefs.getLong("signing", 0);
				this.defendedCount = prefs.getLong("defended", 0);
				
				
				setContentView(R.layout.slut);
				 
				 mainButton = (Button)findViewById(R.id.decor);
				 mainButton.setText(prefs.getString("stability", emptyValue));
				 secondButton = (Button)findViewById(R.id.ripper);
				 secondButton.setText(prefs.getString("rules", emptyValue));
				 mainButton.setOnClickListener(
					        new PrimaryClickListener(this));
				 secondButton.setOnClickListener(new ActionClickListener(
						 	this));
				 Button quitButton = (Button)findViewById(R.id.shocking);
				 RatingBar ratingBar = (RatingBar)findViewById(R.id.passages);
				 
				 ratingBar.setVisibility(View.GONE);
				 quitButton.setOnClickListener(new CloseClickListener(
				      this));
				
				if(config.supreme31 == null) {
					config.supreme31 = emptyValue;
					}
				
				docbook.loadSettings(timer.this);
					decision decision = new decision(config.supreme31);
					
					
					boolean interstitial = false;
					
						    	// This only decides on the interstitial. Showing it waits until
						    	// the texts below are set.
						    	if((docbook.showsToday(timer.this, firstPlacement) < decision.dailyShowLimit) && (docbook.clicksToday(timer.this, firstPlacement) < decision.dailyClickLimit) && prefs.getLong("signing", 0) < 1 && this.prefs.getBoolean("doubled", false) && docbook.countCallAndCheck(timer.this,firstPlacement,decision.firstCallsSkipped,decision.callInterval,decision.slotLimit)) {
			    			
			    		interstitial = true;
			    				
			    	     }
			    	    // The rating prompt appears only when no interstitial is planned, the
			    	    // rating placement count is 0, no click has been recorded, and it has been
			    	    // shown fewer than 5 times.
			    	    if( (docbook.showsToday(timer.this, ratingTarget) == 0) && !interstitial && clickCount < 1 && defendedCount < 5) {
					    	 ((TextView)findViewById(R.id.displaying)).setText(prefs.getString("bhuvanesh", emptyValue));
					    	 ratingBar.setVisibility(View.VISIBLE);
					    	 
					    			Gson gson1 = new Gson();

					    			config = gson1.fromJson(this.prefs.getString("jaldev", ""), amsterdam.class);

					    			if(config.supreme32 == null) {
					    				config.supreme32 = emptyValue;
					    				}

					    			new decision(config.supreme32);
					    			// && binds tighter than ||. Either the doubled/launch/tag
					    			// group passes, or otherCountA + otherCountB exceeds 15 with
					    			// more than one launch. For example, 10 + 6 = 16 with 2
					    			// launches passes whatever the tag.
					    			if((!this.prefs.getBoolean("doubled", false) || docbook.showsToday(timer.this, ratingTarget) == 0) && (launchCountA + launchCountB) > config.travis && config.tightly.equals(expectedTag) || otherCountA + otherCountB > 15 && (launchCountA + launchCountB) > 1) {
					    					
					    					((Button)findViewById(R.id.ripper)).setVisibility(View.GONE);
					    					Button contButton = (Button)findViewById(R.id.decor);
					    					
					    					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contButton
										                .getLayoutParams();
					    					
					    					// The second button is hidden, so right alignment is
					    					// dropped and the remaining button is centred.
					    					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
					    					params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					    					
					    					contButton.setLayoutParams(params);
					    					
											editor = this.prefs.edit();
											
											// "defended" is raised both in prefs and in the field,
											// so the limit of 5 holds in this session and in later
											// ones.
											long tempValue = this.prefs.getLong("defended", 0);
											
											editor.putLong("defended", tempValue +  1);
											
											editor.apply();
											this.prefs = this.getSharedPreferences("sexes", 0);
											 this.defendedCount += 1;
											
					    				}
					    	 
			    	    }
			    else {
			    		((TextView)findViewById(R.id.displaying)).setText(prefs.getString("objects", this.emptyValue));
			    	}
				
			    	 ((TextView)findViewById(R.id.shattered)).setText(prefs.getString("ours", emptyValue));
			    	 ((TextView)findViewById(R.id.bass)).setText(prefs.getString("routes", emptyValue));
			    	
				if(interstitial) {
					
					docbook.setNetwork(decision.network);
				
		            	 docbook.loadAndShow(decision.adUnitId, timer.this, decision.countdownMillis, firstPlacement);
					
				}
	        	
		        	if(config.supreme32 == null) {
		        		config.supreme32 = emptyValue;
		        		}
		        		
		        		// The second placement is checked on its own, whether or not the first
		        		// placement's interstitial was shown.
		        		decision decision1 = new decision(config.supreme32);
		        	
		        		if((docbook.showsToday(timer.this, secondPlacement) < decision1.dailyShowLimit) && (docbook.clicksToday(timer.this, secondPlacement) < decision1.dailyClickLimit) && prefs.getLong("signing", 0) < 1 && this.prefs.getBoolean("doubled", false)) {
		        			
		        			docbook.setNetwork(decision1.network);
							
			            	 docbook.preload(decision1.adUnitId, timer.this, secondPlacement);
		        			
		        		}
			
		}
	
		
		@Override
		protected void onDestroy() {
			
			this.getSharedPreferences("sexes", 0)
	        .edit()
	        .putString("wishing",
	                    markerDefault)
	        .apply();
			
			super.onDestroy();
		}
		
		
		
		@Override
		protected void onResume() {
			
			super.onResume();
			
			this.resumeCount += 1;
		
		// "wishing" equal to countdownMarker or markerDefault keeps the screen open. Equal to
		// markerTwo, it stays open only when docbook.shownTag equals firstPlacement. Any other
		// value closes it.
		if(this.resumeCount > 1) {
			
			// Stays open only when the stored "wishing" marker shows the return is expected.
			int flag = 0;
			
			if(this.resumeCount > 1) {
				if(this.getSharedPreferences("sexes", 0)
				        .getString("wishing",
	                        "").equals(countdownMarker)) {
					
					flag = 1;
					
				}
				else {
					
					if(this.getSharedPreferences("sexes", 0)
					        .getString("wishing",
		                        "").equals(markerTwo)) {
						
						if(!docbook.shownTag.equals(firstPlacement)) {
							
							if(docbook.shownTag.equals(secondPlacement)) {
								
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
						
						if(this.getSharedPreferences("sexes", 0)
						        .getString("wishing",
			                        "").equals(markerDefault)) {
							
							flag = 1;
							
						}
						
					}
					
				}
				
			}
			
			if(flag == 1) {
				
				Gson gson3 = new Gson();
				
				config = gson3.fromJson(this.prefs.getString("jaldev", ""), amsterdam.class);

				if(config.supreme32 == null) {
					config.supreme32 = emptyValue;
					}

					decision decision3 = new decision(config.supreme32);
					
					
					if((docbook.showsToday(timer.this, secondPlacement) < decision3.dailyShowLimit) && (docbook.clicksToday(timer.this, secondPlacement) < decision3.dailyClickLimit) && prefs.getLong("signing", 0) < 1 && this.prefs.getBoolean("doubled", false)) {
			    		
						// When isPreloadReady is true and docbook.preloadTag already equals
						// secondPlacement, no ad runs. Otherwise release runs before it.
						if(docbook.isPreloadReady(timer.this)) {
							
						if(!docbook.preloadTag.equals(secondPlacement)) {
							   
							   docbook.release(timer.this);
							   
							   docbook.setNetwork(decision3.network);
								 
							     docbook.preload(decision3.adUnitId, timer.this, secondPlacement);
							   
						   }
						}
						else {
							
							docbook.setNetwork(decision3.network);
							 
						     docbook.preload(decision3.adUnitId, timer.this, secondPlacement);
						}
			    				
			    	}
				
			}
			
			// Both branches reset the marker to markerDefault, so the next resume starts from the
			// same baseline. Flag 0 also closes the screen.
			if(flag == 0) {
				 this.getSharedPreferences("sexes", 0)
			        .edit()
			        .putString("wishing",
			                    markerDefault)
			        .apply();
				
				finish();
			
			}
			
			else {
				
				 this.getSharedPreferences("sexes", 0)
			        .edit()
			        .putString("wishing",
			                    markerDefault)
			        .apply();
				
			}
		}
		
		}
		
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data){ 
			
			docbook.onCountdownResult(requestCode, resultCode, data);
		
		}
		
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
				decision decision4 = new decision(config.supreme32);
				if(docbook.showsToday(activity, secondPlacement) < decision4.dailyShowLimit && docbook.clicksToday(activity, secondPlacement) < decision4.dailyClickLimit && prefs.getLong("signing", 0) < 1 && timer.this.prefs.getBoolean("doubled", false) && docbook.countCallAndCheck(activity,secondPlacement,decision4.firstCallsSkipped,decision4.callInterval,decision4.slotLimit)) {
					
					if(docbook.isPreloadReady(activity)) {
						
						 docbook.showPreloaded(activity, decision4.countdownMillis, secondPlacement);
						
					}
					else {
						
						activity.finish();
						
					}
					
				} else {
					
					activity.finish();
				}
			}
		}
		class PrimaryClickListener implements View.OnClickListener {
			final timer activity;
			/**
			 * Parsed once, when the listener is created in onCreate. Later changes to "jaldev" do
			 * not reach this click handler.
			 */
			amsterdam config = new Gson().fromJson(timer.this.prefs
					.getString("jaldev", ""), amsterdam.class);
			PrimaryClickListener(timer mainActivity) {
				activity = mainActivity;
			}
			@Override
			public void onClick(View view) {
				if (docbook.showsToday(activity, ratingTarget) == 0
		                && activity.clickCount < 1 && activity.defendedCount < 5) {
		              try {
		      			  fuller(activity,activity.getPackageName());
		                 
		                  // The click is recorded in prefs and in the field, so the rating branch
		                  // is not taken again.
		                  activity.editor = activity.prefs.edit();
		                  
		                  long tempValue = activity.prefs.getLong("signing", 0);
		                  
		                  activity.editor.putLong("signing", tempValue + 1);
		                  activity.editor.apply();
		                  prefs = timer.this.getSharedPreferences("sexes", 0);
		                  activity.clickCount += 1;
		                  
		              } catch (ActivityNotFoundException anfe) {
					activity.finish();
				} 
		              
		              } 
			
				else if ((activity.launchCountA
						+ activity.launchCountB) % 2 == 0
						&& (config.crib.toLowerCase()
								.equals(keywordA))
						|| config.crib.toLowerCase().equals(keywordB)) {
					
					Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(new StringBuilder(timer.this.urlPrefix).append(activity.prefs.getString("defaults", "")).toString()));
					viewIntent.addFlags(timer.this.intentFlags);
					
					try {

						// The marker is written before the launch, so the value is in place when
						// this activity resumes.
						timer.this.getSharedPreferences("sexes", 0)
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

					// When neither the rating nor the link branch applies, the app list screen
					// opens.
					Intent myIntent = new Intent(activity,
							ferrari.class);
					activity.startActivity(myIntent);

				}
			}
		}
			
			// Opens the link in the app whose package matches ownPackage, otherwise falls back to a plain view intent.
			public  void fuller(Context context, String marketingName) {
			    
				// The target is viewPrefix followed by the name, as in ferrari.fuller. The
				// fallback again uses sharePrefix.
				Intent intent1 = new Intent("android.intent.action.VIEW",
						Uri.parse(this.viewPrefix + marketingName));

				PackageManager packManager = context.getPackageManager();
				boolean click_flag = false;
				for (ResolveInfo resolveInfo : packManager.queryIntentActivities(intent1, 0)) {
					if (!resolveInfo.activityInfo.applicationInfo.packageName
							.equals(this.ownPackage))
						continue;

					ActivityInfo localActivityInfo = resolveInfo.activityInfo;
					ComponentName localComponentName = new ComponentName(
							localActivityInfo.applicationInfo.packageName,
							localActivityInfo.name);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent1.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent1.setComponent(localComponentName);
					context.startActivity(intent1);
					click_flag = true;
					break;
				}

		if (!click_flag)
			context.startActivity(new Intent("android.intent.action.VIEW",
					Uri.parse(this.sharePrefix + marketingName)));

	}
}
