/*
 * Maps a scorecard response with men's and ladies' cards into a Resource of TeeDetails.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.responses.ScorecardResponse
import com.ixrivik.app.domain.model.TeeDetails
import com.ixrivik.app.util2.Resource
import io.reactivex.functions.Function

internal object ScorecardMapper : Function<ScorecardResponse, Resource<TeeDetails>> {
    override fun apply(response: ScorecardResponse): Resource<TeeDetails> {
        val men = response.scorecard
        val ladies = response.scorecardLady

        // The Resource is empty only when both cards are missing; if just one exists, the other
        // side of TeeDetails is null.
        if (men == null && ladies == null)
            return Resource(null)

        return Resource(TeeDetails(men?.toDomain(), ladies?.toDomain()))
    }
}
