/*
 * Carries one match's turn state as public fields and turns it into UTF-8 JSON bytes and back, so
 * persist() on one device and unpersist() on the other give the same values. Each field maps to a
 * JSON key of the same name.
 */
package com.melsaria;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The turn data that travels with the match: player A's score, category and question order, then
 * player B's score. turnCounter tells whose turn it is (see HAMultiplayerGame.onDoneClicked).
 */
public class PeerTurn {
    public String data, id, playedQuestion, secondUserScoreddata, userName, firstUserName;
    public int turnCounter;

    public byte[] persist() {
        JSONObject json = new JSONObject();
        try {
            json.put("data", data);
            json.put("id", id);
            json.put("playedQuestion", playedQuestion);
            json.put("secondUserScoreddata", secondUserScoreddata);
            json.put("userName", userName);
            json.put("firstUserName", firstUserName);
            // org.json drops a key whose value is null, so null fields leave no key here and come
            // back as null through optString's null fallback in unpersist().
            json.put("turnCounter", turnCounter);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static PeerTurn unpersist(byte[] bytes) {
        PeerTurn turn = new PeerTurn();
        try {
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            turn.data = json.optString("data", null);
            turn.id = json.optString("id", null);
            turn.playedQuestion = json.optString("playedQuestion", null);
            turn.secondUserScoreddata = json.optString("secondUserScoreddata", null);
            turn.userName = json.optString("userName", null);
            turn.firstUserName = json.optString("firstUserName", null);
            // turnCounter alone is required: a missing key makes getInt throw, and that surfaces
            // as IllegalArgumentException.
            turn.turnCounter = json.getInt("turnCounter");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return turn;
    }
}
