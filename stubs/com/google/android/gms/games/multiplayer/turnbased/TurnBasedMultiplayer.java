/*
 * Stand-in for Play Games' turn-based multiplayer service. Matches are stored in memory for the
 * process: the creator plays first, a turn passed to null waits for an auto-match partner, and a
 * quick match joins such a waiting match. The other players' listeners hear of every change; an
 * invited player who has not joined hears a cancel as a removed invitation, and a player's other
 * clients hear that player's leaving as a removed match.
 */
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the Play Games library, where TurnBasedMultiplayer is an interface backed by Google's
 * servers, this is a concrete class that keeps every match in its public matches map. Matches
 * therefore exist only within this one instance, and other clients learn of changes only through
 * calls made on it.
 */
public class TurnBasedMultiplayer {
    public static final String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS";
    public static final String ACTION_INBOX = "com.google.android.gms.games.SHOW_INBOX";
    /** The inbox screen's list: the signed-in player's matches. */
    public static final String EXTRA_MATCHES = "matches";

    public interface InitiateMatchResult extends Result {
        TurnBasedMatch getMatch();
    }

    public interface UpdateMatchResult extends Result {
        TurnBasedMatch getMatch();
    }

    public interface LeaveMatchResult extends Result {
        TurnBasedMatch getMatch();
    }

    public interface CancelMatchResult extends Result {
    }

    static class StoredMatch {
        final String id;
        final List<String> playerIds = new ArrayList<String>();
        /** Players who finished or left. */
        final Set<String> done = new HashSet<String>();
        /** The creator, a quick-match player who joined, and players who took a turn. */
        final Set<String> joined = new HashSet<String>();
        int status = TurnBasedMatch.MATCH_STATUS_ACTIVE;
        int openSlots;
        String pendingPlayerId;
        byte[] data;
        boolean rematched;

        StoredMatch(String id) {
            this.id = id;
        }

        boolean isActive() {
            return status == TurnBasedMatch.MATCH_STATUS_ACTIVE || status == TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING;
        }
    }

    private static class Outcome implements InitiateMatchResult, UpdateMatchResult, LeaveMatchResult, CancelMatchResult {
        private final Status status;
        private final TurnBasedMatch match;

        Outcome(int statusCode, TurnBasedMatch match) {
            this.status = new Status(statusCode);
            this.match = match;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public TurnBasedMatch getMatch() {
            return match;
        }
    }

    public final Map<String, StoredMatch> matches = new LinkedHashMap<String, StoredMatch>();

    /**
     * This returns a bare intent and ignores minPlayers, maxPlayers and allowAutomatch, which the
     * real service uses to set up its opponent picker screen.
     */
    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch) {
        return new Intent(ACTION_SELECT_OPPONENTS);
    }

    public Intent getInboxIntent(GoogleApiClient client) {
        ArrayList<TurnBasedMatch> mine = new ArrayList<TurnBasedMatch>();
        for (StoredMatch stored : matches.values()) {
            if (stored.playerIds.contains(client.player.getPlayerId())) {
                mine.add(new TurnBasedMatch(stored, client.player.getPlayerId()));
            }
        }
        return new Intent(ACTION_INBOX).putParcelableArrayListExtra(EXTRA_MATCHES, mine);
    }

    public void registerMatchUpdateListener(GoogleApiClient client, OnTurnBasedMatchUpdateReceivedListener listener) {
        client.matchUpdateListener = listener;
    }

    public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config) {
        String me = client.player.getPlayerId();
        if (config.invitedPlayerIds.isEmpty() && config.autoMatchPlayers > 0) {
            for (StoredMatch waiting : matches.values()) {
                if (waiting.status == TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING && !waiting.playerIds.contains(me)) {
                    waiting.playerIds.add(me);
                    waiting.joined.add(me);
                    waiting.openSlots--;
                    waiting.pendingPlayerId = me;
                    waiting.status = TurnBasedMatch.MATCH_STATUS_ACTIVE;
                    return this.<InitiateMatchResult>answer(client, waiting, GamesStatusCodes.STATUS_OK);
                }
            }
        }
        StoredMatch created = newMatch(client, config.invitedPlayerIds);
        created.openSlots = config.autoMatchPlayers;
        return answer(client, created, GamesStatusCodes.STATUS_OK);
    }

    public PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId, byte[] matchData,
            String pendingParticipantId) {
        // An unknown matchId makes get return null, so the next line throws NullPointerException.
        // The real service instead reports the failure through the result's status. The same
        // applies to every method here that looks up a match by id.
        StoredMatch stored = matches.get(matchId);
        if (!stored.isActive()) {
            return answer(client, stored, GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH);
        }
        stored.data = matchData;
        stored.joined.add(client.player.getPlayerId());
        passTurn(stored, pendingParticipantId);
        return answer(client, stored, GamesStatusCodes.STATUS_OK);
    }

    /** With data it completes the match; each other player then has a turn to finish it without. */
    public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId, byte[] matchData) {
        StoredMatch stored = matches.get(matchId);
        String me = client.player.getPlayerId();
        if (stored.isActive()) {
            stored.status = TurnBasedMatch.MATCH_STATUS_COMPLETE;
            stored.pendingPlayerId = null;
        } else if (stored.status != TurnBasedMatch.MATCH_STATUS_COMPLETE || stored.done.contains(me)) {
            return answer(client, stored, GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH);
        }
        if (matchData != null) {
            stored.data = matchData;
        }
        stored.done.add(me);
        return answer(client, stored, GamesStatusCodes.STATUS_OK);
    }

    public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId) {
        return finishMatch(client, matchId, null);
    }

    public PendingResult<LeaveMatchResult> leaveMatchDuringTurn(GoogleApiClient client, String matchId,
            String pendingParticipantId) {
        StoredMatch stored = matches.get(matchId);
        if (!stored.isActive()) {
            return answer(client, stored, GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH);
        }
        stored.done.add(client.player.getPlayerId());
        passTurn(stored, pendingParticipantId);
        for (final GoogleApiClient other : GoogleApiClient.connected) {
            if (other != client && other.player.getPlayerId().equals(client.player.getPlayerId()) && other.matchUpdateListener != null) {
                GoogleApiClient.post(new Runnable() {
                    @Override
                    public void run() {
                        other.matchUpdateListener.onTurnBasedMatchRemoved(matchId);
                    }
                });
            }
        }
        return answer(client, stored, GamesStatusCodes.STATUS_OK);
    }

    public PendingResult<CancelMatchResult> cancelMatch(GoogleApiClient client, String matchId) {
        StoredMatch stored = matches.get(matchId);
        if (!stored.isActive()) {
            return answer(client, stored, GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH);
        }
        stored.status = TurnBasedMatch.MATCH_STATUS_CANCELED;
        for (final GoogleApiClient other : GoogleApiClient.connected) {
            String otherId = other.player.getPlayerId();
            if (stored.playerIds.contains(otherId) && !stored.joined.contains(otherId) && other.invitationListener != null) {
                GoogleApiClient.post(new Runnable() {
                    @Override
                    public void run() {
                        other.invitationListener.onInvitationRemoved(matchId);
                    }
                });
            }
        }
        return answer(client, stored, GamesStatusCodes.STATUS_OK);
    }

    /** A new match with the same players and no data, started by the caller. */
    public PendingResult<InitiateMatchResult> rematch(GoogleApiClient client, String matchId) {
        StoredMatch stored = matches.get(matchId);
        if (stored.rematched) {
            return answer(client, stored, GamesStatusCodes.STATUS_MATCH_ERROR_ALREADY_REMATCHED);
        }
        if (stored.status != TurnBasedMatch.MATCH_STATUS_COMPLETE) {
            return answer(client, stored, GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH);
        }
        stored.rematched = true;
        List<String> others = new ArrayList<String>(stored.playerIds);
        others.remove(client.player.getPlayerId());
        return answer(client, newMatch(client, others), GamesStatusCodes.STATUS_OK);
    }

    private StoredMatch newMatch(GoogleApiClient client, List<String> invitedPlayerIds) {
        StoredMatch created = new StoredMatch("match_" + (matches.size() + 1));
        created.playerIds.add(client.player.getPlayerId());
        created.playerIds.addAll(invitedPlayerIds);
        created.pendingPlayerId = client.player.getPlayerId();
        created.joined.add(created.pendingPlayerId);
        matches.put(created.id, created);
        final Invitation invitation = new Invitation(client.player);
        for (final GoogleApiClient other : GoogleApiClient.connected) {
            if (invitedPlayerIds.contains(other.player.getPlayerId()) && other.invitationListener != null) {
                GoogleApiClient.post(new Runnable() {
                    @Override
                    public void run() {
                        other.invitationListener.onInvitationReceived(invitation);
                    }
                });
            }
        }
        return created;
    }

    private void passTurn(StoredMatch stored, String pendingParticipantId) {
        stored.pendingPlayerId = pendingParticipantId == null ? null : pendingParticipantId.substring(2);
        stored.status = stored.pendingPlayerId == null && stored.openSlots > 0
                ? TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING : TurnBasedMatch.MATCH_STATUS_ACTIVE;
    }

    /** Answers the caller later, and tells the match's other players of the change now. */
    @SuppressWarnings("unchecked")
    private <R extends Result> PendingResult<R> answer(GoogleApiClient client, StoredMatch stored, int statusCode) {
        String me = client.player.getPlayerId();
        if (statusCode == GamesStatusCodes.STATUS_OK) {
            for (final GoogleApiClient other : GoogleApiClient.connected) {
                final String otherId = other.player.getPlayerId();
                if (!otherId.equals(me) && stored.playerIds.contains(otherId) && other.matchUpdateListener != null) {
                    final TurnBasedMatch seen = new TurnBasedMatch(stored, otherId);
                    GoogleApiClient.post(new Runnable() {
                        @Override
                        public void run() {
                            other.matchUpdateListener.onTurnBasedMatchReceived(seen);
                        }
                    });
                }
            }
        }
        return new PendingResult<R>((R) new Outcome(statusCode, new TurnBasedMatch(stored, me)));
    }
}
