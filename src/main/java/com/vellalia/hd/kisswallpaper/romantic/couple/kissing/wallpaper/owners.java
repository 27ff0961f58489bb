package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows one centred message full-screen. After the given time it returns RESULT_OK (-1) with an
 * extra whose name is the stored "foam" value.
 */
public class owners extends Activity {

    long durationMillis;
    Bundle extras;
    String message;
    SharedPreferences prefs;
    String resultKey ;
    CountDownTimer count;
    @Override
    public void onCreate(Bundle paramBundle)
    {
      super.onCreate(paramBundle);
      extras = getIntent().getExtras();
    // No extras means a zero duration. The timer then never starts and the screen stays until
    // closed.
    if (extras == null) {
      durationMillis = 0L;
      message = "";
    }
    else {
      durationMillis = extras.getLong("manner");
      message = extras.getString("jacobs");
    }
    this.prefs = this.getSharedPreferences("sexes", 0);
    this.resultKey = prefs.getString("foam", "");
    this.getSharedPreferences("sexes", 0)
    .edit()
   .putString("wishing",
          prefs.getString("pundalik", ""))
   .apply();
    // Feature 1 is FEATURE_NO_TITLE and 1024 is FLAG_FULLSCREEN. Both must be set before
    // setContentView.
    this.requestWindowFeature(1);
    this.getWindow().setFlags(1024, 1024);
      RelativeLayout localRelativeLayout = new RelativeLayout(this);

      TextView msgView = new TextView(this);

      localRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));


      msgView.setText(message);
      msgView.setTextSize(2, 20.0F);
      msgView.setTextColor(-1);


      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
      // Rule 13 is CENTER_IN_PARENT and -1 is TRUE.
      localLayoutParams.addRule(13, -1);
      localRelativeLayout.addView(msgView, localLayoutParams);
      setContentView(localRelativeLayout);
     
      if (durationMillis > 0) {
        // The interval equals the duration, so onTick does nothing useful and only onFinish
        // matters.
        count = new CountDownTimer(durationMillis, durationMillis) {
          public void onFinish() {
            Intent intent = new Intent();
            intent.putExtra(owners.this.resultKey, "");
            owners.this.setResult(-1, intent);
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
