package com.dalvodex.fish.announcer;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.SeekBar;

/**
 * Volume screen of the settings hub: one SeekBar each for the ring, notification, alarm and media
 * streams (the announcements are spoken on the media stream). Each starts at its stream's volume,
 * and moving it sets that volume.
 */
public class Volume_Control extends Activity {

    private AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        showVolume(R.id.seekRing, AudioManager.STREAM_RING);
        showVolume(R.id.seekNotification, AudioManager.STREAM_NOTIFICATION);
        showVolume(R.id.seekAlarm, AudioManager.STREAM_ALARM);
        showVolume(R.id.seekMusic, AudioManager.STREAM_MUSIC);
    }

    private void showVolume(int seekBarId, final int stream) {
        SeekBar seekBar = (SeekBar) findViewById(seekBarId);
        seekBar.setMax(audioManager.getStreamMaxVolume(stream));
        seekBar.setProgress(audioManager.getStreamVolume(stream));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(stream, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
