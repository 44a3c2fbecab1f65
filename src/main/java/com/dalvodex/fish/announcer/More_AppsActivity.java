/*
 * Presents a screen of nine image buttons that open store details pages for other apps, plus a
 * rate button for this app and an exit button. onCreate starts loading an interstitial ad, binds
 * the layout, wires the listeners and starts a looping pulse animation on every image button. The
 * image buttons share one click handler that picks the store page by view id. Both exit and back
 * start Setting_Activity, try to show the interstitial through showads, then finish this screen.
 */
package com.dalvodex.fish.announcer;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Silences lint's API-level warnings for the whole class; it changes nothing at run time, so a
 * call newer than the device's API level would still fail there.
 */
@SuppressLint("NewApi")
public class More_AppsActivity extends Activity implements View.OnClickListener {
	/**
	 * The nine store buttons; each is bound in onCreate, shares this activity as its click
	 * listener and gets one pulsing animator in animateAds.
	 */
	ImageButton button, button2, button3, button4, button5;
	ImageButton button6, button7, button8, button9;
	/**
	 * Reused by the exit listener and onBackPressed, each time replaced by a fresh intent for
	 * Setting_Activity.
	 */
	public Intent i;
	/**
	 * The single interstitial: created and loading from onCreate, then shown or reloaded by
	 * showads.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Static, so it is shared by every instance; onCreate writes it and the rate listener reads it
	 * when clicked.
	 */
	public static String package_name;
	 Button exit,rateme;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loading starts before the layout is set, giving the ad the whole visit to load; showads
		// displays it only if loading has finished by then.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(this.getResources().getString(R.string.adid));
		requestNewInterstitial();

		setContentView(R.layout.more_apps_dialog);

		// Each lookup needs the id to exist in more_apps_dialog, otherwise the field is null and
		// the setOnClickListener call below throws.
		button = (ImageButton) findViewById(R.id.retro_cam);
		button2 = (ImageButton) findViewById(R.id.baloonshoot);
		button3 = (ImageButton) findViewById(R.id.callername);
		button4 = (ImageButton) findViewById(R.id.smsblocker);
		button5 = (ImageButton) findViewById(R.id.flashoncall);
		button6 = (ImageButton) findViewById(R.id.fruitshoot);
		button7 = (ImageButton) findViewById(R.id.blurphoto);
		button8 = (ImageButton) findViewById(R.id.catcheggs);
		button9 = (ImageButton) findViewById(R.id.bloodpressure);
		button.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);
		button6.setOnClickListener(this);
		button7.setOnClickListener(this);
		button8.setOnClickListener(this);
		button9.setOnClickListener(this);

		// Must follow the lookups, because each animator binds to the button field's value at the
		// moment it is built.
		animateAds();
		
		// Set once per onCreate; the rate listener reads it only when clicked, which is after this
		// assignment.
		package_name = getApplicationContext().getPackageName();
		exit = (Button) findViewById(R.id.exit);
		rateme=(Button)findViewById(R.id.rate);
		rateme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The market: URI is handled by an installed store app; if none is present,
				// startActivity throws ActivityNotFoundException and the catch opens the http
				// details page with the same id query instead.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + package_name)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ package_name)));
				}
			}
		});
		
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The settings screen is started first, then showads shows the ad if it has
				// loaded, and finish drops this screen from the back stack so returning does not
				// land here again.
				i = new Intent(More_AppsActivity.this, Setting_Activity.class);
				startActivity(i);
				showads();
				finish();
			}
		});

	}

	/**
	 * Builds a default request and loads it into the one interstitial; called from onCreate, from
	 * showads when no ad is ready, and again after an ad is closed, so an ad is normally loading
	 * or ready.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitialAd.loadAd(adRequest);

	}

	/**
	 * Shows the ad only when loading has finished; otherwise it starts another load instead of
	 * waiting. The close listener is attached on every call, replacing any earlier one, and
	 * reloads once the user dismisses the ad.
	 */
	private void showads() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			requestNewInterstitial();
		}
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
	}

	/**
	 * Builds one animator per button that scales both axes from the current value to 1.2 over 750
	 * ms. With a single target value the start comes from the view's present scale, 1.0 for an
	 * unscaled button, so each button pulses between 1.0 and 1.2, one grow-and-shrink taking 1500
	 * ms.
	 */
	public void animateAds() {
		ObjectAnimator photo1 = ObjectAnimator.ofPropertyValuesHolder(button,
				PropertyValuesHolder.ofFloat("scaleX", 1.2f),
				PropertyValuesHolder.ofFloat("scaleY", 1.2f));
		photo1.setDuration(750);

		ObjectAnimator photo2 = ObjectAnimator.ofPropertyValuesHolder(button2,
				PropertyValuesHolder.ofFloat("scaleX", 1.2f),
				PropertyValuesHolder.ofFloat("scaleY", 1.2f));
		photo2.setDuration(750);

		ObjectAnimator photo3 = ObjectAnimator.ofPropertyValuesHolder(button3,
				PropertyValuesHolder.ofFloat("scaleX", 1.2f),
				PropertyValuesHolder.ofFloat("scaleY", 1.2f));
		photo3.setDuration(750);

		ObjectAnimator photo4 = ObjectAnimator.ofPropertyValuesHolder(button4,
				PropertyValuesHolder.ofFloat("scaleX", 1.2f),
				PropertyValuesHolder.ofFloat("scaleY", 1.2f));
		photo4.setDuration(750);

		ObjectAnimator photo5 = ObjectAnimator.ofPropertyValuesHolder(button5,
				PropertyValuesHolder.ofFloat("scaleX", 1.2f),
				PropertyValuesHolder.ofFloat("scaleY", 1.2f));
		photo5.setDuration(750);

		ObjectAnimator photo6 = ObjectAnimator.ofPropertyValuesHolder(button6,
				PropertyValuesHolder.ofFloat("scaleX", 1.2f),
				PropertyValuesHolder.ofFloat("scaleY", 1.2f));
		photo6.setDuration(750);

		ObjectAnimator photo7 = ObjectAnimator.ofPropertyValuesHolder(button7,
				PropertyValuesHolder.ofFloat("scaleX", 1.2f),
				PropertyValuesHolder.ofFloat("scaleY", 1.2f));
		photo7.setDuration(750);

		ObjectAnimator photo8 = ObjectAnimator.ofPropertyValuesHolder(button8,
				PropertyValuesHolder.ofFloat("scaleX", 1.2f),
				PropertyValuesHolder.ofFloat("scaleY", 1.2f));
		photo8.setDuration(750);

		ObjectAnimator photo9 = ObjectAnimator.ofPropertyValuesHolder(button9,
				PropertyValuesHolder.ofFloat("scaleX", 1.2f),
				PropertyValuesHolder.ofFloat("scaleY", 1.2f));
		photo9.setDuration(750);

		// INFINITE keeps the animators running while the activity lives; REVERSE plays every other
		// repeat backwards, shrinking the button back instead of snapping it to its start size.
		photo1.setRepeatCount(ObjectAnimator.INFINITE);
		photo1.setRepeatMode(ObjectAnimator.REVERSE);

		photo2.setRepeatCount(ObjectAnimator.INFINITE);
		photo2.setRepeatMode(ObjectAnimator.REVERSE);

		photo3.setRepeatCount(ObjectAnimator.INFINITE);
		photo3.setRepeatMode(ObjectAnimator.REVERSE);

		photo4.setRepeatCount(ObjectAnimator.INFINITE);
		photo4.setRepeatMode(ObjectAnimator.REVERSE);

		photo5.setRepeatCount(ObjectAnimator.INFINITE);
		photo5.setRepeatMode(ObjectAnimator.REVERSE);

		photo6.setRepeatCount(ObjectAnimator.INFINITE);
		photo6.setRepeatMode(ObjectAnimator.REVERSE);

		photo7.setRepeatCount(ObjectAnimator.INFINITE);
		photo7.setRepeatMode(ObjectAnimator.REVERSE);

		photo8.setRepeatCount(ObjectAnimator.INFINITE);
		photo8.setRepeatMode(ObjectAnimator.REVERSE);

		photo9.setRepeatCount(ObjectAnimator.INFINITE);
		photo9.setRepeatMode(ObjectAnimator.REVERSE);

		// All nine start in the same pass, so the buttons pulse roughly in step.
		photo1.start();
		photo2.start();
		photo3.start();
		photo4.start();
		photo5.start();
		photo6.start();
		photo7.start();
		photo8.start();
		photo9.start();
	}

	@Override
	public void onClick(View v) {
		// Each case opens a store details page through a market: URI. A view id not listed here
		// matches no case and nothing is started. With no store app installed, the same page is
		// opened over http, as the rate button does.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			switch (v.getId()) {
			// Case labels need R.id fields to be compile-time constants, which holds in an
			// application module but not in a library module.
			case R.id.retro_cam:
				intent.setData(Uri
						.parse("market://details?id=com.example.vendor.blocker.on.call.and.sms.free"));
				startActivity(intent);
				break;

			case R.id.baloonshoot:
				intent.setData(Uri
						.parse("market://details?id=com.example.vendor.callernameannouncer"));
				startActivity(intent);
				break;

			case R.id.callername:
				intent.setData(Uri
						.parse("market://details?id=com.example.vendor.voicechangerfemaleeffects"));
				startActivity(intent);
				break;

			case R.id.smsblocker:
				intent.setData(Uri
						.parse("market://details?id=com.example.vendor.flash.alerts.on.call.sms"));
				startActivity(intent);
				break;

			case R.id.flashoncall:
				intent.setData(Uri
						.parse("market://details?id=com.example.vendor.voicechanger.shemaleeffects"));
				startActivity(intent);
				break;

			case R.id.fruitshoot:
				intent.setData(Uri
						.parse("market://details?id=com.example.vendor.finger.print.age.finder.prank"));
				startActivity(intent);
				break;

			case R.id.blurphoto:
				intent.setData(Uri
						.parse("market://details?id=com.example.vendor.flash.light.onoff.claping"));
				startActivity(intent);
				break;
			case R.id.catcheggs:
				intent.setData(Uri
						.parse("market://details?id=com.example.vendor.multi.ages.effects.and.multi.voice.changer"));
				startActivity(intent);
				break;

			case R.id.bloodpressure:
				intent.setData(Uri
						.parse("market://details?id=com.example.vnd.available.wifi.password.hacker"));
				startActivity(intent);
				break;

			}
		} catch (ActivityNotFoundException anfe) {
			// The matched case set the intent's data before startActivity threw, so its id query
			// parameter rebuilds the http details page for the same package: a market URI ending
			// in ?id=x gives the http page with id=x.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ intent.getData().getQueryParameter("id"))));
		}

	}

	/**
	 * Back does what the exit button does, so leaving this screen returns to a new
	 * Setting_Activity, since Setting_Activity finishes itself when it opens this one.
	 */
	@Override
	public void onBackPressed() {
		i = new Intent(More_AppsActivity.this, Setting_Activity.class);
		startActivity(i);
		showads();
		finish();
	}
}
