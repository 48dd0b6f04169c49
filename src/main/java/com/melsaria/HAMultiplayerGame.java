/*
 * Runs a two-turn quiz match over Play Games turn-based multiplayer. After sign-in the player
 * starts or opens a match, and updateMatch routes it by match status and turn status to the
 * category list, a question turn or a result screen. On the first turn the player picks a
 * category, loadQuestions draws random question indices that have not been used yet, and
 * onDoneClicked sends the score, the category id and a dot-joined index list to the opponent
 * through PeerTurn. On the second turn the same category opens by itself, the same indices are
 * replayed in order, and onFinishClicked ends the match. setViewVisibility chooses the screen from
 * shared flags such as isDoingTurn, firstFF, firstTurnOver, showResult and matchCompleted, so
 * those flags must be set before it is called. The current question lives in the application
 * object haConstant, each turn's score is kept as text in pointsTV, and per-category results are
 * stored in the score_online preferences and submitted to leaderboards.
 */
package com.melsaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.melsaria.countdownanimation.CountDownProgress;
import com.melsaria.model.HACategory;
import com.melsaria.model.HAConstant;
import com.melsaria.multiplayer.basegameutil.BaseGameUtils;
import com.melsaria.service.BackGroundMusicService;
import com.melsaria.utils.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

import kuis.alkitab.indonesia.free.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-player turn-based quiz played through the Play Games multiplayer API.
 */
public class HAMultiplayerGame extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, OnInvitationReceivedListener,
        OnTurnBasedMatchUpdateReceivedListener, Animation.AnimationListener {

    /**
     * Label next to the score. GameActivity points it at the timed or untimed view, the same way
     * it does for pointsTV.
     */
    TextView textPoints;
    CircleImageView questionImage;
    /**
     * Application object, cast from getApplicationContext in onCreate. It carries the current
     * question, its options, answer and type, the timer duration, category counts and ad settings
     * between the methods here.
     */
    HAConstant haConstant;
    // Client used to sign in to Google Play Games
    private GoogleApiClient mGoogleApiClient;
    /**
     * Splits the first player's dot-joined question list on the second turn, and loadQuestions
     * takes one token per question. categoryActivity sets it back to null, which lets the adapter
     * arm its one-time category auto-selection again.
     */
    StringTokenizer tokens;
    private ImageView zoomImage;
    /**
     * Button over the question image. It shows a plus for pictures and a play icon for videos, and
     * opens zoomImageLayout when tapped.
     */
    ImageView plusImage;
    RelativeLayout zoomImageLayout;
    /**
     * zoomVideoView plays the full video inside the zoom overlay. questioncircleVideoView is set
     * to GONE each time a question loads.
     */
    VideoView zoomVideoView, questioncircleVideoView;
    MediaController mediaController;
    /**
     * Question indices drawn during the first player's turn, in the order they were asked.
     * checkAndLoadQuestion joins them with dots into mTurnData.playedQuestion for the opponent.
     */
    ArrayList<String> playedQuestionbyFirstPlayerList;
    Typeface text_face_thin, text_face_medium, text_face_light;
    LinearLayout categoryScreen;
    RelativeLayout gameScreen;
    ImageView winLoseImage;
    private TextView atQuestionTv, questionTV, pointsTV, skipQuestionTV, maxQuestionTV,
            maxTimeTV, option1, option2, option3, option4;
    private String colorCode, categoryId, maxQuestionLimit, strtitle;
    private boolean isSoundOn;
    private Boolean timerRequired;
    private List<HACategory> categoryList = new ArrayList<HACategory>();
    private CustomListAdapterMultiplayer adapter;
    private LinearLayout optionLayout;
    /**
     * Number of the question about to be shown. loadQuestions displays it and then increments it,
     * so after the last question it is one more than maxQuestionLimit.
     */
    int questionno = 1;
    /**
     * Set by onDoneClicked when the first player hands the turn on. setViewVisibility then shows
     * the waiting-for-opponent screen once and clears the flag.
     */
    Boolean firstTurnOver = false;
    /**
     * Text countdown from countDownTimer(). checkAndLoadQuestion and onDestroy cancel it when it
     * is set.
     */
    CountDownTimer timer = null;
    /**
     * Set by onFinishClicked so that setViewVisibility shows the final result from the second
     * player's side. The new-match, rematch and back paths clear it.
     */
    Boolean showResult = false;
    /**
     * replayedQuestion is the replayed index on the second turn. dupWord is the last random index
     * on the first turn.
     */
    String replayedQuestion, dupWord;
    /**
     * pictureId holds the raw resource id of the current question's picture or video, which the
     * plus-button handler reads. size records the list size before the latest add in
     * randomGenerator.
     */
    int democount = 1, size = 0, pictureId;
    int width = 0;
    int height = 0;
    /**
     * Timer flag of the chosen category, set by the adapter. GameActivity copies it into
     * timerRequired when the turn starts.
     */
    Boolean timerReq;
    /**
     * Check-games button. onBackPressed taps it programmatically on result screens.
     */
    Button checkMatches;
    /**
     * Serves both as the timer tick and as the debounce window for answer and menu taps.
     */
    int ONE_SECOND_IN_MS = 1000;
    // So that people don't click same option in Rapid succession and the score doesnt get messed up
    private long mLastClickTime = 0;
    private ListView listView;
    LinearLayout signOutMatchButton, startMatchButton, checkMatchButton;
    /**
     * False until GameActivity runs. onClick uses it to choose between handling the sign-in button
     * and judging answer taps.
     */
    Boolean SigninFailedOk = false;
    Boolean exit = true;
    /**
     * The four option texts in shuffled order. Position i holds the text shown in option view i+1,
     * and onClick and checkRightAnswerForShuffelOption depend on that mapping.
     */
    List<String> optionShuffelList;

    // This is the current match we're in; null if not loaded
    public TurnBasedMatch mMatch;
    /**
     * Match taken from the connection hint in onConnected. It is cleared when the sign-in button
     * is pressed.
     */
    private TurnBasedMatch mTurnBasedMatch;

    // This is the current match data after being unpersisted.
    // Do not retain references to match data once you have
    // taken an action on the match, such as takeTurn()
    public PeerTurn mTurnData;

    // Request codes
    // we use when we launch the Select players UI, and when we launch the Checkgames UI.
    final static int RC_SELECT_PLAYERS = 10000;
    final static int RC_LOOK_AT_MATCHES = 10001;

    // Tag for debugging
    public static final String TAG = "MultipleGamePlayer";

    /**
     * Last dialog shown by showWarning or by the sign-in failure path.
     */
    private AlertDialog mAlertDialog;

    // Are we currently resolving a connection failure?
    private boolean mResolvingConnectionFailure = false;

    // Has the user clicked the sign-in button?
    private boolean mSignInClicked = false;

    // Set to true to automatically start the sign in flow when the Activity starts.
    // Set to false to require the user to click the button in order to sign in.
    private boolean mAutoStartSignInFlow = true;

    // True if we're in the middle of taking a turn or checking game status.
    public boolean isDoingTurn = false;
    /**
     * counter counts accepted question draws on the current turn. randomGenerator compares it with
     * the number of distinct indices to spot a repeat, and categoryActivity resets it to 0.
     */
    int turnFinish, counter = 0;

    // Request code used to invoke sign in user interactions.
    private static final int RC_SIGN_IN = 9001;
    /**
     * Slide-in animations for the four options; animMove1 to animMove3 are also reused for the
     * menu rows. The activity is their listener, but its callbacks do nothing.
     */
    Animation animMove1, animMove2, animMove3, animMove4, animMoveonResume1, animMoveonResume2, animMoveonResume3,
            animMoveonResume4;
    /**
     * Scores and names as text, taken from PeerTurn. firstScoreFF and secondScoreFF serve opened
     * or completed matches, and firstUserScore and secondUserScore serve the game just played.
     * userNameFF comes from mTurnData.userName, which onDoneClicked overwrites at the end of every
     * turn. twitterData holds the result line.
     */
    String firstScoreFF, secondScoreFF, userNameFF, twitterData, firstUserScore, secondUserScore,
            firstUserNAME;
    /**
     * updateMatch sets matchCompleted and firstFF for finished matches, and they steer
     * setViewVisibility to a result screen. purchased is read from the ad-removal preference in
     * onResume.
     */
    Boolean matchCompleted = false, firstFF = false, purchased;
    /**
     * Lets a second-player win add to the total-wins leaderboard only once per game.
     * setViewVisibility calls loadScoreOfLeaderBoard only while this is 1, and GameActivity resets
     * it to 1.
     */
    int countputdata = 1;
    /**
     * True while a category list or a question turn is on screen. onHomePressedListner then leaves
     * the match during the turn before it closes the activity.
     */
    Boolean currentlyPlaying = false;
    /**
     * countDownTimer drives the ring countdown for timed questions. timer2 is the one-second pause
     * before the first question of a turn.
     */
    CountDownTimer countDownTimer, timer2;
    Boolean matchCanceled = false;
    /**
     * mp plays the right or wrong sound and is released before the next one is created. mp2 is the
     * shared tap sound.
     */
    MediaPlayer mp, mp2;
    /**
     * True while the match menu is shown, so that back leaves the activity instead of reopening
     * the match inbox.
     */
    Boolean matchUpLayout = false;
    private Context context;
    /**
     * Details of the chosen category and turn. playedQuestionByFirstuser is the dot list received
     * from the first player, and leaderBoardId is the category's leaderboard, used when scores are
     * submitted.
     */
    String playedQuestionByFirstuser, peopleOldScore, sportOldScore, carOldScore, leaderBoardId;
    int peopleNewScore, sportNewScore, carNewScore;
    /**
     * The score_online preferences hold, per category number, the best score, the running
     * leaderboard total and a progress value.
     */
    SharedPreferences scorePreferenceOnline;
    SharedPreferences.Editor scorePreferenceOnlineEditor;
    /**
     * Holds one purchased flag per category, stored under showMoreCategories followed by the
     * category id.
     */
    SharedPreferences moreCategoryPurchasePreference;
    /**
     * File extension of the last media question, set in haSetQuestion. The plus button plays a
     * video only when it is mp4.
     */
    String extension;
    /**
     * Working lists of randomGenerator, which describes how they are used. categoryActivity
     * empties both at the start of each turn.
     */
    ArrayList<String> wordDuplicateList, nonDuplicateList;
    /**
     * Ring showing the seconds left. setPositivePoints reads its progress to scale timed scores.
     */
    CountDownProgress countDownProgress;

    /**
     * Sets up fonts, screen size, preferences, views and the Games API client. It does not
     * connect, because onStart does. SigninFailedOk stays false here, so early taps reach the
     * sign-in branch of onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.multiple_game);

        // The manifest's application class must be HAConstant, or this cast throws
        // ClassCastException.
        haConstant = (HAConstant) getApplicationContext();
        text_face_thin = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue Thin.ttf");
        text_face_medium = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue Medium.ttf");
        text_face_light = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue Light.ttf");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        mp2 = MediaPlayer.create(getApplicationContext(), R.raw.tap);


        // A single editor is kept for the lifetime of the activity and shared by every method that
        // writes scores or progress.
        scorePreferenceOnline = getSharedPreferences("score_online", Context.MODE_PRIVATE);
        scorePreferenceOnlineEditor = scorePreferenceOnline.edit();

        maxQuestionTV = (TextView) findViewById(R.id.maxquestion);
        atQuestionTv = (TextView) findViewById(R.id.atquestion);
        countDownProgress = (CountDownProgress) findViewById(R.id.donut_progress);
        mediaController = new MediaController(this);

        // Create the Google Api Client with access to Games

        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
        playedQuestionbyFirstPlayerList = new ArrayList<String>();
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        moreCategoryPurchasePreference = getSharedPreferences("purchasingCat", MODE_PRIVATE);


        startMatchButton = (LinearLayout) findViewById(R.id.start_match_layout);
        checkMatchButton = (LinearLayout) findViewById(R.id.check_match_layout);
        signOutMatchButton = (LinearLayout) findViewById(R.id.sign_out_match_layout);
        // The sign-out row and the sign-out button do the same work. mSignInClicked is cleared
        // first so a later connection failure is not treated as an explicit sign-in request, then
        // the client signs out, disconnects and leaves through onHomePressedListner.
        signOutMatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSoundOn) {
                    mp2.start();
                }
                mSignInClicked = false;
                Games.signOut(mGoogleApiClient);
                if (mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.disconnect();
                }
                onHomePressedListner();
            }
        });

        Button playNow = (Button) findViewById(R.id.startMatchButton);
        playNow.setTypeface(text_face_light);

        checkMatches = (Button) findViewById(R.id.checkGamesButton);
        checkMatches.setTypeface(text_face_light);

        Button signOut = (Button) findViewById(R.id.sign_out_button);
        signOut.setTypeface(text_face_light);
        signOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSoundOn) {
                    mp2.start();
                }
                mSignInClicked = false;
                Games.signOut(mGoogleApiClient);
                if (mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.disconnect();
                }
                onHomePressedListner();
            }
        });


        startMatchButton.setClickable(true);
        checkMatchButton.setClickable(true);
        signOutMatchButton.setClickable(true);

        winLoseImage = (ImageView) findViewById(R.id.win_lose_screen);
        categoryScreen = (LinearLayout) findViewById(R.id.category_screen);
        gameScreen = (RelativeLayout) findViewById(R.id.topRelativeLayout);
        pointsTV = (TextView) findViewById(R.id.maxpoints);
        pointsTV.setTypeface(text_face_light);

        option1 = (TextView) findViewById(R.id.first_option);
        option1.setTypeface(text_face_light);
        option2 = (TextView) findViewById(R.id.second_option);
        option2.setTypeface(text_face_light);
        option3 = (TextView) findViewById(R.id.third_option);
        option3.setTypeface(text_face_light);
        option4 = (TextView) findViewById(R.id.four_option);
        option4.setTypeface(text_face_light);

        LinearLayout homeImageMatchLayout = (LinearLayout) findViewById(R.id.match_layout_home);
        homeImageMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHomePressedListner();
            }
        });


        wordDuplicateList = new ArrayList<String>();
        nonDuplicateList = new ArrayList<String>();

    }

    /**
     * Shows the result screen with firstScoreFF as the viewer's own score and secondScoreFF, named
     * by userNameFF, as the opponent's. A higher score that is still below zero counts as a tie:
     * first -2 against second -5 gives MATCH TIE!. Negative scores are printed as 0. updateMatch
     * uses it for cancelled matches, and setViewVisibility for completed matches viewed by anyone
     * other than the player named in userNameFF.
     */
    void showFirstplayerResult() {

        LinearLayout resultLayout = (LinearLayout) findViewById(R.id.result_layout);
        matchUpLayout = false;
        resultLayout.setClickable(false);
        findViewById(R.id.matchup_layout).setVisibility(View.GONE);

        TextView titleText = (TextView) findViewById(R.id.result_title_text);
        titleText.setTypeface(text_face_thin);

        TextView resultText = (TextView) findViewById(R.id.result_text);

        // The variable names are swapped against the view ids here: secondPlayerscore is
        // first_player_points and firstPlayerscore is second_player_points.
        TextView secondPlayerscore = (TextView) findViewById(R.id.first_player_points);
        secondPlayerscore.setVisibility(View.VISIBLE);

        TextView firstPlayerscore = (TextView) findViewById(R.id.second_player_points);
        firstPlayerscore.setVisibility(View.VISIBLE);


        ImageView winLoseImage = (ImageView) findViewById(R.id.win_lose_screen);


        // Both score strings must parse as integers. A non-numeric value throws
        // NumberFormatException before anything is shown.
        if (Integer.parseInt(firstScoreFF) > Integer.parseInt(secondScoreFF)) {
            if (Integer.parseInt(firstScoreFF) < 0) {
                resultText.setText("MATCH TIE!");
                winLoseImage.setImageResource(R.drawable.opponent);
                twitterData = "MATCH TIE!";
            } else {
                resultText.setText("YOU WON!");
                twitterData = "YOU WON!";
                winLoseImage.setImageResource(R.drawable.cup);
            }
            if (Integer.parseInt(firstScoreFF) > 0) {
                firstPlayerscore.setText("You scored : " + firstScoreFF + " points");
            } else {
                firstPlayerscore.setText("You scored : 0 points");
            }

            if (Integer.parseInt(secondScoreFF) > 0) {
                secondPlayerscore.setText(userNameFF + " scored : " + secondScoreFF + " points");
            } else {
                secondPlayerscore.setText(userNameFF + " scored : 0 points");
            }

        } else if (Integer.parseInt(firstScoreFF) < Integer.parseInt(secondScoreFF)) {
            if (Integer.parseInt(secondScoreFF) < 0) {
                resultText.setText("MATCH TIE!");
                twitterData = "MATCH TIE!";
                winLoseImage.setImageResource(R.drawable.opponent);
            } else {
                resultText.setText("YOU LOSE!");
                twitterData = "YOU LOSE!";
                winLoseImage.setImageResource(R.drawable.lose);

            }
            if (Integer.parseInt(firstScoreFF) > 0) {
                firstPlayerscore.setText("You scored : " + firstScoreFF + " points");
            } else {
                firstPlayerscore.setText("You scored : 0 points");
            }

            if (Integer.parseInt(secondScoreFF) > 0) {
                secondPlayerscore.setText(userNameFF + " scored : " + secondScoreFF + " points");
            } else {
                secondPlayerscore.setText(userNameFF + " scored : 0 points");
            }
        } else if (Integer.parseInt(firstScoreFF) == Integer.parseInt(secondScoreFF)) {
            resultText.setText("MATCH TIE!");
            twitterData = "MATCH TIE!";
            winLoseImage.setImageResource(R.drawable.opponent);
            if (Integer.parseInt(firstScoreFF) > 0) {
                firstPlayerscore.setText("You scored : " + secondScoreFF + " points");
            } else {
                firstPlayerscore.setText("You scored : 0 points");
            }

            if (Integer.parseInt(secondScoreFF) > 0) {
                secondPlayerscore.setText(userNameFF + " scored : " + secondScoreFF + " points");
            } else {
                secondPlayerscore.setText(userNameFF + " scored : 0 points");
            }

        }


        // for setting background color for different which comes from Category Json File
        try {
            InputStream inputStream = getAssets().open("Quiz_Categories.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");
            Log.d("json", json);
            JSONObject obj = new JSONObject(json);
            JSONArray jsonArray = obj.getJSONArray("Categories");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                if (categoryId.equalsIgnoreCase(jsonObj.getString("category_id"))) {
                    resultLayout.setBackgroundColor(Color.parseColor(jsonObj.getString("category_color")));
                    titleText.setText(jsonObj
                            .getString("category_name"));
                    resultLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        LinearLayout backButton = (LinearLayout) findViewById(R.id.result_home_image1);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHomePressedListner();
            }
        });

        ImageView resultTwitter = (ImageView) findViewById(R.id.result_twitter_image);
        resultTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSoundOn) {
                    mp2.start();
                }
                shareScoreOnTwitter();
            }
        });

        ImageView resultFacebook = (ImageView) findViewById(R.id.fb_image);
        resultFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSoundOn) {
                    mp2.start();
                }
                shareToFacebook();
            }
        });


        // The new-match and rematch buttons are hidden here; only the result branches of
        // setViewVisibility show them.
        Button startMatch = (Button) findViewById(R.id.new_match);
        startMatch.setVisibility(View.INVISIBLE);
        Button reMatch = (Button) findViewById(R.id.rematch);
        reMatch.setVisibility(View.INVISIBLE);

    }

    /**
     * Mirror of showFirstplayerResult for the player who played second. secondScoreFF is the
     * viewer's own score and firstUserNAME names the opponent, and unlike the first variant it
     * does not set twitterData. setViewVisibility picks it when userNameFF equals the signed-in
     * display name, which holds for the player who ended the last turn.
     */
    void showSecondPlayerResult() {

        LinearLayout resultLayout = (LinearLayout) findViewById(R.id.result_layout);
        resultLayout.setClickable(false);
        findViewById(R.id.matchup_layout).setVisibility(View.GONE);
        matchUpLayout = false;

        TextView titleText = (TextView) findViewById(R.id.result_title_text);
        titleText.setTypeface(text_face_thin);

        TextView resultText = (TextView) findViewById(R.id.result_text);

        TextView secondPlayerscore = (TextView) findViewById(R.id.second_player_points);
        secondPlayerscore.setVisibility(View.VISIBLE);

        TextView firstPlayerscore = (TextView) findViewById(R.id.first_player_points);
        firstPlayerscore.setVisibility(View.VISIBLE);

        ImageView winLoseImage = (ImageView) findViewById(R.id.win_lose_screen);

        // Ranking as in showFirstplayerResult: a higher score below zero is a tie, and negative
        // scores are printed as 0. Example: second 12 against first 8 gives YOU WON! with the cup
        // image.
        if (Integer.parseInt(secondScoreFF) > Integer.parseInt(firstScoreFF)) {
            if (Integer.parseInt(secondScoreFF) < 0) {
                resultText.setText("MATCH TIE!");
                winLoseImage.setImageResource(R.drawable.opponent);
            } else {
                resultText.setText("YOU WON!");
                winLoseImage.setImageResource(R.drawable.cup);
            }
            if (Integer.parseInt(secondScoreFF) > 0) {
                firstPlayerscore.setText("You scored : " + secondScoreFF + " points");
            } else {
                firstPlayerscore.setText("You scored : 0 points");
            }

            if (Integer.parseInt(firstScoreFF) > 0) {
                secondPlayerscore.setText(firstUserNAME + " Scored : " + firstScoreFF + " points");
            } else {
                secondPlayerscore.setText(firstUserNAME + " Scored : 0 points");
            }
        } else if (Integer.parseInt(secondScoreFF) < Integer.parseInt(firstScoreFF)) {
            if (Integer.parseInt(firstScoreFF) < 0) {
                resultText.setText("MATCH TIE!");
                winLoseImage.setImageResource(R.drawable.opponent);
            } else {
                resultText.setText("YOU LOOSE!");
                winLoseImage.setImageResource(R.drawable.lose);
            }

            if (Integer.parseInt(secondScoreFF) > 0) {
                firstPlayerscore.setText("You scored : " + secondScoreFF + " points");
            } else {
                firstPlayerscore.setText("You scored : 0 points");
            }

            if (Integer.parseInt(firstScoreFF) > 0) {
                secondPlayerscore.setText(firstUserNAME + " scored : " + firstScoreFF + " points");
            } else {
                secondPlayerscore.setText(firstUserNAME + " scored : 0 points");
            }
        } else if (Integer.parseInt(firstScoreFF) == Integer.parseInt(secondScoreFF)) {
            resultText.setText("MATCH TIE!");
            winLoseImage.setImageResource(R.drawable.opponent);
            if (Integer.parseInt(secondScoreFF) > 0) {
                firstPlayerscore.setText("You scored : " + secondScoreFF + " points");
            } else {
                firstPlayerscore.setText("You scored : 0 points");
            }

            if (Integer.parseInt(firstScoreFF) > 0) {
                secondPlayerscore.setText(firstUserNAME + " scored : " + firstScoreFF + " points");
            } else {
                secondPlayerscore.setText(firstUserNAME + " scored : 0 points");
            }
        }

        // for setting background color for different which comes from Category Json File

        try {
            InputStream inputStream = getAssets().open("Quiz_Categories.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");
            Log.d("json", json);
            JSONObject obj = new JSONObject(json);
            JSONArray jsonArray = obj.getJSONArray("Categories");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                if (categoryId.equalsIgnoreCase(jsonObj.getString("category_id"))) {
                    resultLayout.setBackgroundColor(Color.parseColor(jsonObj.getString("category_color")));
                    titleText.setText(jsonObj
                            .getString("category_name"));
                    resultLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        LinearLayout backButton = (LinearLayout) findViewById(R.id.result_home_image1);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHomePressedListner();
            }
        });

        ImageView resultTwitter = (ImageView) findViewById(R.id.result_twitter_image);
        resultTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSoundOn) {
                    mp2.start();
                }
                shareScoreOnTwitter();
            }
        });
        ImageView resultFacebook = (ImageView) findViewById(R.id.fb_image);
        resultFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSoundOn) {
                    mp2.start();
                }
                shareToFacebook();
            }
        });


        Button startMatch = (Button) findViewById(R.id.new_match);
        startMatch.setVisibility(View.INVISIBLE);
        Button reMatch = (Button) findViewById(R.id.rematch);
        reMatch.setVisibility(View.INVISIBLE);

    }

    /**
     * Resets per-turn state and shows the category list. counter, tokens, the drawn-index lists
     * and questionno go back to their start values so the new turn draws fresh questions.
     */
    void categoryActivity() {
        counter = 0;
        tokens = null;
        if (playedQuestionbyFirstPlayerList.size() > 0) {
            playedQuestionbyFirstPlayerList.clear();
        }

        if (nonDuplicateList.size() > 0) {
            nonDuplicateList.clear();
        }

        if (wordDuplicateList.size() > 0) {
            wordDuplicateList.clear();

        }
        currentlyPlaying = true;
        // turnCounter 1 is the second player's turn. Their category was fixed by the first player,
        // so the spinner shows while the adapter opens that category by itself.
        if (mTurnData.turnCounter == 1) {
            categoryScreen.setVisibility(View.INVISIBLE);
            showSpinner();
        }

        questionno = 1;

        option1.setVisibility(View.INVISIBLE);
        option2.setVisibility(View.INVISIBLE);
        option3.setVisibility(View.INVISIBLE);
        option4.setVisibility(View.INVISIBLE);

        gameScreen.setVisibility(View.GONE);
        categoryScreen.setVisibility(View.VISIBLE);

        TextView titleText = (TextView) findViewById(R.id.category_title_text);
        titleText.setTypeface(text_face_thin);

        listView = (ListView) findViewById(R.id.category_listview);
        // The adapter keeps a reference to categoryList, so when loadCategoriesFromAssets refills
        // the list in place and notifies, the rows update.
        adapter = new CustomListAdapterMultiplayer(this, categoryList);
        LayoutAnimationController lac = new LayoutAnimationController(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_down
        ), 0.8f);
        listView.setLayoutAnimation(lac);
        listView.startLayoutAnimation();
        listView.setAdapter(adapter);

        // Has to run after the adapter is assigned, because it ends by calling
        // adapter.notifyDataSetChanged.
        loadCategoriesFromAssets();
        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_buttonimage);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHomePressedListner();
            }
        });

    }

    /**
     * During a turn or on the match menu, back leaves through onHomePressedListner. On a result
     * screen it clears the match flags, hides the result, redraws the menu and simulates a tap on
     * the check-games button instead of closing the activity.
     */
    @Override
    public void onBackPressed() {
        if (currentlyPlaying) {
            onHomePressedListner();
        } else if (matchUpLayout) {
            onHomePressedListner();
        } else {
            matchCompleted = false;
            showResult = false;
            isDoingTurn = false;
            firstFF = false;
            matchCanceled = false;
            findViewById(R.id.result_layout).setVisibility(View.GONE);
            setViewVisibility();
            checkMatches.performClick();

        }
    }

    /**
     * Re-reads the ad-purchase and sound preferences each time the activity comes back, so changes
     * made elsewhere take effect.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAdsSharedPreference();
        loadSoundPreference();
    }

    /**
     * Reads purchase_add from the purchseadd preferences, false when it is absent, stores it in
     * purchased and returns it.
     */
    private Boolean loadAdsSharedPreference() {
        SharedPreferences adsShowPreference = getSharedPreferences("purchseadd", MODE_PRIVATE);
        purchased = adsShowPreference.getBoolean("purchase_add", false);
        return purchased;
    }

    /**
     * Rebuilds categoryList from the Categories array of Quiz_Categories.json and records the
     * array length in haConstant. When not all categories are shown, a category with a non-empty
     * productIdentifier is listed only if its purchase flag is set. When all are shown, every
     * entry is listed and its productIdentifier is kept. Returns the JSON text, or null after any
     * read or parse error, in which case the adapter is not notified.
     */
    private String loadCategoriesFromAssets() {
        String json;
        try {
            categoryList.clear();
            InputStream is = getAssets().open("Quiz_Categories.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            JSONObject obj = new JSONObject(json);
            JSONArray jsonArray = obj.getJSONArray("Categories");
            haConstant.setNumberOfCategories(jsonArray.length());
            if (!haConstant.getShowAllCategories()) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    HACategory categorydata = new HACategory();
                    // optString returns an empty string for a missing key, so a category without
                    // productIdentifier is treated as free and always listed.
                    if (jsonObj.optString("productIdentifier").equalsIgnoreCase("")) {
                        Log.d("Empty", "Empty");
                        categorydata.setCategoryColor(jsonObj.getString("category_color"));
                        categorydata.setTimerRequired(jsonObj.getBoolean("timer_required"));
                        categorydata.setCategoryId(jsonObj.getString("category_id"));
                        categorydata.setCategoryName(jsonObj.getString("category_name"));
                        categorydata.setLeaderBoardId(jsonObj.getString("leaderboard_id"));
                        categorydata.setCategoryDescription(jsonObj.getString("category_description"));
                        categorydata.setCategoryImagePath(jsonObj
                                .getString("category_image_path"));
                        categorydata.setCategoryQuestionLimit(jsonObj
                                .getString("category_questions_max_limit"));
                        categoryList.add(categorydata);
                    } else {
                        // Example key: showMoreCategories5 for category id 5. The flag defaults to
                        // false when it was never written.
                        String keyPurchaseOrnot = "showMoreCategories" + jsonObj.getString("category_id");
                        Log.d("keyHAMul", keyPurchaseOrnot);
                        Log.d("PurchaseOrNotCategory", String.valueOf(moreCategoryPurchasePreference.getBoolean(keyPurchaseOrnot, false)));
                        if (!moreCategoryPurchasePreference.getBoolean(keyPurchaseOrnot, false)) {
                            // Only the second player can reach this, since a turnCounter of 1
                            // means the category was already fixed by the first player. The dialog
                            // cannot be cancelled. OK clears currentlyPlaying first, so the
                            // onBackPressed that follows does not leave the match during the turn.
                            if (mTurnData.turnCounter == 1 && mTurnData.id.equals(jsonObj.getString("category_id"))) {

                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(HAMultiplayerGame.this);

                                alertDialog.setCancelable(false);
                                LayoutInflater inflater = getLayoutInflater();
                                View dialoglayout = inflater.inflate(R.layout.demo, null);
                                alertDialog.setView(dialoglayout);
                                alertDialog.setTitle("You have to purchase this category");
                                alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        currentlyPlaying = false;
                                        onBackPressed();
                                        if (isSoundOn) {
                                            mp2.start();
                                        }
                                    }
                                });

                                alertDialog.show();
                            }

                            // This object is filled but never added, so an unpurchased category
                            // stays out of the list and out of the adapter's auto-selection.
                            categorydata.setCategoryColor(jsonObj.getString("category_color"));
                            categorydata.setTimerRequired(jsonObj.getBoolean("timer_required"));
                            categorydata.setCategoryId(jsonObj.getString("category_id"));
                            categorydata.setCategoryName(jsonObj.getString("category_name"));
                            categorydata.setLeaderBoardId(jsonObj.getString("leaderboard_id"));
                            categorydata.setCategoryDescription(jsonObj.getString("category_description"));
                            categorydata.setCategoryImagePath(jsonObj
                                    .getString("category_image_path"));
                            categorydata.setCategoryQuestionLimit(jsonObj
                                    .getString("category_questions_max_limit"));

                        } else {
                            categorydata.setCategoryColor(jsonObj.getString("category_color"));
                            categorydata.setTimerRequired(jsonObj.getBoolean("timer_required"));
                            categorydata.setCategoryId(jsonObj.getString("category_id"));
                            categorydata.setCategoryName(jsonObj.getString("category_name"));
                            categorydata.setLeaderBoardId(jsonObj.getString("leaderboard_id"));
                            categorydata.setCategoryDescription(jsonObj.getString("category_description"));
                            categorydata.setCategoryImagePath(jsonObj
                                    .getString("category_image_path"));
                            categorydata.setCategoryQuestionLimit(jsonObj
                                    .getString("category_questions_max_limit"));
                            categoryList.add(categorydata);
                        }
                    }
                }
            } else {
                // With all categories shown, purchase flags are not checked at all.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    HACategory categorydata = new HACategory();
                    categorydata.setCategoryColor(jsonObj.getString("category_color"));
                    categorydata.setTimerRequired(jsonObj.getBoolean("timer_required"));
                    categorydata.setCategoryId(jsonObj.getString("category_id"));
                    categorydata.setCategoryName(jsonObj.getString("category_name"));
                    categorydata.setLeaderBoardId(jsonObj.getString("leaderboard_id"));
                    categorydata.setCategoryDescription(jsonObj.getString("category_description"));
                    categorydata.setCategoryImagePath(jsonObj
                            .getString("category_image_path"));
                    categorydata.setCategoryQuestionLimit(jsonObj
                            .getString("category_questions_max_limit"));
                    if (!jsonObj.optString("productIdentifier").equalsIgnoreCase("")) {
                        String productIdentifier = jsonObj.optString("productIdentifier");
                        categorydata.setProductIdentifier(productIdentifier);
                    }
                    categoryList.add(categorydata);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        adapter.notifyDataSetChanged();
        return json;
    }

    /**
     * Adds 25 to the current category's progress value for each correct answer. The adapter caps
     * the display at 100%, so four correct answers fill the bar. categoryId must parse as an
     * integer, and an id outside 1 to the category count stores nothing.
     */
    private void putProgressPreferenceOnline() {
        for (int i = 1; i <= haConstant.getNumberOfCategories(); i++) {
            if (Integer.parseInt(categoryId) == i) {
                String keyProgressPercentOnline = "Quiz_Categories_Progress_Online" + i;
                int oldScoreOnline = scorePreferenceOnline.getInt(keyProgressPercentOnline, 0);
                scorePreferenceOnlineEditor.putInt(keyProgressPercentOnline, oldScoreOnline + 25);
                scorePreferenceOnlineEditor.commit();
            }
        }
    }

    /**
     * Prepares the question screen for the category held in colorCode, strtitle, maxQuestionLimit
     * and timerReq, which the adapter sets before calling it. It sets SigninFailedOk so onClick
     * now judges answers, wires the option and zoom handlers, chooses timed or untimed score
     * views, and resets the score to 0 and countputdata to 1. countDownTimer2 then loads the first
     * question after one second.
     */
    void GameActivity() {
        showSpinner();
        // Background music runs only for the turn. onDoneClicked, onLeaveClicked and onDestroy
        // stop the service.
        if (isSoundOn) {
            Intent svc = new Intent(HAMultiplayerGame.this, BackGroundMusicService.class);
            startService(svc);

        }
        currentlyPlaying = true;
        countputdata = 1;
        SigninFailedOk = true;
        gameScreen.setVisibility(View.GONE);
        categoryScreen.setVisibility(View.INVISIBLE);
        TextView titletext = (TextView) findViewById(R.id.titleText);
        titletext.setTypeface(text_face_thin);

        maxQuestionTV.setTypeface(text_face_light);
        maxTimeTV = (TextView) findViewById(R.id.maxtime);
        optionLayout = (LinearLayout) findViewById(R.id.bottom_option_layout);
        atQuestionTv.setTypeface(text_face_light);

        plusImage = (ImageView) findViewById(R.id.plus_image);
        questionImage = (CircleImageView) findViewById(R.id.questionImage);

        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
        zoomImage = (ImageView) findViewById(R.id.zoom_image);
        zoomImageLayout = (RelativeLayout) findViewById(R.id.zoom_image_layout);
        zoomVideoView = (VideoView) findViewById(R.id.question_video_play);
        zoomImageLayout.setOnClickListener(this);
        zoomImageLayout.setVisibility(View.GONE);
        questionTV = (TextView) findViewById(R.id.question_text);
        textPoints = (TextView) findViewById(R.id.textPoints);
        haConstant.setColor(colorCode);
        questioncircleVideoView = (VideoView) findViewById(R.id.videoView);
        // colorCode must be a colour string that Color.parseColor accepts, such as #FF8800, or
        // this throws IllegalArgumentException.
        gameScreen.setBackgroundColor(Color.parseColor(colorCode));
        titletext.setText(strtitle);
        maxQuestionTV.setText(maxQuestionLimit);

        timerRequired = timerReq;
        // Opens the zoom overlay. For mp4 it plays the raw resource pictureId through an
        // android.resource URI built from the package name and that id, with media controls.
        // Otherwise it shows pictureId as an image. Both values come from the last haSetQuestion
        // call.
        plusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSoundOn) {
                    mp2.start();
                }
                zoomImageLayout.setVisibility(View.VISIBLE);

                if (extension.equalsIgnoreCase("mp4")) {
                    zoomVideoView = (VideoView) findViewById(R.id.question_video_play);
                    zoomImageLayout.setVisibility(View.VISIBLE);
                    zoomImage.setVisibility(View.GONE);
                    zoomVideoView.setVisibility(View.VISIBLE);
                    String PathHolder = "android.resource://" + haConstant.getPackageName()
                            + "/"
                            + pictureId;
                    mediaController.setAnchorView(zoomVideoView);
                    zoomVideoView.setVideoURI(Uri.parse(PathHolder));
                    zoomVideoView.setMediaController(mediaController);
                    zoomVideoView.requestFocus();
                    zoomVideoView.start();
                } else {
                    zoomVideoView.setVisibility(View.GONE);
                    zoomImageLayout.setVisibility(View.VISIBLE);
                    zoomImage.setVisibility(View.VISIBLE);
                    zoomImage.setImageResource(pictureId);
                }
            }
        });
        pointsTV.setVisibility(View.GONE);
        textPoints.setVisibility(View.GONE);
        countDownProgress.setVisibility(View.GONE);

        // pointsTV and textPoints are re-pointed to the views for the current mode. The point
        // methods always read whichever view is current.
        if (!timerRequired) {
            countDownProgress.setVisibility(View.GONE);
            pointsTV = (TextView) findViewById(R.id.maxpoints_nontimer);
            pointsTV.setTypeface(text_face_light);
            pointsTV.setVisibility(View.VISIBLE);
            textPoints = (TextView) findViewById(R.id.textPoints_nontimer);
            textPoints.setVisibility(View.VISIBLE);
            findViewById(R.id.non_timer_pointsLayout).setVisibility(View.VISIBLE);

        } else {
            countDownProgress.setVisibility(View.VISIBLE);
            pointsTV = (TextView) findViewById(R.id.maxpoints);
            pointsTV.setTypeface(text_face_light);
            textPoints = (TextView) findViewById(R.id.textPoints);
            findViewById(R.id.non_timer_pointsLayout).setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pointsTV.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            // Dividing the pixel size by density gives back the dimension's dp number, which is
            // then used as pixels. For a 40dp dimension at density 2.0, getDimension returns 80
            // and the margin is 40 px.
            int margin = (int) (getResources().getDimension(R.dimen.cfour_zero) / getResources().getDisplayMetrics().density);
            layoutParams.setMargins(0, 0, margin, 0);
            pointsTV.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) textPoints.getLayoutParams();
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_END);
            textPoints.setLayoutParams(layoutParams1);


            pointsTV.setVisibility(View.VISIBLE);
            textPoints.setVisibility(View.VISIBLE);
            countDownProgress.setVisibility(View.VISIBLE);
        }

        // Every turn starts at 0. The point methods parse this text, so it must stay an integer
        // string.
        pointsTV.setText("0");

        LinearLayout backImage = (LinearLayout) findViewById(R.id.back_buttonimage_game);
        backImage.setClickable(false);
        backImage.setVisibility(View.INVISIBLE);

        // loadQuestions passes context to the question loader and haSetQuestion uses it for
        // resource lookups, so it has to be set before countDownTimer2 fires.
        context = getApplicationContext();
        countDownTimer2();

    }


    /**
     * Starts the ring countdown for one timed question. The timer runs for the duration plus one
     * extra second and ticks once per second. Each tick shows millisUntilFinished integer-divided
     * by 1000, so with a duration of 20 it starts near 21000 ms. On finish the question counts as
     * unanswered: no points are deducted and the next question loads.
     */
    private void loadCountDownAnimation() {

        // The ring's maximum and its starting value are both the duration in whole seconds from
        // haConstant.
        countDownProgress.setMax(Integer.parseInt(haConstant.getDuration()));
        countDownProgress.setProgress(Integer.parseInt(haConstant.getDuration()));
        countDownTimer = new CountDownTimer(Integer.parseInt(
                haConstant.getDuration()) * ONE_SECOND_IN_MS + ONE_SECOND_IN_MS, ONE_SECOND_IN_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / ONE_SECOND_IN_MS);
                countDownProgress.setProgress(seconds);
                // At one second left, a runnable set for one second later empties the ring, so it
                // reads 0 when the time runs out.
                if (seconds == 1) {
                    int delay = ONE_SECOND_IN_MS; //milliseconds
                    Handler handler4 = new Handler();
                    Runnable runnable4 = new Runnable() {

                        @Override
                        public void run() {

                            countDownProgress.setProgress(0);


                        }
                    };
                    handler4.postAtTime(runnable4, System.currentTimeMillis() + delay);
                    handler4.postDelayed(runnable4, delay);

                }
            }

            @Override
            public void onFinish() {
                zoomImageLayout.setVisibility(View.GONE);
                checkAndLoadQuestion();
                countDownProgress.setProgress(0);
            }
        }.start();


    }

    /**
     * Draws one question index for the first player's turn. The question count comes from the
     * Questions array of Quiz_Category_<categoryId>.json; it is re-read on every draw and stored
     * in haConstant, and if the read fails the last stored count is used. nextInt gives an index
     * from 0 to count minus one, and a count of 0 makes nextInt throw IllegalArgumentException.
     */
    private void randomNumber() {


        String filename = "Quiz_Category_" + categoryId + ".json";

        try {
            AssetManager assetManage = haConstant.getApplicationContext().getAssets();
            InputStream inputStream = assetManage.open(filename);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");
            JSONObject obj = new JSONObject(json);
            JSONArray jsonArray = obj.getJSONArray("Questions");
            haConstant.setArraySize(jsonArray.length());

        } catch (Exception e) {
            e.printStackTrace();
        }

        Random random = new Random();
        int randomInt = random.nextInt(haConstant.getArraySize());
        Log.d("randomInt", String.valueOf(randomInt));

        // Draws again until a question index not yet used in this turn is found
        randomGenerator(randomInt);
    }

    /**
     * Dedup for random question indices within one turn. Every draw is appended to
     * wordDuplicateList. The loop then drops any entry already in nonDuplicateList and moves new
     * ones into it, so only the latest accepted index stays behind. counter counts draws; if it
     * now exceeds the number of distinct indices, the draw was a repeat, so counter is stepped
     * back and randomNumber draws again. Example with 10 questions and {3, 7} used: drawing 7 is
     * discarded and drawing 5 is accepted, leaving {3, 7, 5} and counter 3.
     */
    private void randomGenerator(int randomInt) {

        wordDuplicateList.add(String.valueOf(randomInt));
        counter++;

        for (Iterator<String> iterator = wordDuplicateList.iterator(); iterator.hasNext(); ) {

            String value = iterator.next();
            // dupWord ends as the last entry iterated. That is always the draw just appended, so
            // loadQuestions reads the new index from it even when the draw is thrown away as a
            // repeat.
            dupWord = value;

            if (nonDuplicateList.contains(dupWord)) {
                iterator.remove();
                continue;
            }
            size = nonDuplicateList.size();
            nonDuplicateList.add(dupWord);
        }
        // The retry happens only while nonDuplicateList is smaller than the question count. Once
        // every index has been used, a repeated draw is kept and dupWord holds the repeat.
        if (counter > nonDuplicateList.size()) {
            if (nonDuplicateList.size() != haConstant.getArraySize()) {
                counter--;
                randomNumber();
            }
        }
    }

    /**
     * Slides the three menu rows in one after another. Each step shows its row 100 ms after the
     * step before and then schedules the next: start-match first, then check-matches, then
     * sign-out.
     */
    private void startMatchLayoutAnimation() {
        animMove1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_fast);
        animMove1.setAnimationListener(HAMultiplayerGame.this);
        int delay = 100; //milliseconds

        Handler handler1 = new Handler();
        Runnable runnable1 = new Runnable() {

            @Override
            public void run() {
                startMatchButton.setVisibility(View.VISIBLE);
                startMatchButton.startAnimation(animMove1);
                // The animations of the rows still to come are cleared so that stale animations
                // from an earlier run do not play on them.
                checkMatchButton.clearAnimation();
                signOutMatchButton.clearAnimation();
                startcheckMatchAnimation();
            }
        };
        handler1.postAtTime(runnable1, System.currentTimeMillis() + delay);
        handler1.postDelayed(runnable1, delay);
    }

    /**
     * Second step of the menu chain: shows the check-matches row, then hands on to the sign-out
     * step.
     */
    private void startcheckMatchAnimation() {
        animMove2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_fast);
        animMove2.setAnimationListener(HAMultiplayerGame.this);
        int delay = 100; //milliseconds

        Handler handler2 = new Handler();
        Runnable runnable2 = new Runnable() {

            @Override
            public void run() {
                checkMatchButton.setVisibility(View.VISIBLE);
                checkMatchButton.startAnimation(animMove2);
                signOutMatchButton.clearAnimation();
                startSignOutAnimation();
            }
        };
        handler2.postAtTime(runnable2, System.currentTimeMillis() + delay);
        handler2.postDelayed(runnable2, delay);
    }

    /**
     * Last step of the menu chain; nothing is scheduled after the sign-out row.
     */
    private void startSignOutAnimation() {
        animMove3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_fast);
        animMove3.setAnimationListener(HAMultiplayerGame.this);
        int delay = 100; //milliseconds

        Handler handler3 = new Handler();
        Runnable runnable3 = new Runnable() {

            @Override
            public void run() {
                signOutMatchButton.setVisibility(View.VISIBLE);
                signOutMatchButton.startAnimation(animMove3);
            }
        };
        handler3.postAtTime(runnable3, System.currentTimeMillis() + delay);
        handler3.postDelayed(runnable3, delay);

    }


    /**
     * Slides option1 in after 100 ms, first setting its text to True for question type "4". The
     * four start*Animation methods use 100, 200, 250 and 300 ms, so the options appear from top to
     * bottom.
     */
    private void startfirstAnimation() {
        animMove1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movelefttoright);
        animMove1.setAnimationListener(HAMultiplayerGame.this);
        int delay = 100; //milliseconds

        Handler handler1 = new Handler();
        Runnable runnable1 = new Runnable() {

            @Override
            public void run() {
                if (haConstant.getQuestionType().equalsIgnoreCase("4")) {
                    option1.setText("True");
                }
                option1.setVisibility(View.VISIBLE);
                option1.startAnimation(animMove1);
                optionLayout.setVisibility(View.VISIBLE);
            }
        };
        handler1.postAtTime(runnable1, System.currentTimeMillis() + delay);
        handler1.postDelayed(runnable1, delay);
    }

    /**
     * For type "4", option2 becomes False. Because this runs 200 ms later, it replaces whatever
     * text haSetQuestion gave option2.
     */
    private void startSecondAnimation() {

        animMove2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movelefttoright);
        animMove2.setAnimationListener(HAMultiplayerGame.this);
        int delay = 100 * 2; //milliseconds

        Handler handler2 = new Handler();
        Runnable runnable2 = new Runnable() {

            @Override
            public void run() {
                if (haConstant.getQuestionType().equalsIgnoreCase("4")) {
                    option2.setText("False");
                    option2.setVisibility(View.VISIBLE);
                    option2.startAnimation(animMove2);
                } else {
                    option2.setVisibility(View.VISIBLE);
                    option2.startAnimation(animMove2);
                }
            }
        };
        handler2.postAtTime(runnable2, System.currentTimeMillis() + delay);
        handler2.postDelayed(runnable2, delay);
    }

    /**
     * Type "4" leaves options 3 and 4 hidden, so only the True and False buttons are visible.
     */
    private void startThirdAnimation() {
        animMove3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movelefttoright);
        animMove3.setAnimationListener(HAMultiplayerGame.this);
        int delay = 100 * 2 + 50; //milliseconds

        Handler handler3 = new Handler();
        Runnable runnable3 = new Runnable() {

            @Override
            public void run() {
                if (haConstant.getQuestionType().equalsIgnoreCase("4")) {
                    option3.setVisibility(View.INVISIBLE);
                } else {
                    option3.setVisibility(View.VISIBLE);
                    option3.startAnimation(animMove3);
                }
            }
        };
        handler3.postAtTime(runnable3, System.currentTimeMillis() + delay);
        handler3.postDelayed(runnable3, delay);
    }

    private void startFourAnimation() {

        animMove4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movelefttoright);
        animMove4.setAnimationListener(HAMultiplayerGame.this);
        int delay = 100 * 3; //milliseconds

        Handler handler4 = new Handler();
        Runnable runnable4 = new Runnable() {

            @Override
            public void run() {
                if (haConstant.getQuestionType().equalsIgnoreCase("4")) {
                    option4.setVisibility(View.INVISIBLE);
                } else {
                    option4.setVisibility(View.VISIBLE);
                    option4.startAnimation(animMove4);
                }
            }
        };
        handler4.postAtTime(runnable4, System.currentTimeMillis() + delay);
        handler4.postDelayed(runnable4, delay);
    }

    /**
     * Loads one question by reflection. It creates an instance of className with its no-argument
     * constructor and invokes methodName with paramsObj, then reads the question, its type, media
     * name and options back from haConstant. Any exception, including a missing class or method,
     * is printed and the rest of the method is skipped, so the screen keeps whatever was already
     * set.
     */
    @SuppressWarnings("rawtypes")
    private void haSetQuestion(String className, String methodName, Class[] classParams,
                               Object[] paramsObj) {
        try {
            Class<?> c = Class.forName(className);
            Method dynamicMethod;
            dynamicMethod = c.getDeclaredMethod(methodName, classParams);
            Object dynamicCObject = c.newInstance();
            dynamicMethod.invoke(dynamicCObject, paramsObj);
            questionTV.setText(String.valueOf(haConstant.getQuestion()));

            // Types "2" and "3" carry a picture or video; any other type hides the image, the plus
            // button and the small video view.
            if (haConstant.getQuestionType().equalsIgnoreCase("2")
                    || haConstant.getQuestionType().equalsIgnoreCase("3")) {

                // Example: lion.jpg gives extension jpg and the raw resource name lion, while
                // clip.mp4 gives a video named clip. The name must contain a dot at a position
                // above 0, or no resource is loaded.
                String pic = haConstant.getPictureORVideo();
                String[] filenameArray = pic.split("\\.");
                extension = filenameArray[filenameArray.length - 1];
                if (pic != null && !pic.isEmpty() && !pic.equals("null")) {
                    File file = new File(pic);
                    String name = file.getName();
                    int lastPeriodPos = name.lastIndexOf('.');
                    if (lastPeriodPos > 0) {
                        File renamed = new File(file.getParent(), name.substring(0, lastPeriodPos));
                        Context contextImage = questionImage.getContext();
                        Context contextVideo = zoomVideoView.getContext();
                        String renamedImg = String.valueOf(renamed);

                        if (extension.equalsIgnoreCase("mp4")) {
                            // getIdentifier returns 0 when no raw resource has that name.
                            int id = context.getResources().getIdentifier(renamedImg, "raw", contextVideo.getPackageName());
                            pictureId = id;
                            questioncircleVideoView.setVisibility(View.GONE);
                            plusImage.setVisibility(View.VISIBLE);
                            Uri videoURI = Uri.parse("android.resource://" + haConstant.getPackageName() + "/raw/" + id);
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(this, videoURI);
                            // The frame at 100000 microseconds, a tenth of a second into the
                            // video, becomes the still image in the circle, with the play icon
                            // shown over it.
                            Bitmap bitmap = retriever.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                            retriever.release();
                            Drawable d = new BitmapDrawable(getResources(), bitmap);
                            questionImage.setVisibility(View.VISIBLE);
                            questionImage.setImageDrawable(d);
                            plusImage.setImageResource(R.drawable.playbtn);

                        } else {
                            int id = context.getResources().getIdentifier(renamedImg, "raw", contextImage.getPackageName());
                            pictureId = id;
                            questionImage.setImageResource(id);
                            questionImage.setVisibility(View.VISIBLE);
                            plusImage.setVisibility(View.VISIBLE);
                            plusImage.setImageResource(R.drawable.plusbtn);
                            questioncircleVideoView.setVisibility(View.GONE);
                        }
                        haConstant.setPictureORVideo("");
                    }
                }

            } else {
                questionImage.setVisibility(View.INVISIBLE);
                plusImage.setVisibility(View.INVISIBLE);
                questioncircleVideoView.setVisibility(View.GONE);
            }

            startfirstAnimation();
            startSecondAnimation();

            startThirdAnimation();

            startFourAnimation();

            // Grey backgrounds clear the green and red marks left by the previous question.
            option1.setBackgroundResource(R.drawable.optionbg_grey);
            option2.setBackgroundResource(R.drawable.optionbg_grey);
            option3.setBackgroundResource(R.drawable.optionbg_grey);
            option4.setBackgroundResource(R.drawable.optionbg_grey);

            // Each shuffled item goes into the first view whose text is still empty. Item i lands
            // in option i+1 only while no option text is empty; an empty item leaves the view
            // blank, and the next item fills that same view.
            if (haConstant.getShuffelOptions()) {

                optionShuffelList = new ArrayList<String>();
                optionShuffelList.add(0, haConstant.getFirstOption());
                optionShuffelList.add(1, haConstant.getSecondOption());
                optionShuffelList.add(2, haConstant.getThirdOption());
                optionShuffelList.add(3, haConstant.getFouroption());

                Collections.shuffle(optionShuffelList);
                Log.d("List", String.valueOf(optionShuffelList));
                option1.setText("");
                option2.setText("");
                option3.setText("");
                option4.setText("");
                for (String item : optionShuffelList) {
                    if (option1.getText().toString().equalsIgnoreCase("")) {
                        option1.setText(item);
                        continue;
                    }
                    if (option2.getText().toString().equalsIgnoreCase("")) {
                        option2.setText(item);
                        continue;
                    }
                    if (option3.getText().toString().equalsIgnoreCase("")) {
                        option3.setText(item);
                        continue;
                    }
                    if (option4.getText().toString().equalsIgnoreCase("")) {
                        option4.setText(item);
                    }
                }
            } else {
                option1.setText(haConstant.getFirstOption());
                option2.setText(haConstant.getSecondOption());
                option3.setText(haConstant.getThirdOption());
                option4.setText(haConstant.getFouroption());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Before GameActivity has run, only the sign-in button is handled. After that, any tap within
     * one second of the last handled tap is dropped, and otherwise the tapped option is judged. A
     * right answer turns the view green and adds points, and a wrong one turns it red, in most
     * branches greens the correct view, and deducts points. Both outcomes then call
     * checkAndLoadQuestion.
     */
    @Override
    public void onClick(View v) {
        if (!SigninFailedOk) {
            switch (v.getId()) {
                case R.id.sign_in_button:
                    // start the sign-in flow
                    if (!BaseGameUtils.verifySampleSetup(HAMultiplayerGame.this, R.string.app_id)) {
                        Log.w(TAG,
                                "*** Warning: setup problems detected. Sign in may not work!");
                    }
                    // mSignInClicked lets onConnectionFailed start a resolution for this attempt.
                    // The button is hidden while the connection runs.
                    mSignInClicked = true;
                    mTurnBasedMatch = null;
                    findViewById(R.id.sign_in_button).setVisibility(View.GONE);
                    mGoogleApiClient.connect();

                    break;
            }
        } else {
            // mLastClickTime is shared with the menu buttons, so a menu tap within a second of an
            // answer is also ignored.
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < ONE_SECOND_IN_MS) {
                return;
            } else {
                mLastClickTime = SystemClock.elapsedRealtime();
                // In shuffle mode the stored answer index, "0" to "3", is turned into that
                // option's text and compared with the text at the tapped position in
                // optionShuffelList.
                if (haConstant.getShuffelOptions()) {

                    String answer = null;
                    if (haConstant.getAnswer().equalsIgnoreCase("0")) {
                        answer = haConstant.getFirstOption();
                    } else if (haConstant.getAnswer().equalsIgnoreCase("1")) {
                        answer = haConstant.getSecondOption();
                    } else if (haConstant.getAnswer().equalsIgnoreCase("2")) {
                        answer = haConstant.getThirdOption();
                    } else if (haConstant.getAnswer().equalsIgnoreCase("3")) {
                        answer = haConstant.getFouroption();
                    }

                    // On the second player's turn (turnCounter 1) the current question index is in
                    // replayedQuestion; on the first turn it is in dupWord.
                    if (mTurnData.turnCounter == 1) {
                        switch (v.getId()) {
                            case R.id.first_option:
                                option2.setClickable(false);
                                option3.setClickable(false);
                                option4.setClickable(false);

                                if (replayedQuestion.equalsIgnoreCase("0")) {

                                    answer = "False";
                                    if (answer.equalsIgnoreCase(option1.getText().toString())) {
                                        option1.setBackgroundResource(R.drawable.optionbg_green);
                                        setPositivePoints();
                                        checkAndLoadQuestion();
                                    } else {
                                        option1.setBackgroundResource(R.drawable.optionbg_red);
                                        checkAndLoadQuestion();
                                        setNegativePoints();

                                    }

                                } else {
                                    if (answer.equalsIgnoreCase(String.valueOf(optionShuffelList.get(0)))) {
                                        option1.setBackgroundResource(R.drawable.optionbg_green);
                                        setPositivePoints();
                                        checkAndLoadQuestion();
                                    } else {
                                        option1.setBackgroundResource(R.drawable.optionbg_red);
                                        checkRightAnswerForShuffelOption(answer);
                                        setNegativePoints();

                                        checkAndLoadQuestion();
                                    }
                                }
                                break;

                            case R.id.second_option:
                                option1.setClickable(false);
                                option3.setClickable(false);
                                option4.setClickable(false);
                                if (replayedQuestion.equalsIgnoreCase("0")) {
                                    answer = "False";
                                    if (answer.equalsIgnoreCase(option2.getText().toString())) {
                                        option2.setBackgroundResource(R.drawable.optionbg_green);
                                        setPositivePoints();
                                        checkAndLoadQuestion();
                                    } else {
                                        option2.setBackgroundResource(R.drawable.optionbg_red);
                                        checkAndLoadQuestion();
                                        setNegativePoints();

                                    }
                                } else {
                                    if (answer.equalsIgnoreCase(String.valueOf(optionShuffelList.get(1)))) {
                                        option2.setBackgroundResource(R.drawable.optionbg_green);
                                        setPositivePoints();
                                        checkAndLoadQuestion();
                                    } else {
                                        option2.setBackgroundResource(R.drawable.optionbg_red);
                                        checkRightAnswerForShuffelOption(answer);
                                        setNegativePoints();

                                        checkAndLoadQuestion();
                                    }
                                }

                                break;

                            case R.id.third_option:
                                option1.setClickable(false);
                                option2.setClickable(false);
                                option4.setClickable(false);
                                if (answer.equalsIgnoreCase(String.valueOf(optionShuffelList.get(2)))) {
                                    option3.setBackgroundResource(R.drawable.optionbg_green);
                                    setPositivePoints();
                                    checkAndLoadQuestion();
                                } else {
                                    option3.setBackgroundResource(R.drawable.optionbg_red);
                                    checkRightAnswerForShuffelOption(answer);
                                    setNegativePoints();

                                    checkAndLoadQuestion();
                                }
                                break;
                            case R.id.four_option:
                                option1.setClickable(false);
                                option2.setClickable(false);
                                option4.setClickable(false);

                                if (answer.equalsIgnoreCase(String.valueOf(optionShuffelList.get(3)))) {
                                    option4.setBackgroundResource(R.drawable.optionbg_green);
                                    setPositivePoints();
                                    checkAndLoadQuestion();
                                } else {
                                    option4.setBackgroundResource(R.drawable.optionbg_red);
                                    checkRightAnswerForShuffelOption(answer);
                                    setNegativePoints();

                                    checkAndLoadQuestion();
                                }
                                break;
                            case R.id.zoom_image_layout:
                                previousLayout();
                                break;
                        }

                    } else {
                        switch (v.getId()) {

                            case R.id.first_option:
                                option2.setClickable(false);
                                option3.setClickable(false);
                                option4.setClickable(false);
                                if (dupWord.equalsIgnoreCase("0")) {
                                    answer = "False";
                                    if (answer.equalsIgnoreCase(option1.getText().toString())) {
                                        option1.setBackgroundResource(R.drawable.optionbg_green);
                                        setPositivePoints();
                                        checkAndLoadQuestion();
                                    } else {
                                        option1.setBackgroundResource(R.drawable.optionbg_red);
                                        checkAndLoadQuestion();
                                        setNegativePoints();

                                    }
                                } else {
                                    if (answer.equalsIgnoreCase(String.valueOf(optionShuffelList.get(0)))) {
                                        option1.setBackgroundResource(R.drawable.optionbg_green);
                                        setPositivePoints();
                                        checkAndLoadQuestion();
                                    } else {
                                        option1.setBackgroundResource(R.drawable.optionbg_red);
                                        checkRightAnswerForShuffelOption(answer);
                                        setNegativePoints();

                                        checkAndLoadQuestion();
                                    }
                                }

                                break;

                            case R.id.second_option:
                                option1.setClickable(false);
                                option3.setClickable(false);
                                option4.setClickable(false);
                                if (dupWord.equalsIgnoreCase("0")) {
                                    answer = "False";
                                    if (answer.equalsIgnoreCase(option2.getText().toString())) {
                                        option2.setBackgroundResource(R.drawable.optionbg_green);
                                        setPositivePoints();
                                        checkAndLoadQuestion();
                                    } else {
                                        option2.setBackgroundResource(R.drawable.optionbg_red);
                                        checkAndLoadQuestion();
                                        setNegativePoints();

                                    }
                                } else {
                                    if (answer.equalsIgnoreCase(String.valueOf(optionShuffelList.get(1)))) {
                                        option2.setBackgroundResource(R.drawable.optionbg_green);
                                        setPositivePoints();
                                        checkAndLoadQuestion();
                                    } else {
                                        option2.setBackgroundResource(R.drawable.optionbg_red);
                                        checkRightAnswerForShuffelOption(answer);
                                        setNegativePoints();

                                        checkAndLoadQuestion();
                                    }
                                }


                                break;

                            case R.id.third_option:
                                option1.setClickable(false);
                                option2.setClickable(false);
                                option4.setClickable(false);
                                if (answer.equalsIgnoreCase(String.valueOf(optionShuffelList.get(2)))) {
                                    option3.setBackgroundResource(R.drawable.optionbg_green);
                                    setPositivePoints();
                                    checkAndLoadQuestion();
                                } else {
                                    option3.setBackgroundResource(R.drawable.optionbg_red);
                                    checkRightAnswerForShuffelOption(answer);
                                    setNegativePoints();

                                    checkAndLoadQuestion();
                                }
                                break;
                            case R.id.four_option:
                                option1.setClickable(false);
                                option2.setClickable(false);
                                option4.setClickable(false);

                                if (answer.equalsIgnoreCase(String.valueOf(optionShuffelList.get(3)))) {
                                    option4.setBackgroundResource(R.drawable.optionbg_green);
                                    setPositivePoints();
                                    checkAndLoadQuestion();
                                } else {
                                    option4.setBackgroundResource(R.drawable.optionbg_red);
                                    checkRightAnswerForShuffelOption(answer);
                                    setNegativePoints();

                                    checkAndLoadQuestion();
                                }
                                break;
                            case R.id.zoom_image_layout:
                                previousLayout();
                                break;
                        }

                    }


                } else {
                    // Without shuffling, the option views follow file order, so the tapped view's
                    // position, "0" to "3", is compared with the stored answer index as a string.
                    switch (v.getId()) {
                        case R.id.first_option:
                            option2.setClickable(false);
                            option3.setClickable(false);
                            option4.setClickable(false);
                            String PositionCheck = "0";
                            if (PositionCheck.equalsIgnoreCase(haConstant.getAnswer())) {
                                option1.setBackgroundResource(R.drawable.optionbg_green);
                                setPositivePoints();
                                checkAndLoadQuestion();
                            } else {
                                option1.setBackgroundResource(R.drawable.optionbg_red);
                                checkrightanswer();
                                setNegativePoints();

                                checkAndLoadQuestion();
                            }
                            break;

                        case R.id.second_option:
                            option1.setClickable(false);
                            option3.setClickable(false);
                            option4.setClickable(false);
                            PositionCheck = "1";
                            if (PositionCheck.equalsIgnoreCase(haConstant.getAnswer())) {
                                option2.setBackgroundResource(R.drawable.optionbg_green);
                                setPositivePoints();
                                checkAndLoadQuestion();
                            } else {
                                option2.setBackgroundResource(R.drawable.optionbg_red);
                                checkrightanswer();
                                setNegativePoints();

                                checkAndLoadQuestion();
                            }
                            break;

                        case R.id.third_option:
                            option1.setClickable(false);
                            option2.setClickable(false);
                            option4.setClickable(false);
                            PositionCheck = "2";
                            if (PositionCheck.equalsIgnoreCase(haConstant.getAnswer())) {
                                option3.setBackgroundResource(R.drawable.optionbg_green);
                                setPositivePoints();
                                checkAndLoadQuestion();
                            } else {
                                option3.setBackgroundResource(R.drawable.optionbg_red);
                                checkrightanswer();
                                setNegativePoints();

                                checkAndLoadQuestion();
                            }
                            break;
                        case R.id.four_option:
                            option1.setClickable(false);
                            option2.setClickable(false);
                            option4.setClickable(false);
                            PositionCheck = "3";
                            if (PositionCheck.equalsIgnoreCase(haConstant.getAnswer())) {
                                option4.setBackgroundResource(R.drawable.optionbg_green);
                                setPositivePoints();
                                checkAndLoadQuestion();
                            } else {
                                option4.setBackgroundResource(R.drawable.optionbg_red);
                                checkrightanswer();
                                setNegativePoints();

                                checkAndLoadQuestion();
                            }
                            break;
                        case R.id.zoom_image_layout:
                            previousLayout();
                            break;
                    }
                }
            }
        }


    }

    /**
     * A tap on the zoom overlay stops a playing video and leaves the overlay open. A tap while
     * nothing is playing hides it.
     */
    private void previousLayout() {
        if (zoomVideoView.isPlaying()) {
            zoomVideoView.stopPlayback();
        } else {
            zoomImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Greens the view at the stored answer index by looping over the option count: answer "2"
     * greens option3. An index at or above getOptionSize greens nothing.
     */
    private void checkrightanswer() {
        for (int i = 0; i < haConstant.getOptionSize(); i++) {
            if (i == 0 && i == Integer.parseInt(haConstant.getAnswer())) {
                option1.setBackgroundResource(R.drawable.optionbg_green);
                break;
            } else if (i == 1 && i == Integer.parseInt(haConstant.getAnswer())) {
                option2.setBackgroundResource(R.drawable.optionbg_green);
                break;
            } else if (i == 2 && i == Integer.parseInt(haConstant.getAnswer())) {
                option3.setBackgroundResource(R.drawable.optionbg_green);
                break;
            } else if (i == 3 && i == Integer.parseInt(haConstant.getAnswer())) {
                option4.setBackgroundResource(R.drawable.optionbg_green);
                break;
            }
        }
    }

    /**
     * Greens every view whose shuffled text equals the answer, ignoring case, so two options with
     * the same text would both turn green.
     */
    private void checkRightAnswerForShuffelOption(String answer) {
        if (answer.equalsIgnoreCase(optionShuffelList.get(0))) {
            option1.setBackgroundResource(R.drawable.optionbg_green);
        }

        if (answer.equalsIgnoreCase(optionShuffelList.get(1))) {
            option2.setBackgroundResource(R.drawable.optionbg_green);
        }

        if (answer.equalsIgnoreCase(optionShuffelList.get(2))) {
            option3.setBackgroundResource(R.drawable.optionbg_green);
        }

        if (answer.equalsIgnoreCase(optionShuffelList.get(3))) {
            option4.setBackgroundResource(R.drawable.optionbg_green);
        }
    }

    /**
     * Adds the question's positive points to the score text in pointsTV and then adds progress for
     * the category. Timed questions with timer-based scoring enabled earn less the longer the
     * player took. Untimed questions, and timed ones without that setting, earn the full points.
     */
    private void setPositivePoints() {
        if (isSoundOn) {
            // The previous player is released before a new one is created, so only one feedback
            // sound is held at a time.
            if (mp != null) {
                mp.release();
            }
            mp = MediaPlayer.create(getApplicationContext(), R.raw.right);
            mp.start();
        }

        int subtotal = 0;
        String total = pointsTV.getText().toString();
        int questionPoints = Integer.parseInt(haConstant.getPositivePoints());
        if (timerRequired) {
            if (haConstant.isEnableTimerBasedScoring()) {
                int duration = Integer.parseInt(haConstant.getDuration());
                // Example: duration 20 with the ring at 15 means 5 seconds have passed. With 10
                // points, 10 × (1 - 5/20) = 7.5, and the int cast truncates this to 7.
                float lapsedTime = duration - countDownProgress.getProgress();

                subtotal = Integer.parseInt(total)
                        + (int) ((float) questionPoints * (1.0 - (lapsedTime / duration)));
            } else {
                subtotal = Integer.parseInt(total) + questionPoints;
            }
        } else {
            subtotal = Integer.parseInt(total) + questionPoints;

        }
        pointsTV.setText(String.valueOf(subtotal));

        putProgressPreferenceOnline();


    }

    /**
     * Subtracts the question's negative points from the score text, so a turn's score can drop
     * below zero. The result screens print such scores as 0.
     */
    private void setNegativePoints() {
        if (isSoundOn) {
            if (mp != null) {
                mp.release();
            }
            mp = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
            mp.start();
        }
        int subtotal;
        String total = pointsTV.getText().toString();
        subtotal = Integer.parseInt(total) - Integer.parseInt(haConstant.getNegativePoints());
        pointsTV.setText(String.valueOf(subtotal));

    }

    /**
     * Ends the current question. It clears the option animations and makes all four options
     * clickable again, then 300 ms later stops both question timers and either ends the turn or
     * loads the next question. The delay keeps the green or red mark visible. It also means a
     * setNegativePoints call made after this method still counts, because the score is read only
     * when the runnable runs.
     */
    private void checkAndLoadQuestion() {
        option1.clearAnimation();
        option2.clearAnimation();
        option3.clearAnimation();
        option4.clearAnimation();
        option1.setClickable(true);
        option2.setClickable(true);
        option3.setClickable(true);
        option4.setClickable(true);
        int delay = 300; //milliseconds

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (timer != null) {
                    timer.cancel();
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // questionno is one past the question just answered, so with a limit of "10" the
                // turn ends after question 10, when questionno is 11. The comparison is on
                // strings, so the limit must be written without leading zeros.
                if (maxQuestionLimit.equalsIgnoreCase(String.valueOf(questionno - 1))) {
                    currentlyPlaying = false;
                    Log.d("test", "allRight");
                    Log.d("categoryID", categoryId);
                    String listString = "";

                    // Each index is followed by a dot, giving for example 3.7.5.; on the second
                    // turn StringTokenizer splits this back into 3, 7 and 5 and ignores the
                    // trailing dot.
                    for (String s : playedQuestionbyFirstPlayerList) {
                        listString += s + ".";
                    }
                    mTurnData.playedQuestion = listString;
                    String latestscore = pointsTV.getText().toString();
                    // Only a positive turn score is stored locally and submitted.
                    if (Integer.parseInt(latestscore) > 0) {

                        putOnlineLeaderBoardSharedPreference(latestscore);
                    }

                    onDoneClicked();
                } else {
                    option1.setVisibility(View.INVISIBLE);
                    option2.setVisibility(View.INVISIBLE);
                    option3.setVisibility(View.INVISIBLE);
                    option4.setVisibility(View.INVISIBLE);

                    loadQuestions();
                }
            }
        };
        handler.postAtTime(runnable, System.currentTimeMillis() + delay);
        handler.postDelayed(runnable, delay);
    }


    /**
     * Unlocks the achievement with the given id for the signed-in player.
     */
    public void unlockAchievement(String achievement_id) {
        Games.Achievements.unlock(mGoogleApiClient, achievement_id);
    }

    /**
     * For the current category, keeps the best single score under Quiz_Categories_Online<id>. It
     * adds every positive score to a running total under Quiz_Categories_Online_LeaderBoard<id>
     * and submits that total to the category's leaderboard. Example: best 30, total 100 and a new
     * score of 40 store best 40 and total 140, and 140 is submitted.
     */
    private void putOnlineLeaderBoardSharedPreference(String newScore) {
        for (int i = 1; i <= haConstant.getNumberOfCategories(); i++) {
            if (Integer.parseInt(categoryId) == i) {
                String keyLeaderBoard = "Quiz_Categories_Online_LeaderBoard" + i;
                String key = "Quiz_Categories_Online" + i;
                int oldScoreOnlineLeaderBoard = scorePreferenceOnline.getInt(keyLeaderBoard, 0);
                int oldScoreOnline = scorePreferenceOnline.getInt(key, 0);
                if (Integer.parseInt(newScore) > oldScoreOnline) {
                    scorePreferenceOnlineEditor.putInt(key, Integer.parseInt(newScore));
                    scorePreferenceOnlineEditor.commit();
                }
                int totalLeaderBoardScore = oldScoreOnlineLeaderBoard + Integer.parseInt(newScore);
                scorePreferenceOnlineEditor.putInt(keyLeaderBoard, totalLeaderBoardScore);
                scorePreferenceOnlineEditor.commit();
                Games.Leaderboards.submitScore(mGoogleApiClient, leaderBoardId,
                        scorePreferenceOnline.getInt(keyLeaderBoard, 0), "points");

            }
        }
    }

    /**
     * Counts one more win. It loads the player's current score on the total-wins leaderboard,
     * treating a failed load or a missing score as 0, and adds 1. It then unlocks every
     * achievement in LeaderBoard.json whose Wins string equals the new count and submits the
     * count. Example: 4 stored wins become 5, unlocking the entry whose Wins is "5".
     */
    private void loadScoreOfLeaderBoard() {
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, haConstant.getTotalWinsLeaderBoardId(), 2, 0)
                .setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
                        long mPoints;
                        if (scoreResult != null && (scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)) {
                            if (scoreResult.getScore() != null) {
                                mPoints = scoreResult.getScore().getRawScore();
                            } else {
                                mPoints = 0L;
                            }
                        } else {
                            mPoints = 0L;
                        }
                        int point = (int) (mPoints) + 1;
                        try {
                            InputStream inputStream = getAssets().open("LeaderBoard.json");
                            int size = inputStream.available();
                            byte[] buffer = new byte[size];
                            inputStream.read(buffer);
                            inputStream.close();

                            String json = new String(buffer, "UTF-8");


                            JSONObject obj = new JSONObject(json);
                            JSONArray jsonArray = obj.getJSONArray("LeaderBoard_Settings");
                            Log.d("LeaderBoardArray:-", String.valueOf(jsonArray));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                if (jsonObj.getString("Wins").equals(String.valueOf(point))) {
                                    unlockAchievement(jsonObj.getString("Achievement_ID"));
                                }
                            }
                        } catch (IOException e) {

                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Games.Leaderboards.submitScore(mGoogleApiClient, haConstant.getTotalWinsLeaderBoardId(), point);
                    }
                });
    }

    /**
     * Leave the game during your turn, handing the turn to the next participant.
     */
    public void onLeaveClicked() {
        // Stops the turn's background music before the match is left.
        if (isSoundOn) {
            Intent svc = new Intent(HAMultiplayerGame.this, BackGroundMusicService.class);
            stopService(svc);
        }

        showSpinner();

        String nextParticipantId = getNextParticipantId();

        // The turn goes to the participant chosen by getNextParticipantId. The outcome arrives in
        // the LeaveMatchResult overload of processResult, which only reports it.
        Games.TurnBasedMultiplayer.leaveMatchDuringTurn(mGoogleApiClient, mMatch.getMatchId(), nextParticipantId)
                .setResultCallback(new ResultCallback<TurnBasedMultiplayer.LeaveMatchResult>() {
                    @Override
                    public void onResult(TurnBasedMultiplayer.LeaveMatchResult result) {
                        processResult(result);
                    }
                });


    }

    /**
     * Cancel the game.
     */
    public void onCancelClicked() {
        // The spinner stays until processResult handles the cancel result.
        showSpinner();

        Games.TurnBasedMultiplayer.cancelMatch(mGoogleApiClient, mMatch.getMatchId()).setResultCallback(
                new ResultCallback<TurnBasedMultiplayer.CancelMatchResult>() {
                    @Override
                    public void onResult(TurnBasedMultiplayer.CancelMatchResult result) {
                        processResult(result);
                    }
                });

        // These run at once, before the cancel result arrives.
        isDoingTurn = false;
        setViewVisibility();
    }

    /**
     * Ends the current player's turn: the first player's score is sent to the opponent,
     * the second player's score finishes the match.
     */
    public void onDoneClicked() {
        if (isSoundOn) {
            Intent svc = new Intent(HAMultiplayerGame.this, BackGroundMusicService.class);
            stopService(svc);

        }
        showSpinner();
        String nextParticipantId = getNextParticipantId();
        // userName is overwritten at the end of every turn, so after the second turn it names the
        // second player. setViewVisibility later compares it with the viewer's name to choose a
        // result screen.
        mTurnData.userName = Games.Players.getCurrentPlayer(mGoogleApiClient).getDisplayName();
        // turnCounter goes from 0 to 1 after the first player's questions and from 1 to 2 after
        // the second player's.
        mTurnData.turnCounter = mTurnData.turnCounter + 1;

        Log.d("mTurnData.turnCounter", String.valueOf(mTurnData.turnCounter));

        if (mTurnData.turnCounter == 2) {
            mTurnData.secondUserScoreddata = pointsTV.getText().toString();
            secondUserScore = mTurnData.secondUserScoreddata;
            // Reset to 0 before onFinishClicked persists it, so the stored final data carries
            // counter 0.
            mTurnData.turnCounter = 0;
            firstUserNAME = mTurnData.firstUserName;
            onFinishClicked();
            Log.d("FirstUserScore", firstUserScore);
            Log.d("SecondUserScore", secondUserScore);
        } else if (mTurnData.turnCounter == 1) {
            // Runs on the first player's turn. Score, name, category id and the played-question
            // list (set in checkAndLoadQuestion) must all be in mTurnData before persist() below,
            // because the opponent's turn reads only what is stored here.
            mTurnData.data = pointsTV.getText().toString();
            firstUserScore = mTurnData.data;
            mTurnData.firstUserName = Games.Players.getCurrentPlayer(mGoogleApiClient).getDisplayName();
            // The first player's score is also written to the firstUSS preferences under keytest.
            SharedPreferences firstscore = getSharedPreferences("firstUSS", MODE_PRIVATE);
            SharedPreferences.Editor editor = firstscore.edit();
            editor.putString("keytest", firstUserScore);
            editor.commit();

            mTurnData.id = categoryId;
            showSpinner();
            firstTurnOver = true;
            Log.d("SetfirstTurnover", "true");
            Games.TurnBasedMultiplayer.takeTurn(mGoogleApiClient, mMatch.getMatchId(), mTurnData.persist(),
                    nextParticipantId).setResultCallback(new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
                        @Override
                        public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
                            processResult(result);
                        }
                    });
            mTurnData = null;
        }
    }

    /**
     * Finishes the match with the final turn data and shows the result screen.
     */
    public void onFinishClicked() {
        // Sends the final data, with both scores, to finishMatch.
        showSpinner();
        Games.TurnBasedMultiplayer.finishMatch(mGoogleApiClient, mMatch.getMatchId(), mTurnData.persist())
                .setResultCallback(new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
                    @Override
                    public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
                        processResult(result);
                    }
                });

        // showResult makes setViewVisibility show the second player's result right away from the
        // local scores, without waiting for finishMatch to return.
        isDoingTurn = false;
        showResult = true;
        Log.d("onFinishedClick", "onfinishedClick");
        setViewVisibility();
    }

    /**
     * Shows the question number, increments questionno and loads one question. On the second turn
     * it replays the next index from tokens, so tokens must hold at least maxQuestionLimit entries
     * or nextToken throws NoSuchElementException. On the first turn it draws a new index and
     * records it. Both paths pass the category file name, the index and context to the loader,
     * then start the ring for timed categories.
     */
    private void loadQuestions() {
        atQuestionTv.setText(String.valueOf(questionno));
        questionno++;
        if (mTurnData.turnCounter == 1) {
            replayedQuestion = tokens.nextToken();
            String CATEGORY = "Quiz_Category_" + categoryId + ".json";
            String haMethodName = "jsonFunction";
            Object[] paramsObj = {
                    CATEGORY, replayedQuestion, context
            };
            Class[] classParams = {
                    String.class, String.class, android.content.Context.class
            };
            haSetQuestion("com.melsaria.utils.JsonClass", haMethodName,
                    classParams, paramsObj);
            if (timerRequired) {
                loadCountDownAnimation();
            } else {
                countDownProgress.setVisibility(View.GONE);
            }
        } else {
            randomNumber();
            playedQuestionbyFirstPlayerList.add(dupWord);
            String CATEGORY = "Quiz_Category_" + categoryId + ".json";
            String haMethodName = "jsonFunction";
            Object[] paramsObj = {
                    CATEGORY, dupWord, context
            };
            Class[] classParams = {
                    String.class, String.class, android.content.Context.class
            };
            haSetQuestion("com.melsaria.utils.JsonClass", haMethodName,
                    classParams, paramsObj);
            if (timerRequired) {
                loadCountDownAnimation();
            } else {
                countDownProgress.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Text countdown in maxTimeTV over haConstant's duration in seconds. Unlike
     * loadCountDownAnimation, running out of time here deducts the negative points before moving
     * on.
     */
    private void countDownTimer() {

        timer = new CountDownTimer(Long.parseLong(haConstant.getDuration()) * ONE_SECOND_IN_MS, ONE_SECOND_IN_MS) {

            public void onTick(long millisUntilFinished) {
                maxTimeTV.setText(String.valueOf(millisUntilFinished / ONE_SECOND_IN_MS));
            }

            public void onFinish() {
                setNegativePoints();
                zoomImageLayout.setVisibility(View.GONE);
                checkAndLoadQuestion();
            }
        }.start();
    }

    /**
     * Required by Animation.AnimationListener; the option and menu animations need no follow-up.
     */
    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
    }

    /**
     * Reads turnOnOff from the sound preferences, false when it is absent. onDestroy calls it
     * again so that a change made during play is respected when the music is stopped.
     */
    private Boolean loadSoundPreference() {
        SharedPreferences soundPreference = getSharedPreferences("sound", MODE_PRIVATE);
        isSoundOn = soundPreference.getBoolean("turnOnOff", false);
        return isSoundOn;
    }

    /**
     * One-second pause at the start of a turn. It ticks every 500 ms, but only onFinish acts: it
     * loads the first question, removes the spinner, shows the game screen and starts the option
     * animations.
     */
    private void countDownTimer2() {


        timer2 = new CountDownTimer(ONE_SECOND_IN_MS, 500) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                loadQuestions();
                dismissSpinner();
                gameScreen.setVisibility(View.VISIBLE);
                startfirstAnimation();
                startSecondAnimation();
                startThirdAnimation();
                startFourAnimation();

            }
        }.start();
    }

    // Games code

    @Override
    protected void onStart() {
        // Connects on every start; onConnected or onConnectionFailed follows.
        super.onStart();
        mGoogleApiClient.connect();
    }

    /**
     * Disconnects, releases the feedback sound, stops the music when sound is on and cancels all
     * three timers, so none of them fires into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        if (mp != null) {
            mp.release();
        }

        if (loadSoundPreference()) {
            Intent svc = new Intent(HAMultiplayerGame.this, BackGroundMusicService.class);
            stopService(svc);
        }

        option1.clearAnimation();
        option2.clearAnimation();
        option3.clearAnimation();
        option4.clearAnimation();
        if (timer != null) {
            timer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (timer2 != null) {
            timer2.cancel();
        }

    }

    /**
     * Called when we are connected to the Google API Service. Here, we get player information
     * and enabling buttons for interaction with the game UI.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        // When the connection hint carries a match, that match is opened at once with updateMatch,
        // and the menu animation and listener registration below are skipped for this connection.
        if (connectionHint != null) {
            mTurnBasedMatch = connectionHint
                    .getParcelable(Multiplayer.EXTRA_TURN_BASED_MATCH);

            if (mTurnBasedMatch != null) {
                if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
                    Log.d(TAG, "Warning: accessing TurnBasedMatch when not connected");
                }

                updateMatch(mTurnBasedMatch);
                return;
            }
        }

        setViewVisibility();

        // The menu rows slide in, then invitation and match-update events are routed to this
        // activity's listener methods.
        startMatchLayoutAnimation();
        // Registering this activity as a handler for invitation and match events.
        Games.Invitations.registerInvitationListener(mGoogleApiClient, this);
        Games.TurnBasedMultiplayer.registerMatchUpdateListener(mGoogleApiClient, this);
    }

    /**
     * Reconnects at once. Until the connection is back, setViewVisibility shows the signed-out
     * state.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        mGoogleApiClient.connect();
        setViewVisibility();
    }

    /**
     * Runs at most one resolution at a time, and only for an explicit sign-in click or the first
     * automatic attempt. Both flags are cleared here, so a later failure without a new click only
     * redraws the screen.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed(): attempting to resolve");
        if (mResolvingConnectionFailure) {
            // already resolving
            Log.d(TAG, "onConnectionFailed(): ignoring connection failure, already resolving.");
            return;
        } else if (mSignInClicked || mAutoStartSignInFlow) {
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = BaseGameUtils
                    .resolveConnectionFailure(
                            this,
                            mGoogleApiClient,
                            connectionResult,
                            RC_SIGN_IN,
                            getString(R.string.signin_other_error));
        }

        setViewVisibility();
    }

    /**
     * Check game status.
     */
    public void onCheckGamesClicked(View view) {
        // The tap sound plays before the debounce check, so it plays even when the tap is then
        // ignored.
        if (isSoundOn) {
            mp2.start();
        }
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < ONE_SECOND_IN_MS) {
            return;
        } else {
            mLastClickTime = SystemClock.elapsedRealtime();
        }
        // Opens the match inbox; the chosen match comes back in onActivityResult as
        // RC_LOOK_AT_MATCHES.
        Intent intent = Games.TurnBasedMultiplayer.getInboxIntent(mGoogleApiClient);
        startActivityForResult(intent, RC_LOOK_AT_MATCHES);
    }

    /**
     * Start a new match.
     */
    public void onStartMatchClicked(View view) {
        if (isSoundOn) {
            mp2.start();
        }
        // The result screen is hidden even when the tap is then dropped by the debounce.
        findViewById(R.id.result_layout).setVisibility(View.GONE);
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < ONE_SECOND_IN_MS) {
            return;
        } else {
            mLastClickTime = SystemClock.elapsedRealtime();
        }
        // Exactly one opponent, with auto-matching allowed. The selection comes back in
        // onActivityResult as RC_SELECT_PLAYERS.
        Intent intent = Games.TurnBasedMultiplayer.getSelectOpponentsIntent(
                mGoogleApiClient, 1,
                1, true);
        startActivityForResult(intent, RC_SELECT_PLAYERS);

    }

    /**
     * Start a random match.
     */
    public void onQuickMatchClicked(View view) {
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < ONE_SECOND_IN_MS) {
            return;
        } else {
            mLastClickTime = SystemClock.elapsedRealtime();
            // Asks for one auto-matched opponent with no exclusive role bits. processResult then
            // continues the match or starts it with startMatch.
            Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                    1, 1, 0);

            TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
                    .setAutoMatchCriteria(autoMatchCriteria).build();
            showSpinner();
            ResultCallback<TurnBasedMultiplayer.InitiateMatchResult> cb = new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
                @Override
                public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
                    processResult(result);
                }
            };

            Games.TurnBasedMultiplayer.createMatch(mGoogleApiClient, tbmc).setResultCallback(cb);
        }
    }

    /**
     * Show the appropriate 'turns' UI (your turn, their turn) based on the
     * state of the current match, if any.
     */
    public void setViewVisibility() {
        boolean isSignedIn = (mGoogleApiClient != null && mGoogleApiClient.isConnected());

        // Signed out: the menus and the category screen are hidden, any dialog kept in
        // mAlertDialog is dismissed, and nothing else is drawn.
        if (!isSignedIn) {
            findViewById(R.id.login_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.sign_in_button).setVisibility(View.INVISIBLE);
            findViewById(R.id.matchup_layout).setVisibility(View.GONE);
            findViewById(R.id.category_screen).setVisibility(View.GONE);


            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }

            return;
        }

        TextView userName = (TextView) findViewById(R.id.name_field);
        userName.setTypeface(text_face_light);

        // getCurrentPlayer needs a connected client, which the check above ensures.
        userName.setText("Hi " + Games.Players.getCurrentPlayer(mGoogleApiClient).getDisplayName());
        findViewById(R.id.login_layout).setVisibility(View.GONE);
        findViewById(R.id.result_layout).setVisibility(View.GONE);


        if (isDoingTurn) {
            findViewById(R.id.matchup_layout).setVisibility(View.GONE);
            // updateMatch sets firstFF when a completed match still gives this player a turn. The
            // result is drawn from the first player's side with firstScoreFF as the player's own
            // score.
            if (firstFF) {
                Log.d("data", firstScoreFF + "," + secondScoreFF + "," + categoryId);


                LinearLayout resultLayout = (LinearLayout) findViewById(R.id.result_layout);
                resultLayout.setClickable(false);
                findViewById(R.id.matchup_layout).setVisibility(View.GONE);

                TextView titleText = (TextView) findViewById(R.id.result_title_text);
                titleText.setTypeface(text_face_thin);

                TextView resultText = (TextView) findViewById(R.id.result_text);

                TextView secondPlayerscore = (TextView) findViewById(R.id.first_player_points);
                secondPlayerscore.setVisibility(View.VISIBLE);

                TextView firstPlayerscore = (TextView) findViewById(R.id.second_player_points);
                firstPlayerscore.setVisibility(View.VISIBLE);

                ImageView winLoseImage = (ImageView) findViewById(R.id.win_lose_screen);


                // Same ranking as showFirstplayerResult, but a win here also adds one to the
                // total-wins leaderboard through loadScoreOfLeaderBoard.
                if (Integer.parseInt(firstScoreFF) > Integer.parseInt(secondScoreFF)) {


                    if (Integer.parseInt(firstScoreFF) < 0) {
                        resultText.setText("MATCH TIE!");
                        twitterData = "MATCH TIE!";
                        winLoseImage.setImageResource(R.drawable.opponent);
                    } else {
                        resultText.setText("YOU WON!");
                        twitterData = "YOU WON!";
                        winLoseImage.setImageResource(R.drawable.cup);
                        loadScoreOfLeaderBoard();
                    }
                    if (Integer.parseInt(firstScoreFF) > 0) {
                        firstPlayerscore.setText("You scored : " + firstScoreFF + " points");
                    } else {
                        firstPlayerscore.setText("You scored : 0 points");
                    }

                    if (Integer.parseInt(secondScoreFF) > 0) {
                        secondPlayerscore.setText(userNameFF + " Scored : " + secondScoreFF + " points");
                    } else {
                        secondPlayerscore.setText(userNameFF + " Scored : 0 points");
                    }

                } else if (Integer.parseInt(firstScoreFF) < Integer.parseInt(secondScoreFF)) {
                    if (Integer.parseInt(secondScoreFF) < 0) {
                        resultText.setText("MATCH TIE!");
                        twitterData = "MATCH TIE!";
                        winLoseImage.setImageResource(R.drawable.opponent);
                    } else {
                        resultText.setText("YOU LOSE!");
                        twitterData = "YOU LOSE!";
                        winLoseImage.setImageResource(R.drawable.lose);
                    }
                    if (Integer.parseInt(firstScoreFF) > 0) {
                        firstPlayerscore.setText("You scored : " + firstScoreFF + " points");
                    } else {
                        firstPlayerscore.setText("You scored : 0 points");
                    }

                    if (Integer.parseInt(secondScoreFF) > 0) {
                        secondPlayerscore.setText(userNameFF + " scored : " + secondScoreFF + " points");
                    } else {
                        secondPlayerscore.setText(userNameFF + " scored : 0 points");
                    }


                } else if (Integer.parseInt(firstScoreFF) == Integer.parseInt(secondScoreFF)) {
                    resultText.setText("MATCH TIE!");
                    twitterData = "MATCH TIE!";
                    winLoseImage.setImageResource(R.drawable.opponent);
                    if (Integer.parseInt(firstScoreFF) > 0) {
                        firstPlayerscore.setText("You scored : " + secondScoreFF + " points");
                    } else {
                        firstPlayerscore.setText("You scored : 0 points");
                    }

                    if (Integer.parseInt(secondScoreFF) > 0) {
                        secondPlayerscore.setText(userNameFF + " scored : " + secondScoreFF + " points");
                    } else {
                        secondPlayerscore.setText(userNameFF + " scored : 0 points");
                    }

                }


                // for setting background color for different which comes from Category Json File
                try {
                    InputStream inputStream = getAssets().open("Quiz_Categories.json");
                    int size = inputStream.available();
                    byte[] buffer = new byte[size];
                    inputStream.read(buffer);
                    inputStream.close();
                    String json = new String(buffer, "UTF-8");
                    Log.d("json", json);
                    JSONObject obj = new JSONObject(json);
                    JSONArray jsonArray = obj.getJSONArray("Categories");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if (categoryId.equalsIgnoreCase(jsonObj.getString("category_id"))) {
                            resultLayout.setBackgroundColor(Color.parseColor(jsonObj.getString("category_color")));
                            titleText.setText(jsonObj
                                    .getString("category_name"));
                            resultLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                LinearLayout backButton = (LinearLayout) findViewById(R.id.result_home_image1);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onHomePressedListner();
                    }
                });

                Button startMatch = (Button) findViewById(R.id.new_match);
                startMatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        firstTurnOver = false;
                        firstFF = false;
                        showResult = false;
                        onStartMatchClicked(v);
                    }
                });
                Button reMatch = (Button) findViewById(R.id.rematch);
                reMatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askForRematch();
                    }
                });

                ImageView resultTwitter = (ImageView) findViewById(R.id.result_twitter_image);
                resultTwitter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSoundOn) {
                            mp2.start();
                        }
                        shareScoreOnTwitter();
                    }
                });
                ImageView resultFacebook = (ImageView) findViewById(R.id.fb_image);
                resultFacebook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareToFacebook();
                    }
                });

            } else {
                // category screen
                categoryActivity();
            }

        } else {
            // Not in a turn: the match menu is shown, then replaced by a result screen when a flag
            // asks for one. The three checks below run in order, so a later one draws over an
            // earlier one.
            findViewById(R.id.result_layout).setVisibility(View.GONE);
            findViewById(R.id.matchup_layout).setVisibility(View.VISIBLE);
            matchUpLayout = true;
            findViewById(R.id.category_screen).setVisibility(View.GONE);
            findViewById(R.id.topRelativeLayout).setVisibility(View.GONE);
            TextView titleTextMultiplayer = (TextView) findViewById(R.id.multiplayer_text);
            titleTextMultiplayer.setTypeface(text_face_thin);
            Log.d("FirstTurnover", String.valueOf(firstTurnOver));

            // Shown to the first player after sending their turn. It has only their own score, the
            // new-match button, and a rematch button that is greyed out and not clickable.
            // firstTurnOver is cleared so the screen appears only once.
            if (firstTurnOver) {
                matchUpLayout = false;
                currentlyPlaying = false;
                gameScreen.setVisibility(View.GONE);
                LinearLayout resultLayout = (LinearLayout) findViewById(R.id.result_layout);
                resultLayout.setVisibility(View.VISIBLE);
                resultLayout.setClickable(false);
                findViewById(R.id.matchup_layout).setVisibility(View.GONE);
                resultLayout.setBackgroundColor(Color.parseColor(colorCode));
                TextView resultText = (TextView) findViewById(R.id.result_text);
                resultText.setText("NOW ITS OPPONENT'S TURN!");

                TextView titleText = (TextView) findViewById(R.id.result_title_text);
                titleText.setTypeface(text_face_thin);
                titleText.setText(strtitle);

                exit = false;
                winLoseImage.setImageResource(R.drawable.opponent);

                TextView secondPlayerscore = (TextView) findViewById(R.id.second_player_points);
                secondPlayerscore.setVisibility(View.INVISIBLE);

                TextView firstPlayerscore = (TextView) findViewById(R.id.first_player_points);

                TextView firstPlayerName = (TextView) findViewById(R.id.first_user_name);
                firstPlayerName.setVisibility(View.GONE);
                firstTurnOver = false;
                // onDoneClicked sets firstUserScore from the score text before the turn result
                // brings the code here, so it parses as an integer.
                if (Integer.parseInt(firstUserScore) > 0) {
                    firstPlayerscore.setText("You scored : " + firstUserScore + " points");
                } else {
                    firstPlayerscore.setText("You scored : 0 points");
                }

                Button startMatch = (Button) findViewById(R.id.new_match);
                startMatch.setVisibility(View.VISIBLE);
                startMatch.setBackgroundColor(Color.BLACK);
                startMatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        firstTurnOver = false;
                        firstFF = false;
                        showResult = false;
                        onStartMatchClicked(v);
                    }
                });

                Button reMatch = (Button) findViewById(R.id.rematch);
                reMatch.setVisibility(View.VISIBLE);
                reMatch.setBackgroundColor(getResources().getColor(R.color.fade_black));
                reMatch.setClickable(false);
                LinearLayout homeImage = (LinearLayout) findViewById(R.id.result_home_image1);
                homeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onHomePressedListner();
                    }
                });


            }

            // The second player's view of the finished game: secondUserScore is the player's own
            // score and firstUserNAME names the opponent. As on the other result screens, a higher
            // score below zero counts as a tie.
            if (showResult) {
                matchUpLayout = false;
                currentlyPlaying = false;
                gameScreen.setVisibility(View.GONE);
                LinearLayout resultLayout = (LinearLayout) findViewById(R.id.result_layout);
                resultLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.matchup_layout).setVisibility(View.GONE);
                resultLayout.setBackgroundColor(Color.parseColor(colorCode));

                TextView resultText = (TextView) findViewById(R.id.result_text);

                TextView titleText = (TextView) findViewById(R.id.result_title_text);
                titleText.setTypeface(text_face_thin);

                TextView secondPlayerscore = (TextView) findViewById(R.id.second_player_points);
                secondPlayerscore.setVisibility(View.VISIBLE);

                TextView firstPlayerscore = (TextView) findViewById(R.id.first_player_points);
                firstPlayerscore.setVisibility(View.VISIBLE);

                ImageView resultTwitter = (ImageView) findViewById(R.id.result_twitter_image);
                resultTwitter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSoundOn) {
                            mp2.start();
                        }
                        shareScoreOnTwitter();
                    }
                });

                Button startMatch = (Button) findViewById(R.id.new_match);
                startMatch.setBackgroundColor(Color.BLACK);
                startMatch.setVisibility(View.VISIBLE);
                startMatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        firstTurnOver = false;
                        showResult = false;
                        onStartMatchClicked(v);
                    }
                });

                Button reMatch = (Button) findViewById(R.id.rematch);
                reMatch.setVisibility(View.VISIBLE);
                reMatch.setBackgroundColor(Color.BLACK);
                reMatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSoundOn) {
                            mp2.start();
                        }
                        askForRematch();
                    }
                });

                LinearLayout imageView = (LinearLayout) findViewById(R.id.result_home_image1);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onHomePressedListner();
                    }
                });
                if (Integer.parseInt(firstUserScore) > Integer.parseInt(secondUserScore)) {
                    titleText.setText(strtitle);
                    if (Integer.parseInt(firstUserScore) < 0) {
                        resultText.setText("MATCH TIE!");
                        winLoseImage.setImageResource(R.drawable.opponent);
                    } else {
                        resultText.setText("YOU LOSE!");
                        winLoseImage.setImageResource(R.drawable.lose);
                    }
                    if (Integer.parseInt(secondUserScore) > 0) {
                        secondPlayerscore.setText("You scored : " + secondUserScore + " points");
                    } else {
                        secondPlayerscore.setText("You scored : 0 points");
                    }

                    if (Integer.parseInt(firstUserScore) > 0) {
                        firstPlayerscore.setText(firstUserNAME + " Scored : " + firstUserScore + " points");
                    } else {
                        firstPlayerscore.setText(firstUserNAME + " Scored : 0 points");
                    }

                } else if (Integer.parseInt(firstUserScore) < Integer.parseInt(secondUserScore)) {
                    titleText.setText(strtitle);
                    if (Integer.parseInt(secondUserScore) < 0) {
                        resultText.setText("MATCH TIE!");
                        winLoseImage.setImageResource(R.drawable.opponent);
                    } else {
                        // countputdata stops this win from being counted again if the screen is
                        // drawn again.
                        if (countputdata == 1) {
                            loadScoreOfLeaderBoard();
                        }
                        countputdata++;
                        resultText.setText("YOU WON!");
                        winLoseImage.setImageResource(R.drawable.cup);
                    }
                    if (Integer.parseInt(secondUserScore) > 0) {
                        secondPlayerscore.setText("You scored : " + secondUserScore + " points");
                    } else {
                        secondPlayerscore.setText("You scored : 0 points");
                    }

                    if (Integer.parseInt(firstUserScore) > 0) {
                        firstPlayerscore.setText(firstUserNAME + " scored : " + firstUserScore + " points");
                    } else {
                        firstPlayerscore.setText(firstUserNAME + " scored : 0 points");
                    }
                } else if (Integer.parseInt(firstUserScore) == Integer.parseInt(secondUserScore)) {
                    titleText.setText(strtitle);
                    resultText.setText("MATCH TIE!");
                    winLoseImage.setImageResource(R.drawable.opponent);
                    if (Integer.parseInt(secondUserScore) > 0) {
                        secondPlayerscore.setText("You scored : " + secondUserScore + " points");
                    } else {
                        secondPlayerscore.setText("You scored : 0 points");
                    }

                    if (Integer.parseInt(firstUserScore) > 0) {
                        firstPlayerscore.setText(firstUserNAME + " scored : " + firstUserScore + " points");
                    } else {
                        firstPlayerscore.setText(firstUserNAME + " scored : 0 points");
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onHomePressedListner();
                        }
                    });

                }
            }

            // A completed match opened from the inbox. The player named in userNameFF, who ended
            // the last turn, sees the second-player result and anyone else sees the first-player
            // result. Names are compared ignoring case.
            if (matchCompleted) {
                matchUpLayout = false;
                if (userNameFF.equalsIgnoreCase(Games.Players.getCurrentPlayer(mGoogleApiClient).getDisplayName())) {

                    showSecondPlayerResult();

                } else {
                    // first player result score
                    showFirstplayerResult();

                }

            }
        }
    }

    /**
     * Requests a rematch of mMatch; the new match arrives in the InitiateMatchResult overload of
     * processResult. mMatch is cleared at once, and mTurnData must not be null here because its
     * turnCounter is reset.
     */
    public void rematch() {
        if (isSoundOn) {
            mp2.start();
        }
        Games.TurnBasedMultiplayer.rematch(mGoogleApiClient, mMatch.getMatchId()).setResultCallback(
                new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
                    @Override
                    public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
                        processResult(result);
                    }
                });
        mMatch = null;
        isDoingTurn = false;
        mTurnData.turnCounter = 0;

    }

    /**
     * Asks whether to rematch. Yes hides the result, shows the spinner, clears showResult and
     * firstFF and calls rematch. No clears isDoingTurn and returns to the match menu.
     */
    public void askForRematch() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                HAMultiplayerGame.this);

        // set dialog message
        alertDialogBuilder
                .setMessage("Do you want a rematch?");
        alertDialogBuilder.setCancelable(false).setPositiveButton("Sure, rematch!",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        findViewById(R.id.result_layout).setVisibility(View.GONE);
                        findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
                        mTurnData.turnCounter = 0;
                        showResult = false;
                        firstFF = false;
                        rematch();

                    }
                }).setNegativeButton("No.",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (isSoundOn) {
                            mp2.start();
                        }
                        isDoingTurn = false;
                        setViewVisibility();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Switches to the gameplay UI for the current player's turn.
     */
    public void setGameplayUI() {

        isDoingTurn = true;
        Log.d("Game Play UI", "first" + String.valueOf(isDoingTurn));

        // On the second turn this is the first player's score. On the first turn it is the
        // placeholder "first" set by startMatch.
        firstUserScore = String.valueOf(mTurnData.data);
        setViewVisibility();
    }

    /**
     * Takes a screenshot, encodes it as PNG at quality 100 and starts the in-app sharing activity
     * with the result text under score and the image bytes under image.
     */
    private void shareScoreOnTwitter() {
        Bitmap screenshotimage = screenShot();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        screenshotimage.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        Intent twitterIntent = new Intent(getApplicationContext(), TwitterActivity.class);
        twitterIntent.putExtra("score", ((TextView) findViewById(R.id.result_text)).getText().toString());
        twitterIntent.putExtra("image", byteArray);
        startActivity(twitterIntent);
    }

    /**
     * Draws the window's root view into a new ARGB_8888 bitmap of the same size. The view must
     * already be laid out, because a width or height of 0 makes createBitmap throw.
     */
    public Bitmap screenShot() {
        View view = getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        Log.d("Bitmap", String.valueOf(bitmap));
        return bitmap;
    }

    /**
     * The spinner is the progressLayout view. It covers network waits and the start of each turn.
     */
    public void showSpinner() {
        findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
    }

    public void dismissSpinner() {
        findViewById(R.id.progressLayout).setVisibility(View.GONE);
    }

    // Generic warning/info dialog
    public void showWarning(String title, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                HAMultiplayerGame.this);


        alertDialogBuilder
                .setTitle(title)
                .setMessage(message);


        // The dialog cannot be cancelled, so only OK closes it.
        alertDialogBuilder.setCancelable(false).setPositiveButton("OK",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (isSoundOn) {
                            mp2.start();
                        }
                    }
                });


        // Kept in mAlertDialog so setViewVisibility can dismiss it once the connection drops.
        mAlertDialog = alertDialogBuilder.create();
        mAlertDialog.show();

    }

    // Handles the results of sign-in resolution, the match inbox and the "Select players" UI.
    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        // Both flags are reset so that onConnectionFailed may resolve again later. Success
        // reconnects; failure shows a dialog whose OK leaves the activity.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (responseCode == RESULT_OK) {
                mGoogleApiClient.connect();
            } else {

                // Bring up an error dialog to alert the user that sign-in failed.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        HAMultiplayerGame.this);
                alertDialogBuilder
                        .setMessage("Sorry, there seems to be a problem. Please try again later.");
                alertDialogBuilder.setCancelable(false).setPositiveButton("OK",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                onHomePressedListner();
                            }
                        });
                mAlertDialog = alertDialogBuilder.create();
                mAlertDialog.show();
            }
        } else if (requestCode == RC_LOOK_AT_MATCHES) {
            // Returning from the 'Select Match' dialog


            if (responseCode == Activity.RESULT_OK) {
                // A match picked in the inbox goes through updateMatch, the same path as every
                // other match. Leaving the inbox without a match only shows a toast.
                TurnBasedMatch match = data
                        .getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH);


                if (match != null) {
                    updateMatch(match);
                } else {
                    Toast.makeText(getApplicationContext(), "finish", Toast.LENGTH_LONG).show();
                }
            }

        } else if (requestCode == RC_SELECT_PLAYERS) {
            // Returning from 'Select players' dialog
            if (responseCode != Activity.RESULT_OK) {
                return; // user canceled
            }

            // get the invitee list
            ArrayList<String> invitees = data
                    .getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

            // get auto-match criteria
            Bundle autoMatchCriteria = null;
            int minAutoMatchPlayers = data.getIntExtra(
                    Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
            int maxAutoMatchPlayers = data.getIntExtra(
                    Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);

            // Auto-match criteria are built only when the picker asked for at least one
            // auto-matched player; otherwise only the invited players are used.
            if (minAutoMatchPlayers > 0) {
                autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                        minAutoMatchPlayers, maxAutoMatchPlayers, 0);
            } else {
                autoMatchCriteria = null;
            }

            TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
                    .addInvitedPlayers(invitees)
                    .setAutoMatchCriteria(autoMatchCriteria).build();

            // kick the match off
            Games.TurnBasedMultiplayer.createMatch(mGoogleApiClient, tbmc).setResultCallback(
                    new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
                        @Override
                        public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
                            processResult(result);
                        }
                    });
            // The spinner is dismissed in processResult once the new match arrives.
            showSpinner();
        }
    }

    /**
     * Saves the screenshot to the media store and shares it with ACTION_SEND, aimed at the
     * installed app whose package name starts with the prefix below. When no such app is found, it
     * opens a share page in the browser instead, carrying the same text and image extras.
     */
    public void shareToFacebook() {
        Bitmap screenShotImage = screenShot();
        String urlToShare = "http://stackoverflow.com/questions/7545254";
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), screenShotImage, "", null);
        Uri screenshotUri = Uri.parse(path);
        boolean facebookAppFound = false;
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey view/download this image");
        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        intent.setType("image/*");
        // Lists every installed activity that can receive an image share, so the loop can pick the
        // target package.
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                intent.setPackage(info.activityInfo.packageName);
                facebookAppFound = true;
                break;
            }
        }
        // As fallback, launch sharer.php in a browser
        if (!facebookAppFound) {
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + urlToShare;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey view/download this image");
            intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        }

        startActivity(intent);
    }

    // Start a new game: the creator takes an initial turn with empty turn data.
    public void startMatch(TurnBasedMatch match) {
        // Placeholder turn data: "first" as the score, "0" as the category, "x" as the question
        // list and counter 0. The creator passes the turn to itself, so processResult sees that it
        // is this player's turn and opens the category list.
        mTurnData = new PeerTurn();
        pointsTV.setText("0");
        mTurnData.data = "first";
        mTurnData.id = "0";
        mTurnData.playedQuestion = "x";
        mTurnData.secondUserScoreddata = "0";
        mTurnData.turnCounter = 0;

        mMatch = match;

        String playerId = Games.Players.getCurrentPlayerId(mGoogleApiClient);
        String myParticipantId = mMatch.getParticipantId(playerId);
        showSpinner();

        Games.TurnBasedMultiplayer.takeTurn(mGoogleApiClient, match.getMatchId(),
                mTurnData.persist(), myParticipantId).setResultCallback(
                new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
                    @Override
                    public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
                        processResult(result);
                    }
                });
    }

    /**
     * Returns the participant after this player in the match's participant list. Example with
     * [p_1, p_2]: p_1 gets p_2, and p_2 wraps to p_1 once no auto-match slots are left. While
     * slots remain, p_2 gets null, which lets the service find an opponent.
     */
    public String getNextParticipantId() {

        String playerId = Games.Players.getCurrentPlayerId(mGoogleApiClient);
        String myParticipantId = mMatch.getParticipantId(playerId);

        ArrayList<String> participantIds = mMatch.getParticipantIds();

        int desiredIndex = -1;

        for (int i = 0; i < participantIds.size(); i++) {
            if (participantIds.get(i).equals(myParticipantId)) {
                desiredIndex = i + 1;
            }
        }

        if (desiredIndex < participantIds.size()) {
            return participantIds.get(desiredIndex);
        }

        if (mMatch.getAvailableAutoMatchSlots() <= 0) {
            // You've run out of automatch slots, so we start over.
            return participantIds.get(0);
        } else {
            // You have not yet fully automatched, so null will find a new
            // person.
            return null;
        }
    }

    // This is the main function that gets called when players choose a match
    // from the inbox, or else create a new match and it needs to be updated.
    public void updateMatch(TurnBasedMatch match) {
        mMatch = match;

        int status = match.getStatus();
        int turnStatus = match.getTurnStatus();
        Log.d("Status11", String.valueOf(status));
        Log.d("Status22", String.valueOf(turnStatus));
        // Match status comes first. Cancelled, expired and auto-matching matches end here with a
        // result or a warning, while completed matches load their result data and fall through to
        // the turn-status switch.
        switch (status) {
            case TurnBasedMatch.MATCH_STATUS_CANCELED:
                matchCanceled = true;
                // A cancelled match shows the first player's stored score against 0, drawn from
                // the first player's side. data must parse as an integer.
                mTurnData = PeerTurn.unpersist(mMatch
                        .getData());
                secondScoreFF = "0";
                if (Integer.parseInt(mTurnData.data) < 0) {
                    firstScoreFF = mTurnData.data;
                } else {
                    firstScoreFF = mTurnData.data;
                }
                categoryId = mTurnData.id;
                userNameFF = mTurnData.userName;
                firstUserNAME = mTurnData.firstUserName;
                showFirstplayerResult();
                return;
            case TurnBasedMatch.MATCH_STATUS_EXPIRED:
                showWarning("Expired!",
                        "This game is expired.  So sad!");
                return;
            case TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING:
                showWarning("Waiting for auto-match...",
                        "We're still waiting for an automatch partner.");
                return;
            case TurnBasedMatch.MATCH_STATUS_COMPLETE:
                // Completed with no turn left for this player: scores and names are loaded for the
                // matchCompleted branch of setViewVisibility.
                if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE) {
                    matchCompleted = true;
                    mTurnData = PeerTurn.unpersist(mMatch
                            .getData());
                    secondScoreFF = mTurnData.secondUserScoreddata;
                    firstScoreFF = mTurnData.data;
                    categoryId = mTurnData.id;
                    userNameFF = mTurnData.userName;
                    firstUserNAME = mTurnData.firstUserName;
                    break;
                }
                // Completed, but this player still has a turn. finishMatch is called without new
                // data, and firstFF makes the gameplay path show the first player's result instead
                // of the category list.
                if (status == TurnBasedMatch.MATCH_STATUS_COMPLETE) {

                    showSpinner();
                    mTurnData = PeerTurn.unpersist(mMatch
                            .getData());

                    Games.TurnBasedMultiplayer.finishMatch(mGoogleApiClient, mMatch.getMatchId());
                    userNameFF = mTurnData.userName;
                    secondScoreFF = mTurnData.secondUserScoreddata;
                    firstScoreFF = mTurnData.data;
                    categoryId = mTurnData.id;
                    currentlyPlaying = false;
                    firstFF = true;
                    break;
                }
            default:
                break;
        }

        // Turn status then decides. On this player's turn the data is read again and the game or
        // result screen opens; waiting states show a warning. Every path that does not return
        // clears mTurnData and redraws the screens.
        switch (turnStatus) {
            case TurnBasedMatch.MATCH_TURN_STATUS_INVITED:
                showWarning("Good inititative!",
                        "Still waiting for invitations.\n\nBe patient!");
                break;
            case TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN:
                showWarning("Alas...", "It's not your turn.");
                break;
            case TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN:
                mTurnData = PeerTurn.unpersist(mMatch
                        .getData());
                setGameplayUI();
                return;
        }

        mTurnData = null;
        setViewVisibility();
    }

    /**
     * Each processResult removes the spinner and stops when checkStatusCode reports a failure. A
     * successful cancel marks the turn as done and tells the player.
     */
    private void processResult(TurnBasedMultiplayer.CancelMatchResult result) {
        dismissSpinner();

        if (!checkStatusCode(null, result.getStatus().getStatusCode())) {
            return;
        }

        isDoingTurn = false;

        showWarning("Match",
                "This match is canceled.  All other players will have their game ended.");
    }

    /**
     * Empty new matches go to startMatch, which writes the first turn data.
     */
    private void processResult(TurnBasedMultiplayer.InitiateMatchResult result) {
        TurnBasedMatch match = result.getMatch();
        dismissSpinner();

        if (!checkStatusCode(match, result.getStatus().getStatusCode())) {
            return;
        }

        if (match.getData() != null) {
            // The match already has data, so continue it instead of starting fresh
            Log.d("UpdateMatch", "in update match");
            updateMatch(match);
            return;
        }

        startMatch(match);
    }

    /**
     * A successful leave only shows a notice; the screens are not redrawn here.
     */
    private void processResult(TurnBasedMultiplayer.LeaveMatchResult result) {
        TurnBasedMatch match = result.getMatch();
        dismissSpinner();

        if (!checkStatusCode(match, result.getStatus().getStatusCode())) {
            return;
        }

        showWarning("Left", "You've left this match.");
    }

    /**
     * After a turn is sent, isDoingTurn follows the server's turn status. If it is this player's
     * turn, the match goes back through updateMatch; otherwise the screens are redrawn. canRematch
     * is only logged.
     */
    public void processResult(TurnBasedMultiplayer.UpdateMatchResult result) {
        TurnBasedMatch match = result.getMatch();
        dismissSpinner();

        if (!checkStatusCode(match, result.getStatus().getStatusCode())) {
            return;
        }

        if (match.canRematch()) {
            Log.d("CanRematch", "TRUE");
        }

        isDoingTurn = (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN);
        Log.d("isDoingTurn", String.valueOf(isDoingTurn));

        if (isDoingTurn) {
            updateMatch(match);
            return;
        }

        setViewVisibility();
    }

    /**
     * Invitations and removals only show a toast; nothing is accepted or opened here.
     */
    @Override
    public void onInvitationReceived(Invitation invitation) {
        Toast.makeText(this, "An invitation has arrived from "
                + invitation.getInviter().getDisplayName(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onInvitationRemoved(String invitationId) {
        Toast.makeText(this, "An invitation was removed.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Every update shows a toast. A cancelled match also adds one win for this player through
     * loadScoreOfLeaderBoard.
     */
    @Override
    public void onTurnBasedMatchReceived(TurnBasedMatch match) {
        Toast.makeText(this, "A match was updated.", Toast.LENGTH_SHORT).show();
        if (match.getStatus() == TurnBasedMatch.MATCH_STATUS_CANCELED) {
            loadScoreOfLeaderBoard();
        }
    }

    @Override
    public void onTurnBasedMatchRemoved(String matchId) {
        Toast.makeText(this, "A match was removed.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the text for stringId; match and statusCode are not used.
     */
    public void showErrorMessage(TurnBasedMatch match, int statusCode,
                                 int stringId) {
        showWarning("Warning", getResources().getString(stringId));
    }

    /**
     * Check for common failures from the various multiplayer calls. Shows
     * various dialogs to the user.
     */
    private boolean checkStatusCode(TurnBasedMatch match, int statusCode) {
        // Only OK and a deferred network operation count as success. Every other code shows its
        // message and returns false, so the caller stops.
        switch (statusCode) {
            case GamesStatusCodes.STATUS_OK:
                return true;

            case GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_DEFERRED:
                // This is OK; the action is stored by Google Play Services and
                // will be dealt with later.
                return true;

            case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
                showErrorMessage(match, statusCode,
                        R.string.client_reconnect_required);
                break;

            case GamesStatusCodes.STATUS_INTERNAL_ERROR:
                showErrorMessage(match, statusCode, R.string.internal_error);
                break;

            case GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH:
                showErrorMessage(match, statusCode,
                        R.string.match_error_inactive_match);
                break;

            case GamesStatusCodes.STATUS_MATCH_ERROR_LOCALLY_MODIFIED:
                showErrorMessage(match, statusCode,
                        R.string.match_error_locally_modified);
                break;

            case GamesStatusCodes.STATUS_MATCH_ERROR_ALREADY_REMATCHED:
                showErrorMessage(match, statusCode,
                        R.string.match_error_already_rematched);
                break;

            case GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED:
                showErrorMessage(match, statusCode,
                        R.string.network_error_operation_failed);
                break;

            case GamesStatusCodes.STATUS_MULTIPLAYER_ERROR_NOT_TRUSTED_TESTER:
                showErrorMessage(match, statusCode,
                        R.string.status_multiplayer_error_not_trusted_tester);
                break;

            default:
                showErrorMessage(match, statusCode,
                        R.string.unexpected_status);
                break;
        }

        return false;
    }

    /**
     * Leaves the activity. A player in the middle of a turn first leaves the match, passing the
     * turn on. With getShowAds 1 and no ad purchase, the interstitial activity starts first with
     * no transition animation. With 1 and a purchase, or with 0, the activity just finishes, and
     * any other value leaves it open.
     */
    private void onHomePressedListner() {
        Log.d("haConstant", String.valueOf(haConstant.getShowAds()));
        Log.d("purchased", String.valueOf(purchased));
        if (isSoundOn) {
            mp2.start();
        }
        if (currentlyPlaying) {
            onLeaveClicked();
        }
        if (haConstant.getShowAds() == 1) {
            if (purchased) {
                finish();
            } else {
                Intent addIntent = new Intent(HAMultiplayerGame.this, HAInterstitialAdActivity.class);
                startActivity(addIntent);
                overridePendingTransition(0, 0);
                finish();
            }
        } else if (haConstant.getShowAds() == 0) {
            finish();
        }
    }

    /**
     * Adapter for the category screen. It reads from the same categoryList that
     * loadCategoriesFromAssets refills.
     */
    public class CustomListAdapterMultiplayer extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater;
        private List<HACategory> categoryItems;

        public CustomListAdapterMultiplayer(Activity activity, List<HACategory> categoryItems) {
            this.activity = activity;
            this.categoryItems = categoryItems;
        }

        @Override
        public int getCount() {
            return categoryItems.size();
        }

        /**
         * getItem returns the position, not the category.
         */
        @Override
        public Object getItem(int location) {
            return location;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one category row: colour, name, description, an image from res/drawable named
         * after the file without its extension, the best score and the progress from score_online.
         * The preference keys use position plus 1, so row 0 reads Quiz_Categories_Online1.
         * Progress above 100 shows as 100%, for example 125 after five correct answers. A row tap
         * stores the category's settings in the activity and starts GameActivity.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The inflater is created on first use, and a recycled convertView is reused when the
            // list passes one.
            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null)
                convertView = inflater.inflate(R.layout.list_row, null);

            String key = "Quiz_Categories_Online" + (position + 1);
            String keyProgressPercentOnline = "Quiz_Categories_Progress_Online" + (position + 1);

            TextView title = (TextView) convertView.findViewById(R.id.category_title);
            title.setTypeface(text_face_medium);
            TextView subTitle = (TextView) convertView.findViewById(R.id.category_subtitle);
            subTitle.setTypeface(text_face_light);

            ImageView iv = (ImageView) convertView.findViewById(R.id.category_image);
            TextView score = (TextView) convertView.findViewById(R.id.score_text);
            score.setTypeface(text_face_light);
            score.setText(String.valueOf(scorePreferenceOnline.getInt(key, 0)));

            TextView completePercentText = (TextView) convertView.findViewById(R.id.complete_percent_text);
            completePercentText.setTypeface(text_face_light);

            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            RelativeLayout cellLayout = (RelativeLayout) convertView.findViewById(R.id.cell_layout);

            // getting category data for the row
            final HACategory category = categoryItems.get(position);

            // category_color must be a colour string Color.parseColor accepts, or binding the row
            // throws.
            cellLayout.setBackgroundColor(Color.parseColor(category.getCategoryColor()));

            title.setText(category.getCategoryName());
            subTitle.setText(category.getCategoryDescription());

            String pic = category.getCategoryImagePath();
            Log.d("pic", pic);

            if (pic != null && !pic.isEmpty() && !pic.equals("null")) {
                File file = new File(pic);

                String name = file.getName();
                int lastPeriodPos = name.lastIndexOf('.');
                if (lastPeriodPos > 0) {
                    File renamed = new File(file.getParent(), name.substring(0, lastPeriodPos));
                    Context contextImage = iv.getContext();
                    String renamedImg = String.valueOf(renamed);

                    int id = activity.getResources().getIdentifier(renamedImg, "drawable",
                            contextImage.getPackageName());
                    iv.setImageResource(id);
                }
            }
            int percentScore = scorePreferenceOnline.getInt(keyProgressPercentOnline, 0);
            if (percentScore <= 100) {
                completePercentText.setText(String.valueOf(percentScore) + "%");
                progressBar.setProgress(scorePreferenceOnline.getInt(keyProgressPercentOnline,
                        0));
            } else {
                completePercentText.setText("100%");
                progressBar.setProgress(100);
            }
            // The second player is sent straight into the category chosen by the first player,
            // once: the row is bound again on relayouts, and tokens stays null until the first
            // binding of the turn.
            if (tokens == null && mTurnData.turnCounter == 1 && String.valueOf(mTurnData.id).equals(category.getCategoryId())) {
                playedQuestionByFirstuser = mTurnData.playedQuestion;
                tokens = new StringTokenizer(playedQuestionByFirstuser, ".");
                findViewById(R.id.category_screen).setVisibility(View.INVISIBLE);
                colorCode = category.getCategoryColor();
                strtitle = category.getCategoryName();
                maxQuestionLimit = category.getCategoryQuestionLimit();
                timerReq = category.getTimerRequired();
                categoryId = mTurnData.id;
                leaderBoardId = category.getLeaderBoardId();
                // Posting the start lets getView return and the list finish binding before
                // GameActivity redraws the screen.
                int delay = 500; //milliseconds
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        setVisibleGameScreen();
                    }
                };
                handler.postAtTime(runnable, System.currentTimeMillis() + delay);
                handler.postDelayed(runnable, delay);
            }
            cellLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSoundOn) {
                        mp2.start();
                    }
                    colorCode = category.getCategoryColor();
                    strtitle = category.getCategoryName();
                    maxQuestionLimit = category.getCategoryQuestionLimit();
                    timerReq = category.getTimerRequired();
                    categoryId = category.getCategoryId();
                    leaderBoardId = category.getLeaderBoardId();
                    setVisibleGameScreen();
                }
            });
            return convertView;
        }

        /**
         * Forwards to the activity's GameActivity.
         */
        protected void setVisibleGameScreen() {
            GameActivity();

        }
    }
}
