/*
 * Declares an empty interface with no members or default methods.
 */
package com.ixrivik.app.domain.model

interface CityComponent
