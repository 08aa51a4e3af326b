/*
 * An interface with no members of its own that makes every scorecard item Parcelable.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcelable

interface PScorecardItem : Parcelable
