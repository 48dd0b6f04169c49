package com.melsaria.multiplayer.basegameutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sign-in helpers for the Play Games client.
 */
public class BaseGameUtils {
    private static final String TAG = "BaseGameUtils";

    /**
     * Says whether each of these string resources is set to a real value, logging those that are
     * not.
     */
    public static boolean verifySampleSetup(Activity activity, int... resIds) {
        boolean ok = true;
        for (int resId : resIds) {
            String value = activity.getString(resId);
            if (value.isEmpty() || value.toLowerCase().contains("replaceme")) {
                Log.e(TAG, "Resource " + activity.getResources().getResourceEntryName(resId)
                        + " is not set: " + value);
                ok = false;
            }
        }
        return ok;
    }

    /**
     * Starts the failure's resolution for requestCode and answers true, or shows fallbackErrorMessage
     * and answers false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                                   ConnectionResult result, int requestCode,
                                                   String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The resolution is gone: try connecting again.
                client.connect();
                return false;
            }
        }
        new AlertDialog.Builder(activity).setMessage(fallbackErrorMessage)
                .setNeutralButton(android.R.string.ok, null).show();
        return false;
    }
}
