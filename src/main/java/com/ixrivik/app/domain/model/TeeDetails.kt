/*
 * Men's and women's scorecards; either one may be null.
 */
package com.ixrivik.app.domain.model

data class TeeDetails(
    val scorecardMen: Scorecard?,
    val scorecardWomen: Scorecard?,
)
