/*
 * Wraps the agreement settings in a single "consumer_privacy_agreements" JSON object for an update
 * request.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiConsumerPrivacyAgreements

data class UpdateConsumerPrivacyAgreementsBody(
    @SerializedName("consumer_privacy_agreements")
    val consumerPrivacyAgreements: ApiConsumerPrivacyAgreements
)
