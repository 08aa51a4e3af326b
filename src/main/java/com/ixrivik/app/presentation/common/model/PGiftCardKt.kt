/*
 * Converts a domain gift card to the presentation model, converting both amounts and keeping a
 * missing applied amount null.
 */
@file:JvmName("PGiftCardKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.GiftCard

fun GiftCard.toPresentation() =
    PGiftCard(
        code = code,
        maxAmount = maxAmount.toPresentation(),
        appliedAmount = appliedAmount?.toPresentation()
    )
