/*
 * Serves as the settings hub: it shows a banner ad, holds an interstitial, and routes button
 * clicks to Delay_Activity, Edit_Preferences, Volume_Control, the system text-to-speech settings
 * and More_AppsActivity. Three of its buttons are stored in Main_Activity's static fields; a click
 * switches a button to its pressed drawable and onResume restores the normal icons on return.
 */
package com.dalvodex.fish.announcer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Setting_Activity extends Activity implements View.OnClickListener {

	Button morebtn,sharemorebtn;

	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		 interstitialAd = new InterstitialAd(this);

         // Set the adUnitId (defined in values/strings.xml)
         interstitialAd.setAdUnitId(this.getResources().getString(R.string.adid));

         // Start loading the ad now so that it is ready when it is shown.
         requestNewInterstitial();
		
		// Any exception from the banner load, including one from a null adView if the layout lacks
		// that id, is swallowed so the screen still opens without a banner.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest banner_adRequest=new AdRequest.Builder().build();
		try
		{ adView.loadAd(banner_adRequest); }
		catch(Exception e) { }

		sharemorebtn = (Button) findViewById(R.id.sharmorebtn);

		// These static fields hold the views of the most recently created Setting_Activity;
		// onClick and onResume reach these buttons only through them.
		Main_Activity.btnRingtone = (Button) findViewById(R.id.btnRingtone);
		Main_Activity.btnSetting = (Button) findViewById(R.id.btnSetting);
		Main_Activity.btnVolume = (Button) findViewById(R.id.btnVolume);

		morebtn=(Button)findViewById(R.id.morbtn);
		
		sharemorebtn.setOnClickListener(this);
		morebtn.setOnClickListener(this);
		Main_Activity.btnRingtone.setOnClickListener(this);
		Main_Activity.btnVolume.setOnClickListener(this);
		Main_Activity.btnSetting.setOnClickListener(this);
	}

	 private void requestNewInterstitial() {
	        AdRequest adRequest = new AdRequest.Builder()
	                        .build();

	        interstitialAd.loadAd(adRequest);
	        
	    }
	 
	 /**
	  * Shows the interstitial only if loaded, else starts a new load; the close listener attached
	  * on each call reloads after dismissal.
	  */
	 private void showads()
	    {
	    	if (interstitialAd != null && interstitialAd.isLoaded()) { 
             
			    interstitialAd.show();

	     }
		 else
		 {

		        	requestNewInterstitial();

		 }
		 
	        interstitialAd.setAdListener(new AdListener() {
	            @Override
	            public void onAdClosed() {
	            	requestNewInterstitial();
	            }
	        } );
	     
	    }
	 
	/**
	 * Each test is separate, but a view has one id, so at most one branch runs per click.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.sharmorebtn) {
			Intent intent = new Intent(this, Delay_Activity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.btnRingtone) {
			Main_Activity.btnRingtone
					.setBackgroundResource(R.drawable.pressed_music);
			startActivity(new Intent(this, Edit_Preferences.class));
		}
		if (v.getId() == R.id.btnVolume) {
			Main_Activity.btnVolume
					.setBackgroundResource(R.drawable.pressed_sound);

			startActivity(new Intent(this, Volume_Control.class));
		}
		
		// This screen finishes when More_AppsActivity opens; More_AppsActivity starts a fresh
		// Setting_Activity on exit or back.
		if(v.getId()==R.id.morbtn)
		{
			
			startActivity(new Intent(this, More_AppsActivity.class));
			
			finish();
	
		}

		if (v.getId() == R.id.btnSetting) {
			Main_Activity.btnSetting
					.setBackgroundResource(R.drawable.pressed_settinges);
			Intent intent = new Intent();
			// If no activity on the device handles this action, startActivity throws
			// ActivityNotFoundException, which this method does not catch.
			intent.setAction("com.android.settings.TTS_SETTINGS");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Undoes the pressed drawables set in onClick once the user returns from the opened
		// screen.
		Main_Activity.btnRingtone.setBackgroundResource(R.drawable.musicicon);
		Main_Activity.btnVolume.setBackgroundResource(R.drawable.soundicon);
		Main_Activity.btnSetting.setBackgroundResource(R.drawable.settinges);
	}



	@Override
	public void onBackPressed() {
		
		// The ad attempt comes before super.onBackPressed, which finishes this activity.
		showads();
		super.onBackPressed();
	}

}
