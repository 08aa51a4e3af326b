/*
 * Maps a domain Contest to PContest by copying both URL strings unchanged.
 */
@file:JvmName("PContestKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.Contest

fun Contest.toPresentation(): PContest = PContest(
    contestUrl = contestUrl,
    bannerUrl = bannerUrl
)
