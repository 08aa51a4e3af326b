// Stand-in for firebase-messaging com.google.firebase.messaging.FirebaseMessaging (the real SDK can't be had here).
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallations;

import java.security.SecureRandom;

/**
 * Firebase Cloud Messaging without the FCM backend: the registration token is made locally from the
 * installation id, once per process. No message ever arrives from a server.
 */
public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private Task<String> token;

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    @NonNull
    public synchronized Task<String> getToken() {
        if (token == null) {
            String fid = FirebaseInstallations.getInstance().getId().getResult();
            token = Tasks.forResult(fid + ":APA91b" + randomHex(32));
        }
        return token;
    }

    private static String randomHex(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) out.append(Integer.toHexString(random.nextInt(16)));
        return out.toString();
    }
}
