/*
 * Declares one call that returns a contest, wrapped in a Resource, as a Single.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.util2.Resource
import com.ixrivik.app.domain.model.Contest
import io.reactivex.Single

interface ContestRepository {

    fun getContest(): Single<Resource<Contest>>
}
