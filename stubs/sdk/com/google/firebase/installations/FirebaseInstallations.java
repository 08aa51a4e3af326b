// Stand-in for firebase-installations com.google.firebase.installations.FirebaseInstallations (the real SDK can't be had here).
package com.google.firebase.installations;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

/** The installation id (FID) of this app process: 22 URL-safe characters, made on first use. */
public final class FirebaseInstallations {
    private static FirebaseInstallations instance;
    private String id;

    private FirebaseInstallations() {
    }

    @NonNull
    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) instance = new FirebaseInstallations();
        return instance;
    }

    @NonNull
    public synchronized Task<String> getId() {
        if (id == null) {
            byte[] bytes = new byte[17];
            new SecureRandom().nextBytes(bytes);
            bytes[0] = (byte) (0x70 | (bytes[0] & 0x0f));
            id = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING).substring(0, 22);
        }
        return Tasks.forResult(id);
    }
}
