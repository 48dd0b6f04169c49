/*
 * Plays the question round of a turn-based match with two signed-in players, Ann and Bob, each
 * with an activity of their own in one process. It checks the category list built from assets and
 * stored scores, the hiding of a paid category until it is bought, scoring with and without a
 * timer, and the replay of a turn that Ann sends to Bob. annTookTurn builds Ann's turn by hand and
 * passes it through the in-memory takeTurn, so Bob's side can be tested without playing Ann's
 * questions.
 */
package com.melsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.melsaria.model.HAConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;

import kuis.alkitab.indonesia.free.R;

@RunWith(RobolectricTestRunner.class)
public class TurnTest {
    /**
     * Both players stay alive for the whole test, because the match moves between their
     * activities.
     */
    Play bob, ann;

    @Before
    public void signIn() {
        // Clears matches, scores and connections from earlier tests before either player connects.
        Games.reset();
        bob = new Play("bob", "Bob");
        ann = new Play("ann", "Ann");
    }

    View row(Play player, int position) {
        // getChildAt counts the rows laid out on screen, which here is every row, because each
        // list has at most three.
        return ((ListView) player.view(R.id.category_listview)).getChildAt(position);
    }

    String rowText(Play player, int position, int id) {
        return ((TextView) row(player, position).findViewById(id)).getText().toString();
    }

    /** Ann's turn as it would travel to Bob, in this category with these questions. */
    void annTookTurn(String categoryId, String playedQuestions) {
        ann.challenge("bob");
        PeerTurn turn = new PeerTurn();
        turn.turnCounter = 1;
        turn.id = categoryId;
        turn.playedQuestion = playedQuestions;
        turn.data = "10";
        turn.firstUserName = "Ann";
        turn.secondUserScoreddata = "0";
        // Ann's client is taken from the connected list at index 1, in connect order, because
        // Bob's Play is built first in signIn.
        Games.TurnBasedMultiplayer.takeTurn(GoogleApiClient.connected.get(1), "match_1", turn.persist(), "p:bob");
        bob.openMatch(1);
    }

    @Test
    public void categoryRowsComeFromTheAssets() {
        // Seeded before challenge so the rows are bound with these values; progress 150 is shown
        // as "100%", so the percentage is capped, while 50 shows as "50%".
        ann.game.getSharedPreferences("score_online", Context.MODE_PRIVATE).edit()
                .putInt("Quiz_Categories_Online1", 40).putInt("Quiz_Categories_Progress_Online1", 150)
                .putInt("Quiz_Categories_Progress_Online2", 50).commit();
        ann.challenge("bob");
        assertEquals("Tokoh Alkitab", rowText(ann, 0, R.id.category_title));
        assertEquals("Orang-orang dalam Alkitab", rowText(ann, 0, R.id.category_subtitle));
        assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) row(ann, 0).getBackground()).getColor());
        assertNotNull(((ImageView) row(ann, 0).findViewById(R.id.category_image)).getDrawable());
        assertEquals("40", rowText(ann, 0, R.id.score_text));
        assertEquals("100%", rowText(ann, 0, R.id.complete_percent_text));
        assertEquals("50%", rowText(ann, 1, R.id.complete_percent_text));
        assertEquals("Peristiwa", rowText(ann, 2, R.id.category_title));
    }

    @Test
    public void paidCategoryIsListedOnlyOnceBought() {
        HAConstant constant = (HAConstant) ann.game.getApplicationContext();
        // With all categories hidden, the paid one is left out, so only two rows remain.
        constant.setShowAllCategories(false);
        ann.challenge("bob");
        assertEquals(2, ((ListView) ann.view(R.id.category_listview)).getChildCount());

        // Bob has not bought category "3", so opening Ann's turn in it gives the purchase alert
        // instead of the questions.
        annTookTurn("3", "1.2.");
        assertEquals("You have to purchase this category",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Both activities share the app's preferences, so this purchase, written through Bob's
        // activity, also adds the third row to Ann's list.
        bob.game.getSharedPreferences("purchasingCat", Context.MODE_PRIVATE).edit()
                .putBoolean("showMoreCategories3", true).commit();
        ann.game.onBackPressed();
        ann.challenge("bob");
        assertEquals(3, ((ListView) ann.view(R.id.category_listview)).getChildCount());
    }

    @Test
    public void categoryWithoutTimerShowsNoRing() {
        ann.challenge("bob");
        // Category 1 has no timer, so the points panel replaces the ring.
        ann.pickCategory(1);
        assertEquals(View.GONE, ann.view(R.id.donut_progress).getVisibility());
        assertEquals(View.VISIBLE, ann.view(R.id.non_timer_pointsLayout).getVisibility());
        // The points on offer are shown as 10 after a right answer and as 5 after a wrong one.
        ann.answer(true);
        assertEquals("10", ann.text(R.id.maxpoints_nontimer));
        ann.answer(false);
        assertEquals("5", ann.text(R.id.maxpoints_nontimer));
    }

    @Test
    public void runningOutOfTimeMovesOnWithoutPoints() {
        ann.challenge("bob");
        ann.pickCategory(0);
        // After 1 second the first question is still showing; 22 more seconds outlast its timer,
        // so the game moves to question 2 and awards 0 points.
        Play.idle(1000);
        assertEquals("1", ann.text(R.id.atquestion));
        Play.idle(22000);
        assertEquals("2", ann.text(R.id.atquestion));
        assertEquals("0", ann.text(R.id.maxpoints));
    }

    @Test
    public void replayedPictureVideoAndTrueFalseQuestions() {
        annTookTurn("2", "2.3.0.");
        // A relayout binds the category rows again, which must not start the turn a second time.
        ((BaseAdapter) ((ListView) bob.view(R.id.category_listview)).getAdapter()).notifyDataSetChanged();
        Play.idle(1000);
        HAConstant constant = (HAConstant) bob.game.getApplicationContext();
        assertEquals("Di gunung apa bahtera ini berhenti?", bob.text(R.id.question_text));
        // Compared as sets because the four options are shuffled onto the buttons.
        assertEquals(new HashSet<String>(Arrays.asList(constant.getFirstOption(), constant.getSecondOption(),
                constant.getThirdOption(), constant.getFouroption())), new HashSet<String>(Arrays.asList(
                bob.text(R.id.first_option), bob.text(R.id.second_option), bob.text(R.id.third_option), bob.text(R.id.four_option))));
        // A picture question opens its zoomed image, and tapping the zoom layout hides it again.
        bob.view(R.id.plus_image).performClick();
        assertEquals(View.VISIBLE, bob.view(R.id.zoom_image).getVisibility());
        bob.view(R.id.zoom_image_layout).performClick();
        assertEquals(View.GONE, bob.view(R.id.zoom_image_layout).getVisibility());
        bob.answer(true);

        assertEquals("Di taman mana manusia pertama tinggal?", bob.text(R.id.question_text));
        bob.view(R.id.plus_image).performClick();
        // A video question shows the play control and no zoomed image.
        assertEquals(View.VISIBLE, bob.view(R.id.question_video_play).getVisibility());
        assertEquals(View.GONE, bob.view(R.id.zoom_image).getVisibility());
        bob.answer(true);

        assertEquals("True", bob.text(R.id.first_option));
        assertEquals("False", bob.text(R.id.second_option));
        // A true/false question leaves the third option INVISIBLE, which keeps its space in the
        // layout, rather than GONE.
        assertEquals(View.INVISIBLE, bob.view(R.id.third_option).getVisibility());
        bob.answer(true);
        assertEquals("YOU WON!", bob.text(R.id.result_text));
        // Three right answers give 30 points, the sum shown on the result screen.
        assertEquals("You scored : 30 points", bob.text(R.id.second_player_points));
    }

    @Test
    public void wrongAnswerShowsTheShuffledRightOption() {
        annTookTurn("2", "1.2.4.");
        Play.idle(1000);
        HAConstant constant = (HAConstant) bob.game.getApplicationContext();
        // With the answer set to "2", the right option is the third one, counted from 0; the loop
        // then taps whichever shuffled button shows the first option, which is a wrong one.
        constant.setAnswer("2");
        for (int id : Play.OPTIONS) {
            if (bob.text(id).equals(constant.getFirstOption())) {
                bob.view(id).performClick();
            }
        }
        for (int id : Play.OPTIONS) {
            int background = shadowOf(bob.view(id).getBackground()).getCreatedFromResId();
            // Exactly the button that shows the third option must turn green, and no other.
            assertEquals(bob.text(id).equals(constant.getThirdOption()), background == R.drawable.optionbg_green);
        }
    }
}
