// Stand-in for play-services-wallet com.google.android.gms.wallet.PaymentDataRequest (the real SDK can't be had here).
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

/** A Google Pay payment request in its JSON form. */
public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    @NonNull
    public static PaymentDataRequest fromJson(@NonNull String paymentDataRequestJson) {
        return new PaymentDataRequest(paymentDataRequestJson);
    }

    @NonNull
    public String toJson() {
        return json;
    }
}
