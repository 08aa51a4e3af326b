/*
 * Copies a domain Provider's code, name and logo URL into a PProvider.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.Provider

fun Provider.toPresentation(): PProvider {
    return PProvider(code = this.code, name = this.name, logoUrl = this.logoUrl)
}
