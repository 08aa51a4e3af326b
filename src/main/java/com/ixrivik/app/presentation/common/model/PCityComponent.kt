/*
 * Empty marker interface; it declares no members for implementers to provide.
 */
package com.ixrivik.app.presentation.common.model

interface PCityComponent
