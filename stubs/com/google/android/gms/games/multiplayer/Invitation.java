/* Stand-in for Play Games' Invitation: who invited this player to a match. */
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

public class Invitation {
    private final String invitationId;
    private final Player inviter;

    public Invitation(String invitationId, Player inviter) {
        this.invitationId = invitationId;
        this.inviter = inviter;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public Player getInviter() {
        return inviter;
    }
}
