/*
 * Adds no members; a Banner is just a tagged CityComponent.
 */
package com.ixrivik.app.domain.model

interface Banner : CityComponent
