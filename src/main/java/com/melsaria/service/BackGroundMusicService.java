/*
 * Plays the raw music resource on a loop from the first start command until the service is
 * destroyed.
 */
package com.melsaria.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import kuis.alkitab.indonesia.free.R;

/**
 * Loops the background music while a turn runs, until the service is stopped.
 */
public class BackGroundMusicService extends Service {
    MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One player per service: later start commands restart this player instead of adding a
        // second.
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.music);
            player.setLooping(true);
        }
        player.start();
        // Not sticky, so the system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
