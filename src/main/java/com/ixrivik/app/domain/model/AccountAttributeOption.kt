/*
 * Empty marker interface that adds no members, only a shared supertype.
 */
package com.ixrivik.app.domain.model

interface AccountAttributeOption
