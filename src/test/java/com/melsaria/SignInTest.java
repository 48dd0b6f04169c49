/*
 * Checks sign-in as a player sees it, using Robolectric and the in-memory Games classes. A
 * signed-in player gets the greeting and the match menu. A signed-out player is sent to the
 * sign-in screen: a cancelled result ends in an apology dialog, and an OK result connects and
 * greets. Each of the two sign-out controls signs out, drops every connection and finishes the
 * activity. The reset before each test clears the process-wide player and connection state that
 * these checks depend on.
 */
package com.melsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import kuis.alkitab.indonesia.free.R;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void reset() {
        // That state is static for the whole process, so without this a player signed out in one
        // test would still be signed out in the next.
        Games.reset();
    }

    @Test
    public void signedInPlayerSeesTheMenu() {
        Play ann = new Play("ann", "Ann");
        assertEquals("Hi Ann", ann.text(R.id.name_field));
        // The start, check and sign-out rows of the menu are the ones a connected player must see.
        for (int id : new int[]{R.id.start_match_layout, R.id.check_match_layout, R.id.sign_out_match_layout}) {
            assertEquals(View.VISIBLE, ann.view(id).getVisibility());
        }
    }

    /** Signed out, the sign-in screen opens; a result that is not OK apologises, an OK one connects. */
    @Test
    public void failedConnectionGoesThroughTheSignInScreen() {
        Games.signOut(null);
        HAMultiplayerGame cancelled = Robolectric.buildActivity(HAMultiplayerGame.class).setup().get();
        // Connection results are posted to the main looper rather than delivered inside connect,
        // so the sign-in request exists only after idling.
        Play.idle(1000);
        ShadowActivity.IntentForResult signIn = shadowOf(cancelled).getNextStartedActivityForResult();
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, signIn.intent.getAction());
        shadowOf(cancelled).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Sorry, there seems to be a problem. Please try again later.", Play.dialog());

        HAMultiplayerGame signedIn = Robolectric.buildActivity(HAMultiplayerGame.class).setup().get();
        Play.idle(1000);
        signIn = shadowOf(signedIn).getNextStartedActivityForResult();
        // The local player is still null from signOut, so this must come before the OK result for
        // the connect that follows to sign in Ann instead of failing again.
        GoogleApiClient.useLocalPlayer("ann", "Ann");
        shadowOf(signedIn).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        Play.idle(1000);
        assertEquals("Hi Ann", ((TextView) signedIn.findViewById(R.id.name_field)).getText().toString());
    }

    @Test
    public void bothSignOutControlsSignOutAndClose() {
        // A fresh Play for each control, because a click finishes its activity and disconnects its
        // client.
        for (int control : new int[]{R.id.sign_out_button, R.id.sign_out_match_layout}) {
            Play ann = new Play("ann", "Ann");
            ann.view(control).performClick();
            assertNull(GoogleApiClient.localPlayer);
            assertTrue(GoogleApiClient.connected.isEmpty());
            assertTrue(ann.game.isFinishing());
        }
    }
}
