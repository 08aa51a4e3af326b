/*
 * Copies a remote banner's fields one-for-one into the stored banner entity keyed by slug.
 */
package com.ixrivik.app.device.local

import com.ixrivik.app.data.remote.model.ApiBanner

fun ApiBanner.toLocal(): LocalBanner {
    return LocalBanner(
        slug = slug,
        title = title,
        subTitle = subTitle,
        ctaText = ctaText,
        ctaUrl = ctaUrl
    )
}
