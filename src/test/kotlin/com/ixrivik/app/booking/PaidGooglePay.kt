package com.ixrivik.app.booking

import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test-only Google Pay that is ready and pays: the payer's data carries a Stripe token, as the real wallet's would.
 * (The app's stand-in in stubs/sdk is never ready and never pays.)
 */
@Implements(PaymentsClient::class)
class PaidGooglePay {
    @Implementation
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(true)

    @Implementation
    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> {
        val token = """{\"id\": \"tok_googlepay_test\"}"""
        val json = """{"paymentMethodData": {"tokenizationData": {"type": "PAYMENT_GATEWAY", "token": "$token"}}}"""
        return Tasks.forResult(PaymentData.getFromIntent(Intent().putExtra("paymentData", json))!!)
    }
}
