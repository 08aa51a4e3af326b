// Stand-in for play-services-wallet com.google.android.gms.wallet.PaymentsClient (the real SDK can't be had here).
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Google Pay client. Google Pay needs the Play services app, which this device does not have: the
 * client is never ready to pay, and a payment request fails, so nothing is ever paid.
 */
public final class PaymentsClient {
    /** CommonStatusCodes.API_NOT_CONNECTED of the real SDK. */
    private static final int API_NOT_CONNECTED = 17;

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    @NonNull
    public Task<Boolean> isReadyToPay(@NonNull IsReadyToPayRequest request) {
        return Tasks.forResult(false);
    }

    @NonNull
    public Task<PaymentData> loadPaymentData(@NonNull PaymentDataRequest request) {
        return Tasks.forException(new ApiException(new Status(API_NOT_CONNECTED,
                "Google Pay is not available on this device (environment " + environment + ")")));
    }
}
