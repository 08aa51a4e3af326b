/*
 * Builds Google Pay request JSON for card payments, checks whether the device can pay, opens the
 * payment sheet and pulls the gateway token id out of a result. The wallet client is created once,
 * in the production environment. Each JSON getter builds a fresh object on every call, so requests
 * that add fields to those objects never share state. isReadyToPay sends only the card method,
 * while requestPayment also adds the gateway tokenization spec and the transaction info;
 * extractPaymentToken then reads a PaymentData such as the one that call yields.
 */
package com.ixrivik.app.payments

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.ixrivik.app.R
import com.ixrivik.app.ui.common.FeatureFlags
import io.reactivex.Single
import io.reactivex.SingleEmitter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GooglePayManager(
    context: Context,
    private val featureFlags: FeatureFlags
) {

  /**
   * Card networks and auth methods accepted by both the readiness check and the payment request.
   */
  private val supportedNetworks = JSONArray(listOf(
      "AMEX",
      "DISCOVER",
      "VISA",
      "MASTERCARD"
  ))
  private val supportedMethods = JSONArray(listOf(
      "PAN_ONLY",
      "CRYPTOGRAM_3DS"
  ))
  /**
   * getWalletEnvironment runs during construction, before publishableKey is initialized, so it
   * must not read instance state.
   */
  private val paymentsClient: PaymentsClient =
      Wallet.getPaymentsClient(
          context,
          Wallet.WalletOptions.Builder().let { builder: Wallet.WalletOptions.Builder ->
            builder.setEnvironment(getWalletEnvironment())
            builder.build()
          })

  /**
   * Read once from resources; gatewayTokenizationSpec puts it into every payment request.
   */
  private val publishableKey: String = getPublishableKey(context)

  private val cardPaymentMethod: JSONObject
    get() = JSONObject().apply {
      put("type", "CARD")
      put("parameters", JSONObject().apply {
        put("allowedAuthMethods", supportedMethods)
        put("allowedCardNetworks", supportedNetworks)
      })
    }

  private val basePaymentRequest: JSONObject
    get() = JSONObject().apply {
      put("apiVersion", 2)
      put("apiVersionMinor", 0)
    }

  /**
   * Adds the tokenization spec to a freshly built card method object, so the object used by the
   * readiness check never carries it.
   */
  private val tokenizedCardPaymentMethod: JSONObject
    @Throws(JSONException::class)
    get() = cardPaymentMethod.apply {
      put("tokenizationSpecification", gatewayTokenizationSpec)
    }

  private val gatewayTokenizationSpec: JSONObject
    @Throws(JSONException::class)
    get() = JSONObject().apply {
      put("type", "PAYMENT_GATEWAY")
      put("parameters", JSONObject(mapOf(
          "gateway" to "stripe",
          "stripe:publishableKey" to publishableKey,
          "stripe:version" to "2020-08-27"
      )))
    }

  private fun getPublishableKey(context: Context): String {
    return context.getString(R.string.production_stripe_publishable_key)
  }

  private val isReadyToPayRequest: IsReadyToPayRequest?
    get() {
      val json = basePaymentRequest
      // The readiness check lists only the card method without tokenization.
      json.put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
      return IsReadyToPayRequest.fromJson(json.toString())
    }

  @Throws(JSONException::class)
  private fun buildTransactionInfo(price: String, currencyCode: String): JSONObject {
    val transactionInfo = JSONObject()
    transactionInfo.put("totalPrice", price)
    // FINAL marks the price as the definitive total; the price string is passed through exactly as
    // the caller formatted it.
    transactionInfo.put("totalPriceStatus", "FINAL")
    transactionInfo.put("currencyCode", currencyCode)

    return transactionInfo
  }

  private fun getPaymentDataRequest(price: String, currencyCode: String): PaymentDataRequest? {
    val json = basePaymentRequest
    json.put("allowedPaymentMethods", JSONArray().put(tokenizedCardPaymentMethod))
    json.put("transactionInfo", buildTransactionInfo(price, currencyCode))
    return PaymentDataRequest.fromJson(json.toString())
  }

  /**
   * The gateway token is itself a JSON string, so it is parsed a second time and its id field is
   * returned. A missing key, a token that is not a String, or malformed JSON is caught, logged and
   * returned as null.
   */
  fun extractPaymentToken(paymentData: PaymentData): String? {
    return try {
      JSONObject(paymentData.toJson())
          .getJSONObject("paymentMethodData")
          .getJSONObject("tokenizationData")
          .get("token")
          .let { it as String }
          .let(::JSONObject)
          .getString("id")
    } catch (e: Exception) {
      Log.e("GooglePayManager", "Error getting token", e)
      null
    }
  }

  fun isReadyToPay(): Single<Boolean> {
    return if (featureFlags.isGooglePayEnabled) {
      Single.create { emitter: SingleEmitter<Boolean> ->
        isReadyToPayRequest?.let { request: IsReadyToPayRequest ->
          paymentsClient.isReadyToPay(request).addOnCompleteListener { task: Task<Boolean> ->
            val value = task.isSuccessful && task.result == true
            emitter.onSuccess(value)
          }
        } ?: emitter.onSuccess(false)
      }
    } else {
      // With the feature flag off, the wallet client is never consulted.
      Single.just(false)
    }
  }

  fun requestPayment(totalPrice: String, currencyCode: String): Task<PaymentData>? {
    // Returns null when no request can be built; otherwise the caller gets the task from
    // loadPaymentData and must wait for it.
    return getPaymentDataRequest(totalPrice, currencyCode)?.let(paymentsClient::loadPaymentData)
  }

  private fun getWalletEnvironment(): Int =
      WalletConstants.ENVIRONMENT_PRODUCTION
}
