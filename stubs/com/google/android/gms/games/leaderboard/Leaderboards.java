/* Stand-in for Play Games' Leaderboards: each player's best score on each leaderboard. */
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
    public interface LeaderboardScore {
        long getRawScore();
    }

    public interface LoadPlayerScoreResult extends Result {
        /** Null when the player has no score on that leaderboard. */
        LeaderboardScore getScore();
    }

    /** Scores under "playerId/leaderboardId". */
    public final Map<String, Long> scores = new HashMap<String, Long>();

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        String key = client.player.getPlayerId() + "/" + leaderboardId;
        Long best = scores.get(key);
        // Here a higher score always counts as better, while Play Games also has leaderboards
        // where a lower score ranks higher.
        if (best == null || score > best) {
            scores.put(key, score);
        }
    }

    /**
     * The score tag is dropped here; Play Games stores it with the score.
     */
    public void submitScore(GoogleApiClient client, String leaderboardId, long score, String scoreTag) {
        submitScore(client, leaderboardId, score);
    }

    /**
     * Span and collection are ignored here, so each player has a single score per leaderboard, and
     * the status is always OK.
     */
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection) {
        final Long score = scores.get(client.player.getPlayerId() + "/" + leaderboardId);
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public LeaderboardScore getScore() {
                return score == null ? null : new LeaderboardScore() {
                    @Override
                    public long getRawScore() {
                        return score;
                    }
                };
            }

            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }
        });
    }
}
