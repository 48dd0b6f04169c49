/*
 * Stand-in for Play Games' TurnBasedMatch: a stored match as one of its players sees it. It
 * travels in Intents by its match id and that player's id.
 */
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.Games;

import java.util.ArrayList;

public class TurnBasedMatch implements Parcelable {
    public static final int MATCH_STATUS_AUTO_MATCHING = 0;
    public static final int MATCH_STATUS_ACTIVE = 1;
    public static final int MATCH_STATUS_COMPLETE = 2;
    public static final int MATCH_STATUS_EXPIRED = 3;
    public static final int MATCH_STATUS_CANCELED = 4;

    public static final int MATCH_TURN_STATUS_INVITED = 0;
    public static final int MATCH_TURN_STATUS_MY_TURN = 1;
    public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
    public static final int MATCH_TURN_STATUS_COMPLETE = 3;

    final TurnBasedMultiplayer.StoredMatch stored;
    final String viewerId;

    TurnBasedMatch(TurnBasedMultiplayer.StoredMatch stored, String viewerId) {
        this.stored = stored;
        this.viewerId = viewerId;
    }

    public String getMatchId() {
        return stored.id;
    }

    public int getStatus() {
        return stored.status;
    }

    public int getTurnStatus() {
        if (stored.done.contains(viewerId) || stored.status == MATCH_STATUS_CANCELED
                || stored.status == MATCH_STATUS_EXPIRED) {
            return MATCH_TURN_STATUS_COMPLETE;
        }
        if (stored.status == MATCH_STATUS_COMPLETE || viewerId.equals(stored.pendingPlayerId)) {
            return MATCH_TURN_STATUS_MY_TURN;
        }
        if (!stored.joined.contains(viewerId)) {
            return MATCH_TURN_STATUS_INVITED;
        }
        return MATCH_TURN_STATUS_THEIR_TURN;
    }

    public byte[] getData() {
        return stored.data;
    }

    public ArrayList<String> getParticipantIds() {
        ArrayList<String> ids = new ArrayList<String>();
        for (String playerId : stored.playerIds) {
            ids.add(getParticipantId(playerId));
        }
        return ids;
    }

    public String getParticipantId(String playerId) {
        // Participant ids here are the player id with a "p:" prefix; in Play Games they are
        // separate ids.
        return stored.playerIds.contains(playerId) ? "p:" + playerId : null;
    }

    public int getAvailableAutoMatchSlots() {
        return stored.openSlots;
    }

    public boolean canRematch() {
        return stored.status == MATCH_STATUS_COMPLETE && !stored.rematched;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the match id and the viewer's id are written, so unparcelling looks the match up in
        // this process's store; Play Games parcels the whole match.
        dest.writeString(stored.id);
        dest.writeString(viewerId);
    }

    public static final Creator<TurnBasedMatch> CREATOR = new Creator<TurnBasedMatch>() {
        @Override
        public TurnBasedMatch createFromParcel(Parcel source) {
            return new TurnBasedMatch(Games.TurnBasedMultiplayer.matches.get(source.readString()), source.readString());
        }

        @Override
        public TurnBasedMatch[] newArray(int size) {
            return new TurnBasedMatch[size];
        }
    };
}
