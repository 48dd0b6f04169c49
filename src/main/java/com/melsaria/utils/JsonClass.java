/*
 * Opens a question asset, picks one entry of its Questions array, and copies that entry's options,
 * text, answer, type, media, points and duration into the application's HAConstant. The game
 * screen reads these values after the call.
 */
package com.melsaria.utils;

import android.content.Context;

import com.melsaria.model.HAConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one question of a category's question file into HAConstant. HAMultiplayerGame calls it
 * by name through reflection.
 */
public class JsonClass {

    public void jsonFunction(String fileName, String questionIndex, Context context)
            throws IOException, JSONException {
        HAConstant haConstant = (HAConstant) context.getApplicationContext();
        InputStream inputStream = context.getAssets().open(fileName);
        byte[] buffer = new byte[inputStream.available()];
        inputStream.read(buffer);
        inputStream.close();
        // questionIndex is a zero-based position given as text, so "2" picks the third question.
        // An index past the end throws JSONException.
        JSONObject question = new JSONObject(new String(buffer, "UTF-8")).getJSONArray("Questions")
                .getJSONObject(Integer.parseInt(questionIndex));

        // "answer" is the index of the right option; true/false questions list only two options.
        JSONArray options = question.getJSONArray("options");
        // optString yields an empty string for an absent slot, so a two-option question leaves the
        // third and fourth options empty, with optionSize 2.
        haConstant.setFirstOption(options.optString(0));
        haConstant.setSecondOption(options.optString(1));
        haConstant.setThirdOption(options.optString(2));
        haConstant.setFouroption(options.optString(3));
        haConstant.setOptionSize(options.length());
        haConstant.setQuestion(question.getString("question"));
        haConstant.setAnswer(question.getString("answer"));
        haConstant.setQuestionType(question.getString("question_type"));
        // picture_or_video may be missing and then becomes empty, whereas each getString key
        // throws JSONException when absent.
        haConstant.setPictureORVideo(question.optString("picture_or_video"));
        haConstant.setPositivePoints(question.getString("positive_points"));
        haConstant.setNegativePoints(question.getString("negative_points"));
        haConstant.setDuration(question.getString("duration"));
    }
}
