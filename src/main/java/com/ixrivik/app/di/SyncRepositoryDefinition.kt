/*
 * Builds MembershipBannerRepositoryImpl as the BannerRepository from the Retrofit ApiService and
 * the Room LocalDatabase.
 */
package com.ixrivik.app.di

import com.ixrivik.app.repository.BannerRepository
import com.ixrivik.app.repository.MembershipBannerRepositoryImpl
import com.ixrivik.app.data.local.room.LocalDatabase
import com.ixrivik.app.data.remote.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition to provide BannerRepository instances.
 */
internal object SyncRepositoryDefinition :
    Function2<Scope, ParametersHolder, BannerRepository> {
    override fun invoke(context: Scope, parameters: ParametersHolder): BannerRepository {
        // The typed locals select ApiServiceDefinition and DatabaseDefinition, so banners share
        // the single network proxy and database used elsewhere, not the separate MediaApiService
        // client.
        val service: ApiService = context.get()
        val localCache: LocalDatabase = context.get()
        return MembershipBannerRepositoryImpl(service, localCache)
    }
}
