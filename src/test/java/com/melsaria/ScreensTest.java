/*
 * Checks the screens around a match: the interstitial ad shown on leaving a turn and skipped once
 * the remove-ads flag is saved, sharing a result to Twitter and Facebook, and the music service
 * and answer sounds during a turn. Players are driven through Play against a Games state that is
 * reset before each test.
 */
package com.melsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;

import kuis.alkitab.indonesia.free.R;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void reset() {
        Games.reset();
    }

    @Test
    public void leavingDuringTurnShowsTheAdUnlessRemoveAdsWasBought() {
        // Bob only needs to be signed in, so that Ann's challenge has an opponent.
        new Play("bob", "Bob");
        Play ann = new Play("ann", "Ann");
        ann.challenge("bob");
        ann.pickCategory(0);
        ann.game.onBackPressed();
        // Leaving mid-turn starts the ad screen and finishes the game; the leave dialog appears
        // only after the looper runs.
        Intent ad = shadowOf(ann.game).getNextStartedActivity();
        assertEquals(HAInterstitialAdActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ann.game.isFinishing());
        Play.idle(1000);
        assertEquals("You've left this match.", Play.dialog());

        HAInterstitialAdActivity adScreen = Robolectric.buildActivity(HAInterstitialAdActivity.class, ad).setup().get();
        TextView placeholder = (TextView) ((ViewGroup) adScreen.findViewById(android.R.id.content)).getChildAt(0);
        // The placeholder shows the interstitial id that HAConstant returns.
        assertEquals("Ad\nca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", placeholder.getText().toString());
        placeholder.performClick();
        assertTrue(adScreen.isFinishing());

        // The flag is committed before the next screen opens, so it is already in the preferences
        // that screen reads.
        ann.game.getSharedPreferences("purchseadd", Context.MODE_PRIVATE).edit().putBoolean("purchase_add", true).commit();
        Play paid = new Play("ann", "Ann");
        // Cleared so that the null check sees only what this click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        paid.view(R.id.match_layout_home).performClick();
        assertTrue(paid.game.isFinishing());
        assertNull(shadowOf(paid.game).getNextStartedActivity());
    }

    @Test
    public void resultIsSharedOnTwitterAndFacebook() {
        // The screenshot goes to the media store, which the tests' host answers with these streams.
        for (int id = 1; id <= 2; id++) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), new ByteArrayOutputStream());
        }
        Play bob = new Play("bob", "Bob");
        Play ann = new Play("ann", "Ann");
        ann.challenge("bob");
        ann.pickCategory(0);
        ann.playTurn(true, true, true);
        bob.openMatch(1);
        // Bob gets one right after Ann's three, so he loses and the result text is YOU LOSE!.
        bob.playTurn(false, false, true);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        bob.view(R.id.result_twitter_image).performClick();
        Intent twitter = shadowOf(bob.game).getNextStartedActivity();
        assertEquals(TwitterActivity.class.getName(), twitter.getComponent().getClassName());
        assertEquals("YOU LOSE!", twitter.getStringExtra("score"));
        // The screenshot arrives as non-empty bytes under the image extra that TwitterActivity
        // decodes.
        assertTrue(twitter.getByteArrayExtra("image").length > 0);

        TwitterActivity tweet = Robolectric.buildActivity(TwitterActivity.class, twitter).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) tweet.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("YOU LOSE!", ((TextView) layout.getChildAt(0)).getText().toString());
        // Child 2 is the Tweet button. The test host has no Twitter app, so tweet() falls back to
        // the web link, with YOU LOSE! encoded as YOU%20LOSE!.
        layout.getChildAt(2).performClick();
        assertTrue(shadowOf(tweet).getNextStartedActivity().getDataString().startsWith("https://twitter.com/intent/tweet?text=YOU%20LOSE!"));

        ann.openMatch(1);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Ann's Facebook button opens the sharer page.
        ann.view(R.id.fb_image).performClick();
        assertTrue(shadowOf(ann.game).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/sharer/sharer.php"));
    }

    @Test
    public void musicPlaysDuringTurnAndAnswersSound() {
        // Every data source reports a 100000 ms duration, so the players can be prepared and
        // started.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // Sound is switched on through the preference before any screen opens.
        app.getSharedPreferences("sound", Context.MODE_PRIVATE).edit().putBoolean("turnOnOff", true).commit();
        new Play("bob", "Bob");
        Play ann = new Play("ann", "Ann");
        ann.challenge("bob");
        ann.pickCategory(0);
        // mp2 is already playing once the category is picked, and the background music service has
        // been started.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(ann.game.mp2).getState());
        Intent music = shadowOf(app).getNextStartedService();
        assertEquals("com.melsaria.service.BackGroundMusicService", music.getComponent().getClassName());
        ann.answer(true);
        // A single answer plays mp.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(ann.game.mp).getState());
        ann.playTurn(false, false);
        // Once the last answer ends the turn, the same music service is stopped.
        assertEquals(music.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
    }
}
