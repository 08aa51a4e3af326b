// Stand-in for play-services-wallet com.google.android.gms.wallet.PaymentData (the real SDK can't be had here).
package com.google.android.gms.wallet;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The payer's selection, in its JSON form. */
public final class PaymentData {
    static final String EXTRA_PAYMENT_DATA = "paymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    /** The payment data an activity result carries (see {@link AutoResolveHelper}), or null. */
    @Nullable
    public static PaymentData getFromIntent(@NonNull Intent data) {
        String json = data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json != null ? new PaymentData(json) : null;
    }

    @NonNull
    public String toJson() {
        return json;
    }
}
