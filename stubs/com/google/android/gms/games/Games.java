/*
 * Stand-in for Google Play Games services' Games entry point (play-services-games is served by
 * no registry here and needs the Play services app). Everything is kept in memory for the process,
 * so that two players, each with an activity of their own, can play a whole match in one run.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Object API = "games";
    public static final Object SCOPE_GAMES = "games.scope";
    public static final String EXTRA_PLAYER_IDS = "players";

    public static final PlayersApi Players = new PlayersApi();
    public static final InvitationsApi Invitations = new InvitationsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final TurnBasedMultiplayer TurnBasedMultiplayer = new TurnBasedMultiplayer();

    private Games() {
    }

    /** Signs the device's player out: the next connect needs the sign-in screen. */
    public static void signOut(GoogleApiClient client) {
        GoogleApiClient.localPlayer = null;
    }

    /** For tests: forgets every player, match, score and achievement of the process. */
    public static void reset() {
        GoogleApiClient.localPlayer = GoogleApiClient.DEVICE_PLAYER;
        GoogleApiClient.connected.clear();
        TurnBasedMultiplayer.matches.clear();
        Leaderboards.scores.clear();
        Achievements.unlocked.clear();
    }

    public static class PlayersApi {
        public Player getCurrentPlayer(GoogleApiClient client) {
            return client.player;
        }

        public String getCurrentPlayerId(GoogleApiClient client) {
            return client.player.getPlayerId();
        }
    }

    public static class InvitationsApi {
        public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
            client.invitationListener = listener;
        }
    }

    public static class AchievementsApi {
        private final Map<String, Set<String>> unlocked = new HashMap<String, Set<String>>();

        public void unlock(GoogleApiClient client, String achievementId) {
            unlocked(client.player.getPlayerId()).add(achievementId);
        }

        /** The achievements that a player has unlocked. */
        public Set<String> unlocked(String playerId) {
            if (!unlocked.containsKey(playerId)) {
                unlocked.put(playerId, new HashSet<String>());
            }
            return unlocked.get(playerId);
        }
    }
}
