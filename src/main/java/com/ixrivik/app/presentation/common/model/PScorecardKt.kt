/*
 * Turns a domain TeeDetails into the two lists a tee screen shows: summary items, one per tee with
 * men's tees before women's, and an ordered scorecard item list. Each Scorecard becomes its tee
 * rows, then a divider and one par row, and TeeDetails.toPresentation stacks these under a header
 * and a divider.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.Scorecard
import com.ixrivik.app.domain.model.ScorecardHole
import com.ixrivik.app.domain.model.TeeDetails

fun TeeDetails.toPresentation(): PTeeDetails {
    val summaryPresentationList = ArrayList<PTeeSummaryItem>()
    (scorecardMen?.toSummaryItems() ?: listOf()).also { summaryPresentationList.addAll(it) }
    (scorecardWomen?.toSummaryItems() ?: listOf()).also { summaryPresentationList.addAll(it) }

    // Men's rows carry isWoman false and women's rows true; a missing scorecard yields an empty
    // list rather than null.
    val menScorecard = this.scorecardMen?.toScorecardItems(false) ?: listOf()
    val womenScorecard = this.scorecardWomen?.toScorecardItems(true) ?: listOf()
    // Defaults to a 9-hole header when neither scorecard has holes
    val holes = scorecardMen?.holes?.size?.takeIf { it > 0 }
        ?: scorecardWomen?.holes?.size?.takeIf { it > 0 } ?: 9

    // With two men's tees and one women's tee, the list is header, divider, two tee rows, divider,
    // par row, divider, one tee row, divider, par row: ten items. The divider between the groups
    // is added only when women's items exist.
    val scoreCardPresentationList = mutableListOf<PScorecardItem>()
    scoreCardPresentationList.add(PScorecardHeader(holes))
    scoreCardPresentationList.add(PScorecardDivider())
    scoreCardPresentationList.addAll(menScorecard)
    if (womenScorecard.isNotEmpty()) {
        scoreCardPresentationList.add(PScorecardDivider())
    }
    scoreCardPresentationList.addAll(womenScorecard)

    return PTeeDetails(summaryPresentationList, scoreCardPresentationList)
}

fun Scorecard.toSummaryItems(): List<PTeeSummaryItem> {
    val presentationItems = mutableListOf<PTeeSummaryItem>()
    // Every summary item of a scorecard gets the same par, parOut plus parIn, rather than
    // parTotal.
    this.tees.map { tee ->
        PTeeSummaryItem(
            teeName = tee.name,
            par = this.parOut + this.parIn,
            slope = tee.slope,
            rating = tee.rating,
            length = tee.lengthTotal,
        )
    }.also { presentationItems.addAll(it) }
    return presentationItems
}

fun Scorecard.toScorecardItems(isWoman: Boolean): List<PScorecardItem> {
    val presentationItems = mutableListOf<PScorecardItem>()
    val size = this.tees.size
    // isFirst and isLast mark the ends of the tee group; with a single tee, both are true.
    this.tees.mapIndexed { index, tee ->
        PScorecardTee(
            isFirst = index == 0,
            isLast = index == (size - 1),
            hexColor = tee.hexColor,
            name = tee.name,
            rating = tee.rating,
            slope = tee.slope,
            holesLength = tee.holesDetails.map { it.length },
            lengthIn = tee.lengthIn,
            lengthOut = tee.lengthOut,
            lengthTotal = tee.lengthTotal
        )
    }.also { presentationItems.addAll(it) }

    // The divider and par row are added even when tees and holes are empty, so a non-null
    // scorecard always yields at least two items.
    this.holes.map {
        it.toPresentation()
    }.also {
        presentationItems.add(PScorecardDivider())
        presentationItems.add(
            PScorecardPar(
                holes = it,
                isWoman = isWoman,
                handicapIn = this.handicapIn,
                handicapOut = this.handicapOut,
                handicapTotal = this.handicapTotal,
                parIn = this.parIn,
                parOut = this.parOut,
                parTotal = this.parTotal
            )
        )
    }

    return presentationItems
}

fun ScorecardHole.toPresentation(): PScorecardHolePar {
    return PScorecardHolePar(par, handicap)
}
