/*
 * Supplies the saved UTM parameters, wrapped in a value that may be null.
 */
package com.ixrivik.app.device

import com.ixrivik.app.domain.model.UtmParameters
import com.ixrivik.app.util2.Resource as Optional
import io.reactivex.Single

interface UtmStore {
    val utmParameters: Single<Optional<UtmParameters>>
}
