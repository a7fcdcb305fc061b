/*
 * Listens for Firebase instance ID token refreshes and logs only whether a token is now present,
 * never the token value itself.
 */
package com.weltania.arduinobluetooth;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    private static final String REG_TOKEN="REG_TOKEN";

    @Override
    public void onTokenRefresh() {

        String recent_token= FirebaseInstanceId.getInstance().getToken();
        Log.e(REG_TOKEN, "token refreshed: " + (recent_token != null));

    }

}
