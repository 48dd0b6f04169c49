/* Stand-in for Play Games' Invitation: who invited this player to a match. */
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

public class Invitation {
    private final Player inviter;

    public Invitation(Player inviter) {
        this.inviter = inviter;
    }

    public Player getInviter() {
        return inviter;
    }
}
