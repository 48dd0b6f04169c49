/*
 * Starts the background music service with Robolectric's media player and checks that the music
 * plays on a loop while the service runs and that the player is gone after destroy.
 */
package com.melsaria.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BackGroundMusicServiceTest {

    @Test
    public void musicLoopsUntilTheServiceStops() {
        // Robolectric's media player needs media info for a source before it can prepare; this
        // gives every source a length of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ServiceController<BackGroundMusicService> service =
                Robolectric.buildService(BackGroundMusicService.class).create().startCommand(0, 1);
        assertTrue(service.get().player.isLooping());
        assertTrue(service.get().player.isPlaying());
        service.destroy();
        // The service is expected to clear its player field on destroy, not just stop it.
        assertNull(service.get().player);
    }
}
