package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/**
 * Stand-in for Google Play services' connection result, which is not served. The stand-in client
 * signs in at once and never fails, so there is no sign-in screen to resolve a failure with.
 */
public class ConnectionResult {
    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no sign-in screen in the stand-in");
    }
}
