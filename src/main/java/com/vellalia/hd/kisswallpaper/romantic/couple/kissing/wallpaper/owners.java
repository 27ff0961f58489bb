/*
 * Runs a full-screen countdown that shows one text message and then closes itself with a result.
 * onCreate takes the duration from the "manner" extra and the text from "jacobs", reads the result
 * extra name from "foam", and sets "wishing" to the stored "pundalik" value. A CountDownTimer
 * whose interval equals its whole duration sets RESULT_OK and finishes, and onDestroy cancels it
 * if it is still pending.
 */
package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows one centred message full-screen. After the given time it returns RESULT_OK with an extra
 * whose name is the stored "foam" value.
 */
public class owners extends Activity {

    /**
     * Countdown length from the "manner" extra; 0 or less starts no timer, so the screen stays
     * until the user leaves.
     */
    long durationMillis;
    Bundle extras;
    String message;
    SharedPreferences prefs;
    /**
     * Name of the one extra put into the result Intent; read from "foam".
     */
    String resultKey ;
    /**
     * Kept so onDestroy can cancel it; stays null when no countdown starts.
     */
    CountDownTimer count;
    @Override
    public void onCreate(Bundle paramBundle)
    {
      super.onCreate(paramBundle);
      extras = getIntent().getExtras();
    if (extras == null) {
      durationMillis = 0L;
      message = "";
    }
    else {
      // getLong gives 0 when "manner" is absent, which skips the timer below.
      durationMillis = extras.getLong("manner");
      message = extras.getString("jacobs");
    }
    this.prefs = this.getSharedPreferences("sexes", Context.MODE_PRIVATE);
    this.resultKey = prefs.getString("foam", "");
    // Sets "wishing" to the "pundalik" value, the one timer reads as countdownMarker and keeps its
    // screen open for in onResume.
    this.getSharedPreferences("sexes", Context.MODE_PRIVATE)
    .edit()
   .putString("wishing",
          prefs.getString("pundalik", ""))
   .apply();
    // The title and full-screen settings must come before setContentView.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      RelativeLayout localRelativeLayout = new RelativeLayout(this);

      TextView msgView = new TextView(this);

      localRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


      msgView.setText(message);
      msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
      msgView.setTextColor(Color.WHITE);


      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      localRelativeLayout.addView(msgView, localLayoutParams);
      setContentView(localRelativeLayout);
     
      if (durationMillis > 0) {
        // With the interval equal to the duration, onFinish runs after durationMillis, e.g. 5000
        // gives one finish after 5 s; onTick does nothing.
        count = new CountDownTimer(durationMillis, durationMillis) {
          public void onFinish() {
            Intent intent = new Intent();
            // Puts an empty string under the resultKey name and returns RESULT_OK to the caller's
            // onActivityResult.
            intent.putExtra(owners.this.resultKey, "");
            owners.this.setResult(RESULT_OK, intent);
            owners.this.finish();
          }

          public void onTick(long paramAnonymousLong)
          {
          }
        };
        count.start();
      }
    }
  
	@Override
	protected void onDestroy() {
		// A countdown still running would finish this destroyed screen later.
		if (count != null) count.cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}
	
	
}
