/*
 * Holds a contest banner's target and image URLs from the API and passes both positionally, target
 * first, into a domain Contest.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.Contest

 data class ApiContest (
    @SerializedName("banner_target_url")
    var contestUrl : String,
    @SerializedName("banner_image_url")
    var bannerUrl : String
){

    fun toDomain(): Contest{
            return Contest(contestUrl, bannerUrl)
    }

}
