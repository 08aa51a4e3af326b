// Stand-in for play-services-wallet com.google.android.gms.wallet.IsReadyToPayRequest (the real SDK can't be had here).
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

/** A Google Pay readiness request in its JSON form. */
public final class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    @NonNull
    public static IsReadyToPayRequest fromJson(@NonNull String isReadyToPayRequestJson) {
        return new IsReadyToPayRequest(isReadyToPayRequestJson);
    }

    @NonNull
    public String toJson() {
        return json;
    }
}
