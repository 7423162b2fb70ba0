/*
 * Shows a launcher screen with three buttons. One opens GameServicesActivity in this app; the
 * other two try to open activities in two other installed packages and do nothing when those are
 * absent.
 */
package com.ms.sample;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sims.yamadumischool.R;

public class MSMainActivity extends Activity {
	/**
	 * Static reference overwritten by each new instance; startGameServices uses it as the Intent
	 * context, so it points at the most recently created screen.
	 */
	public static	MSMainActivity activity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msmain);
		activity = this;
		
		
		Button button1  = findViewById(R.id.game_services);
		button1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {								
				startGameServices();
			}
		});
		Button button2  = findViewById(R.id.adlantis);
		button2.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {								
				startAdLantis();
			}
		});	
		Button button3  = findViewById(R.id.imobile);
		button3.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {								
				startiMobile();
			}
		});	
	}
		
	void startGameServices(){
		Intent intent = new Intent(activity, GameServicesActivity.class);
		startActivity(intent);		
	}
	void startAdLantis(){
		// Returns null when the com.ms.adlantis package is not installed; nothing is started then.
		Intent intent = getPackageManager().getLaunchIntentForPackage("com.ms.adlantis");
		if(intent != null){
			startActivity(intent);
		}
	}
	
	void startiMobile(){
		Intent intent = new Intent();
		// Names the target class explicitly inside another package. Unless that app is installed and
		// exposes this activity, nothing is started.
		intent.setClassName("com.ms.imobile","com.ms.sample.iMobileActivity");
		// Swallowing ActivityNotFoundException keeps a click on this button from crashing the app.
		try{
			startActivity(intent);
		}catch(ActivityNotFoundException e){
		}
	}
}
