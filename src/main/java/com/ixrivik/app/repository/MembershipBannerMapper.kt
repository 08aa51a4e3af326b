/*
 * Wraps a cached banner in a Resource when it converts to a membership banner; any other banner
 * type becomes a Resource holding null.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.device.local.LocalBanner
import com.ixrivik.app.domain.model.MembershipBanner
import com.ixrivik.app.util2.Resource
import io.reactivex.functions.Function

object MembershipBannerMapper : Function<LocalBanner, Resource<MembershipBanner>> {
    override fun apply(banner: LocalBanner): Resource<MembershipBanner> {
        return Resource(banner.toBanner() as? MembershipBanner)
    }
}
