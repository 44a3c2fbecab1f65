/*
 * Main screen that toggles three spoken announcements on and off: caller name, SMS sender and SMS
 * content. It saves them as booleans in the "SpeakCallerName" preferences and shows each state as
 * an on or off background. onCreate reads each flag (defaulting to on), paints its button and
 * routes clicks to onClick, which flips the flag, commits it and repaints. It also shows ads,
 * opens Setting_Activity, and replaces the Back action with a dialog for rating, more apps,
 * sharing or exiting.
 */
package com.dalvodex.fish.announcer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Main_Activity extends Activity implements View.OnClickListener {

    /**
     * These buttons are static fields, so each onCreate overwrites them with the newest instance's
     * views.
     */
    public static Button menuSetting;
    public static Button btnCall;
    public static Button btnSMScontent;
    public static Button btnSMS;
    public static Button btnVolume;
    public static Button btnRingtone;
    public static Button btnSetting;
    private SharedPreferences sharedPref;
    private TextView tv_RepeatSpeaking;
    private TextView tv_DelayInRepeatSpeaking;
    AlertDialog levelDialog;
    private SharedPreferences.Editor prefEditor;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Create the InterstitialAd and set the adUnitId.
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getResources().getString(R.string.adid));

        // Loading starts at creation so an interstitial may be ready when an SMS toggle calls
        // showads.
        requestNewInterstitial();

        // Find the Banner AdView as defined in the layout
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest banner_adRequest = new AdRequest.Builder().build();
        // A banner load failure is swallowed so the screen still opens.
        try {
            adView.loadAd(banner_adRequest);
        }
        catch(Exception e){

        }

        // get shared preferences
        sharedPref = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);

        menuSetting = (Button) findViewById(R.id.button1);
        btnSMScontent = (Button) findViewById(R.id.btnContentSMS);
        btnCall = (Button) findViewById(R.id.btnCall);
        btnSMS = (Button) findViewById(R.id.btnSMS);

        // set Caller Name speaking title
        tv_RepeatSpeaking = (TextView)findViewById(R.id.textViewRepeat);
        tv_DelayInRepeatSpeaking = (TextView) findViewById(R.id.textViewDelay);

        // TTS Caller Button
        if(sharedPref.getBoolean("call",true)){
            btnCall.setBackgroundResource(R.drawable.on);
        }else{
            btnCall.setBackgroundResource(R.drawable.off);
        }
        //btnSMS
        if(sharedPref.getBoolean("sms",true)){
            btnSMS.setBackgroundResource(R.drawable.on);
        }else{
            btnSMS.setBackgroundResource(R.drawable.off);
        }

        //btnSMScontent
        if(sharedPref.getBoolean("smscontent",true)){
            btnSMScontent.setBackgroundResource(R.drawable.on);
        }else{
            btnSMScontent.setBackgroundResource(R.drawable.off);
        }
            // listen menuSetting
            menuSetting.setOnClickListener(this);
            // All four buttons share this activity's onClick.
            btnCall.setOnClickListener(this);
            btnSMS.setOnClickListener(this);
            btnSMScontent.setOnClickListener(this);
    }

    /**
     * Builds a fresh request per load; it runs at start, when showads finds no ready ad, and after
     * each ad closes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }

    private void showads(){

        //show interstitialAd
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            requestNewInterstitial();
        }

        //listner for interstitialAd
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
    }


    @Override
    public void onBackPressed(){
        // Back never leaves directly; the activity finishes only when Exit is picked in the
        // dialog.
        showOptionsDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btnCall) {
            // TTS of Caller Name
            if(sharedPref.getBoolean("call",true)){
                prefEditor = sharedPref.edit();
                prefEditor.putBoolean("call",false );
                prefEditor.commit();
                btnCall.setBackgroundResource(R.drawable.off);
            }else{
                prefEditor = sharedPref.edit();
                prefEditor.putBoolean("call", true);
                prefEditor.commit();
                btnCall.setBackgroundResource(R.drawable.on);
            }
        }

        if (v.getId() == R.id.btnSMS) {
            // TTS of SMS sender
            if(sharedPref.getBoolean("sms",true)){
                prefEditor = sharedPref.edit();
                prefEditor.putBoolean("sms",false );
                prefEditor.commit();
                btnSMS.setBackgroundResource(R.drawable.off);

            }else{
                prefEditor = sharedPref.edit();
                prefEditor.putBoolean("sms", true);
                prefEditor.commit();
                btnSMS.setBackgroundResource(R.drawable.on);
            }
            // Only the two SMS toggles try to show an interstitial; the caller toggle does not.
            showads();
        }
        if (v.getId() == R.id.btnContentSMS) {
            // TTS of SMS content
            if(sharedPref.getBoolean("smscontent",true)){
                prefEditor = sharedPref.edit();
                prefEditor.putBoolean("smscontent",false );
                prefEditor.commit();
                btnSMScontent.setBackgroundResource(R.drawable.off);
            }else{
                prefEditor = sharedPref.edit();
                prefEditor.putBoolean("smscontent", true);
                prefEditor.commit();
                btnSMScontent.setBackgroundResource(R.drawable.on);
            }
            showads();
        }

        // Opens the settings screen without finishing this one, so Back returns here.
        if (v.getId() == R.id.button1)
        {
            Intent intent = new Intent(this,
                    Setting_Activity.class);
            startActivity(intent);
        }
    }


    /**
     * Item positions decide the action: 0 rates the app, 1 shows more apps, 2 shares and 3 exits.
     */
    protected void showOptionsDialog() {
        final CharSequence[] items= {"Rate me five stars", "More Free Apps", "Share Me", "Exit"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(R.string.app_name);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    final String appPackageName = getPackageName();
                    // The market: scheme is tried first; when no installed app handles it, the
                    // same store page opens as a web address.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
                else if (item == 1) {
                    try {
                        // Same fallback as rating, but for a publisher search instead of this
                        // app's page.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://search?q=pub:Placeholder Publisher")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/search?q=pub:Placeholder Publisher")));
                    }
                }
                else if (item == 2) {
                    // Shares a plain-text store link built from this app's package name, through a
                    // system chooser.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = getPackageName();
                    String shareSub = "Caller Name Announcer";
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+ shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                }
                else if (item == 3) {

                    // Exit finishes this activity only.
                    finish();
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

}
