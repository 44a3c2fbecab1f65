/*
 * Lets the user pick the pause between spoken announcements and how many times the caller name is
 * repeated, storing each choice in the "SpeakCallerName" preferences that the alarm receiver
 * reads. It also shows banner and interstitial ads. onCreate loads the ads and wires the two
 * labels and the OK button to onClick, which opens one of two single-choice dialogs. Each dialog
 * writes the chosen list index plus a derived value, then closes itself through the shared
 * levelDialog field. Leaving by OK or Back first tries to show an interstitial.
 */
package com.dalvodex.fish.announcer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Delay_Activity extends Activity implements View.OnClickListener {

    Button btnOK;
    private SharedPreferences sharedPref;
    private TextView tv_RepeatSpeaking;
    private TextView tv_DelayInRepeatSpeaking;
    AlertDialog levelDialog;
    private SharedPreferences.Editor prefEditor;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay);

        // Create the InterstitialAd and set the adUnitId.
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getResources().getString(R.string.adid));

        // The first interstitial load starts at creation, so one may be ready by the time showads
        // runs on OK or Back.
        requestNewInterstitial();

        // Find the Banner AdView as defined in the layout
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest banner_adRequest = new AdRequest.Builder().build();
        // Any exception from loading the banner is swallowed, so a failed ad leaves the slot empty
        // instead of stopping the screen from opening.
        try {
            adView.loadAd(banner_adRequest);
        }
        catch(Exception e){

        }

        // Find the Banner AdView as defined in the layout
        AdView adView2 = (AdView) findViewById(R.id.adView2);
        AdRequest banner_adRequest2 = new AdRequest.Builder().build();

        // Same handling for the second banner, which gets its own request.
        try {
            adView2.loadAd(banner_adRequest2);
        }
        catch(Exception e){

        }


        btnOK = (Button) findViewById(R.id.button1);

        // get shared preferences
        sharedPref = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);

        // set repeat speaking title
        tv_RepeatSpeaking = (TextView)findViewById(R.id.textViewRepeat);
        tv_DelayInRepeatSpeaking = (TextView) findViewById(R.id.textViewDelay);
        // Tapping either label opens its dialog; the labels and the OK button all share this
        // activity's onClick.
        tv_RepeatSpeaking.setOnClickListener(this);
        tv_DelayInRepeatSpeaking.setOnClickListener(this);
        btnOK.setOnClickListener(this);
    }

    private  void DelaySpeakingOption()
    {
        // The list position doubles as the stored option: position n becomes n seconds, e.g.
        // position 3 stores 3000 ms.
        final CharSequence[] items = {" No delay " ," 1 second "," 2 seconds "," 3 seconds "," 4 seconds "};

        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delay between announcements");
        // The stored index preselects the current choice, falling back to 0 (no delay) when
        // nothing has been saved yet.
        builder.setSingleChoiceItems(items, sharedPref.getInt("DelaySpeakingOption", 0), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                switch(item)
                {
                    case 0:
                        // The index, used to preselect next time, and the millisecond value are
                        // written in one commit so they stay in step.
                        prefEditor = sharedPref.edit();
                        prefEditor.putInt("DelaySpeakingOption", item);
                        prefEditor.putInt("DelayInMilliSeconds", 0);
                        prefEditor.commit();
                        break;
                    case 1:
                        prefEditor = sharedPref.edit();
                        prefEditor.putInt("DelaySpeakingOption", item);
                        prefEditor.putInt("DelayInMilliSeconds", 1000);
                        prefEditor.commit();
                        break;
                    case 2:
                        prefEditor = sharedPref.edit();
                        prefEditor.putInt("DelaySpeakingOption", item);
                        prefEditor.putInt("DelayInMilliSeconds", 2000);
                        prefEditor.commit();
                        break;
                    case 3:
                        prefEditor = sharedPref.edit();
                        prefEditor.putInt("DelaySpeakingOption", item);
                        prefEditor.putInt("DelayInMilliSeconds", 3000);
                        prefEditor.commit();
                        break;
                    case 4:
                        prefEditor = sharedPref.edit();
                        prefEditor.putInt("DelaySpeakingOption", item);
                        prefEditor.putInt("DelayInMilliSeconds", 4000);
                        prefEditor.commit();
                        break;
                }
                // levelDialog is assigned below before show(), so it is set by the time a choice
                // can be tapped; the dialog closes on the first pick.
                levelDialog.dismiss();
            }
        });
        levelDialog = builder.create();
        levelDialog.show();
    }

    private  void RepeatSpeakingOption()
    {
        // Position 0 means continuous announcing and is stored as a count of 100; positions 1 to 6
        // store that same number as the count.
        final CharSequence[] items = {" Continuously Announce "," 1 "," 2 "," 3 "," 4 "," 5 ", " 6 "};

        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Repeat In Caller Name");
        builder.setSingleChoiceItems(items, sharedPref.getInt("RepeatSpeakingOption", 0), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                switch(item)
                {
                    case 0:
                        prefEditor = sharedPref.edit();
                        prefEditor.putInt("RepeatSpeakingOption", item);
                        // 100 matches the default Alarm_Receiver uses when no count is saved. The
                        // receiver keeps restarting speech while its counter is at most this
                        // value.
                        prefEditor.putInt("RepeatSpeakCount", 100);
                        prefEditor.commit();
                        break;
                    case 1:
                        prefEditor = sharedPref.edit();
                        prefEditor.putInt("RepeatSpeakingOption", item);
                        prefEditor.putInt("RepeatSpeakCount", 1);
                        prefEditor.commit();
                        break;
                    case 2:
                        prefEditor = sharedPref.edit();
                        prefEditor.putInt("RepeatSpeakingOption", item);
                        prefEditor.putInt("RepeatSpeakCount", 2);
                        prefEditor.commit();
                        break;
                    case 3:
                        prefEditor = sharedPref.edit();
                        prefEditor.putInt("RepeatSpeakingOption", item);
                        prefEditor.putInt("RepeatSpeakCount", 3);
                        prefEditor.commit();
                        break;
                    case 4:
                        prefEditor = sharedPref.edit();
                        prefEditor.putInt("RepeatSpeakingOption", item);
                        prefEditor.putInt("RepeatSpeakCount", 4);
                        prefEditor.commit();
                        break;
                    case 5:
                        prefEditor = sharedPref.edit();
                        prefEditor.putInt("RepeatSpeakingOption", item);
                        prefEditor.putInt("RepeatSpeakCount", 5);
                        prefEditor.commit();
                        break;
                    case 6:
                        prefEditor = sharedPref.edit();
                        prefEditor.putInt("RepeatSpeakingOption", item);
                        prefEditor.putInt("RepeatSpeakCount", 6);
                        prefEditor.commit();
                        break;
                }
                levelDialog.dismiss();
            }
        });
        levelDialog = builder.create();
        levelDialog.show();
    }

    /**
     * Builds a fresh request each time. The interstitial is reloaded at start, whenever showads
     * finds none ready, and after each ad is closed.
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
        // The ad is shown before the default back handling finishes the activity.
        showads();
        super.onBackPressed();
    }


    @Override
    public void onClick(View v)
    {
        // These are three independent checks; a click matches at most one id.
        if (v.getId() == R.id.textViewRepeat) {
            RepeatSpeakingOption();
        }
        if (v.getId() == R.id.textViewDelay) {
            DelaySpeakingOption();
        }
        if ((v.getId() == R.id.button1) ){
            // OK only closes the screen, because the choices were already committed when picked.
            showads();
            finish();
        }

    }

}
