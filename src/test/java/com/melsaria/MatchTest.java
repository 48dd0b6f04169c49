/*
 * Plays whole turn-based matches between two signed-in players, Ann and Bob, on the real game
 * screen through Play. It checks what each side sees (result texts, score labels, toasts and
 * dialogs) along with the leaderboard scores, achievements and preferences that get recorded. Both
 * players share one Games state, so a turn Ann sends is what Bob's screen later opens.
 */
package com.melsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Multiplayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import kuis.alkitab.indonesia.free.R;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    Play bob, ann;

    @Before
    public void signIn() {
        // Games keeps matches and scores between tests, so reset empties them before both players
        // sign in.
        Games.reset();
        bob = new Play("bob", "Bob");
        ann = new Play("ann", "Ann");
    }

    /** Ann challenges Bob and takes her turn in the first (timer) category. */
    void annPlays(boolean... rightAnswers) {
        ann.challenge("bob");
        ann.pickCategory(0);
        ann.playTurn(rightAnswers);
    }

    @Test
    public void challengedOpponentReplaysTheTurnAndWins() {
        ann.challenge("bob");
        assertTrue(ShadowToast.showedToast("An invitation has arrived from Ann"));
        assertEquals(View.VISIBLE, ann.view(R.id.category_screen).getVisibility());
        assertEquals(3, ((ListView) ann.view(R.id.category_listview)).getChildCount());
        ann.pickCategory(0);
        assertEquals(View.VISIBLE, ann.view(R.id.donut_progress).getVisibility());
        ann.playTurn(true, false, true);
        // Three distinct texts mean no question repeats within a turn.
        assertEquals(3, new HashSet<String>(ann.questions).size());
        assertEquals("NOW ITS OPPONENT'S TURN!", ann.text(R.id.result_text));
        assertEquals("You scored : 15 points", ann.text(R.id.first_player_points));
        assertTrue(ShadowToast.showedToast("A match was updated."));
        // Scores are keyed as the player id, a slash and the leaderboard id. Ann's 15 reaches her
        // category board as soon as her turn is sent.
        assertEquals(15L, (long) Games.Leaderboards.scores.get("ann/LEADERBOARD_TOKOH"));
        assertEquals(15, ann.game.getSharedPreferences("score_online", Context.MODE_PRIVATE).getInt("Quiz_Categories_Online1", 0));
        assertEquals(50, ann.game.getSharedPreferences("score_online", Context.MODE_PRIVATE).getInt("Quiz_Categories_Progress_Online1", 0));

        // Bob opens the match from his inbox and gets the same questions, as the next assert
        // shows, so both players face one question list.
        bob.openMatch(1);
        bob.playTurn(true, true, true);
        assertEquals(ann.questions, bob.questions);
        assertEquals("YOU WON!", bob.text(R.id.result_text));
        assertEquals("You scored : 30 points", bob.text(R.id.second_player_points));
        assertEquals("Ann scored : 15 points", bob.text(R.id.first_player_points));
        // Only the winner gets 1 on this board and the first-win achievement; Ann's entry stays
        // empty below.
        assertEquals(1L, (long) Games.Leaderboards.scores.get("bob/LEADERBOARD_ID_PLACEHOLDER"));
        assertTrue(Games.Achievements.unlocked("bob").contains("ACHIEVEMENT_FIRST_WIN"));

        // On reopening, the score labels follow the viewer, so first_player_points now names Bob.
        ann.openMatch(1);
        assertEquals("YOU LOSE!", ann.text(R.id.result_text));
        assertEquals("Bob scored : 30 points", ann.text(R.id.first_player_points));
        assertEquals("You scored : 15 points", ann.text(R.id.second_player_points));
        assertEquals(null, Games.Leaderboards.scores.get("ann/LEADERBOARD_ID_PLACEHOLDER"));
    }

    @Test
    public void quickMatchJoinsTheWaitingMatch() {
        // A quick match with no one waiting leaves Ann's match open for an automatch partner.
        ann.quickMatch();
        ann.pickCategory(1);
        ann.playTurn(true, true, true);
        ann.openMatch(1);
        assertEquals("We're still waiting for an automatch partner.", Play.dialog());

        // Bob's quick match joins Ann's waiting match and goes straight to her questions, with no
        // category pick.
        bob.quickMatch();
        bob.playTurn(false, false, false);
        assertEquals(ann.questions, bob.questions);
        assertEquals("YOU LOSE!", bob.text(R.id.result_text));
    }

    @Test
    public void reopenedMatchesShowEachPlayersResult() {
        annPlays(true, true, true);
        ann.openMatch(1);
        // Reopening while the opponent's turn is pending shows a dialog instead of the game.
        assertEquals("It's not your turn.", Play.dialog());
        bob.openMatch(1);
        bob.playTurn(false, false, false);

        ann.openMatch(1);
        assertEquals("YOU WON!", ann.text(R.id.result_text));
        assertEquals("Bob Scored : 0 points", ann.text(R.id.first_player_points));
        assertEquals(1L, (long) Games.Leaderboards.scores.get("ann/LEADERBOARD_ID_PLACEHOLDER"));

        // Each player backs out of the result before reopening the match from the inbox.
        bob.game.onBackPressed();
        bob.openMatch(1);
        // Each result path has its own wording, and these asserts pin it letter for letter.
        assertEquals("YOU LOOSE!", bob.text(R.id.result_text));
        assertEquals("You scored : 0 points", bob.text(R.id.first_player_points));
        assertEquals("Ann scored : 30 points", bob.text(R.id.second_player_points));
        ann.game.onBackPressed();
        ann.openMatch(1);
        assertEquals("YOU WON!", ann.text(R.id.result_text));
        assertEquals("You scored : 30 points", ann.text(R.id.second_player_points));
    }

    @Test
    public void rematchAndNewMatchFromTheResult() {
        annPlays(false, false, false);
        bob.openMatch(1);
        bob.playTurn(true, false, false);
        ann.openMatch(1);
        // A loser whose score is below 0 still loses to a winner at 0.
        assertEquals("YOU LOSE!", ann.text(R.id.result_text));

        // Rematch asks for confirmation. After the positive button, a second match exists and Ann
        // is back at the category choice with Bob invited again.
        ann.view(R.id.rematch).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Play.idle(1000);
        assertEquals(2, Games.TurnBasedMultiplayer.matches.size());
        assertEquals(View.VISIBLE, ann.view(R.id.category_screen).getVisibility());
        assertTrue(ShadowToast.showedToast("An invitation has arrived from Ann"));

        // New match starts the opponent picker, which shows up as its intent action.
        bob.view(R.id.new_match).performClick();
        assertEquals("com.google.android.gms.games.SELECT_OPPONENTS",
                shadowOf(bob.game).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void cancelingCreditsTheOpponentAWin() {
        annPlays(true, false, false);
        // Cancelling after her own turn ends the match for both players: Bob gets the win on the
        // board, and Ann later sees a tie at 0.
        ann.game.onCancelClicked();
        Play.idle(1000);
        assertEquals("This match is canceled.  All other players will have their game ended.", Play.dialog());
        assertEquals(1L, (long) Games.Leaderboards.scores.get("bob/LEADERBOARD_ID_PLACEHOLDER"));

        ann.game.onBackPressed();
        ann.openMatch(1);
        assertEquals("You scored : 0 points", ann.text(R.id.second_player_points));
        assertEquals("Ann scored : 0 points", ann.text(R.id.first_player_points));
        assertEquals("MATCH TIE!", ann.text(R.id.result_text));
    }

    @Test
    public void actionOnAnEndedMatchShowsTheServiceMessage() {
        annPlays(true, true, true);
        bob.openMatch(1);
        // Bob answers two of three, then Ann cancels, so his third answer ends a turn on a match
        // that has already ended.
        bob.playTurn(true, true);
        ann.game.onCancelClicked();
        bob.playTurn(true);
        assertEquals("This match is no longer active.", Play.dialog());
    }

    @Test
    public void matchNotificationOpensThePlayersTurn() {
        annPlays(true, false, true);
        // The tap intent carries Bob's match as his inbox would return it, so the new screen opens
        // his turn without the menu.
        Intent tap = new Intent().putExtra(Multiplayer.EXTRA_TURN_BASED_MATCH, bob.match(1));
        Play bobTapped = new Play("bob", "Bob", tap);
        bobTapped.playTurn(true, true, true);
        assertEquals(ann.questions, bobTapped.questions);
        assertEquals("YOU WON!", bobTapped.text(R.id.result_text));
    }

    @Test
    public void invitedPlayerWaitsForTheFirstTurn() {
        ann.challenge("bob");
        bob.openMatch(1);
        // Bob is invited, but Ann has not sent a first turn, so there is nothing for him to play
        // yet.
        assertEquals("Still waiting for invitations.\n\nBe patient!", Play.dialog());
    }

    @Test
    public void cancelBeforeJoiningRemovesTheInvitation() {
        ann.challenge("bob");
        ann.game.onCancelClicked();
        Play.idle(1000);
        assertTrue(ShadowToast.showedToast("An invitation was removed."));
    }

    @Test
    public void leavingIsHeardOnThePlayersOtherDevice() {
        // A second screen signed in as Ann stands for her other device. It hears the match removal
        // when the first screen backs out mid-turn.
        new Play("ann", "Ann");
        ann.challenge("bob");
        ann.pickCategory(0);
        ann.game.onBackPressed();
        Play.idle(1000);
        assertTrue(ShadowToast.showedToast("A match was removed."));
    }
}
