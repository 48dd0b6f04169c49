/*
 * Stand-in for Google Play services' GoogleApiClient (the real library needs the Play services
 * app and is served by no registry here). Connecting signs in the device's local player, whom a
 * test picks with useLocalPlayer; after Games.signOut the next connect fails with a
 * ConnectionResult whose resolution is the sign-in screen. Callbacks come later on the main thread.
 * The connection hint is the extras of the Intent that started the client's activity: a match
 * notification's tap starts it with the match under Multiplayer.EXTRA_TURN_BASED_MATCH.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Who is signed in on a new device. */
    public static final Player DEVICE_PLAYER = new Player("player_local", "Local Player");
    /** The player signed in on this device; null once signed out. */
    public static Player localPlayer = DEVICE_PLAYER;
    /** Every connected client of the process, so that the service can reach other players. */
    public static final List<GoogleApiClient> connected = new ArrayList<GoogleApiClient>();

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    public Player player;
    public OnInvitationReceivedListener invitationListener;
    public OnTurnBasedMatchUpdateReceivedListener matchUpdateListener;

    GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    /** For tests: the player that the next connect signs in. */
    public static void useLocalPlayer(String playerId, String displayName) {
        localPlayer = new Player(playerId, displayName);
    }

    public void connect() {
        if (player != null) {
            return;
        }
        if (localPlayer == null) {
            final ConnectionResult result = new ConnectionResult(new Intent(ACTION_SIGN_IN));
            post(new Runnable() {
                @Override
                public void run() {
                    failedListener.onConnectionFailed(result);
                }
            });
            return;
        }
        player = localPlayer;
        connected.add(this);
        final Bundle hint = context instanceof Activity ? ((Activity) context).getIntent().getExtras() : null;
        post(new Runnable() {
            @Override
            public void run() {
                callbacks.onConnected(hint);
            }
        });
    }

    public void disconnect() {
        player = null;
        connected.remove(this);
    }

    public boolean isConnected() {
        return player != null;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addScope(Object scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
