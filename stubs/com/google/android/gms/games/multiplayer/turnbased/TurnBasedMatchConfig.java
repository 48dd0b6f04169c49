/* Stand-in for Play Games' TurnBasedMatchConfig: the invited players and auto-match slots. */
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;
import java.util.List;

public class TurnBasedMatchConfig {
    final List<String> invitedPlayerIds;
    final int autoMatchPlayers;

    TurnBasedMatchConfig(Builder builder) {
        invitedPlayerIds = builder.invitedPlayerIds;
        // Only the maximum auto-match count is kept, with no criteria giving 0, unlike Play Games,
        // which keeps the whole criteria Bundle.
        autoMatchPlayers = builder.autoMatchCriteria == null ? 0
                : builder.autoMatchCriteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final List<String> invitedPlayerIds = new ArrayList<String>();
        private Bundle autoMatchCriteria;

        public Builder addInvitedPlayers(ArrayList<String> playerIds) {
            invitedPlayerIds.addAll(playerIds);
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public TurnBasedMatchConfig build() {
            return new TurnBasedMatchConfig(this);
        }
    }
}
