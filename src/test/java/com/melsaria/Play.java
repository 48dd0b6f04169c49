package com.melsaria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.melsaria.model.HAConstant;

import kuis.alkitab.indonesia.free.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Drives the game screen the way a player does, for the tests. */
class Play {
    final HAMultiplayerGame game;
    /** The question texts that this player was shown, in order. */
    final List<String> questions = new ArrayList<String>();
    static final int[] OPTIONS = {R.id.first_option, R.id.second_option, R.id.third_option, R.id.four_option};

    /** Signs in as this player and opens the screen. */
    Play(String playerId, String name) {
        this(playerId, name, null);
    }

    /** Signs in as this player and opens the screen with this Intent, such as a notification's. */
    Play(String playerId, String name, Intent intent) {
        GoogleApiClient.useLocalPlayer(playerId, name);
        game = Robolectric.buildActivity(HAMultiplayerGame.class, intent).setup().get();
        idle(1000);
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The message of the last dialog shown. */
    static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    View view(int id) {
        return game.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Play Now, then the opponent picker returns these players. */
    void challenge(String... playerIds) {
        idle(1000);
        view(R.id.startMatchButton).performClick();
        Intent picked = new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS,
                new ArrayList<String>(Arrays.asList(playerIds)));
        returnResult(picked);
    }

    /** The menu's Quick match button. */
    void quickMatch() {
        idle(1000);
        ((ViewGroup) view(R.id.start_match_layout)).getChildAt(1).performClick();
        idle(2000);
    }

    /** Check matches, then picks this player's matchNumber-th match in the inbox. */
    void openMatch(int matchNumber) {
        returnResult(new Intent().putExtra(Multiplayer.EXTRA_TURN_BASED_MATCH, match(matchNumber)));
    }

    /** Check matches: this player's matchNumber-th match in the inbox, as this player sees it. */
    TurnBasedMatch match(int matchNumber) {
        idle(1000);
        view(R.id.checkGamesButton).performClick();
        ShadowActivity.IntentForResult inbox = shadowOf(game).peekNextStartedActivityForResult();
        ArrayList<TurnBasedMatch> matches = inbox.intent.getParcelableArrayListExtra(TurnBasedMultiplayer.EXTRA_MATCHES);
        return matches.get(matchNumber - 1);
    }

    void returnResult(Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle(1000);
    }

    /** Taps the category row at this position. */
    void pickCategory(int position) {
        ((ListView) view(R.id.category_listview)).getChildAt(position).performClick();
        idle(1500);
    }

    /** Answers the question on screen, rightly or wrongly. */
    void answer(boolean right) {
        HAConstant constant = (HAConstant) game.getApplicationContext();
        idle(1000);
        questions.add(constant.getQuestion());
        String wanted = constant.getQuestionType().equals("4") ? "False" : constant.getFirstOption();
        for (int id : OPTIONS) {
            if (view(id).getVisibility() == View.VISIBLE && text(id).equals(wanted) == right) {
                view(id).performClick();
                break;
            }
        }
        idle(1100);
    }

    /** Answers every question of the turn, each rightly or wrongly as the pattern says. */
    void playTurn(boolean... rightAnswers) {
        for (boolean right : rightAnswers) {
            answer(right);
        }
        idle(1000);
    }
}
