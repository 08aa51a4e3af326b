/*
 * Hosts the sign-in wall navigation graph in a container view and makes that host the primary
 * navigation fragment.
 */
package com.ixrivik.app.presentation.screens.signinwall

import androidx.navigation.fragment.NavHostFragment
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.BaseActivity2

class SignInWallActivity : BaseActivity2() {
    override val layoutResource: Int
        get() = R.layout.activity_sign_in_wall

    override fun initViews() {
        super.initViews()
        // After recreation the fragment manager has already restored the host, so adding another
        // would create a second one.
        if (supportFragmentManager.findFragmentById(R.id.fcv_sign_in_wall_container) != null) return
        val navHostFragment = NavHostFragment.create(R.navigation.nav_sign_in_wall)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fcv_sign_in_wall_container, navHostFragment)
            setPrimaryNavigationFragment(navHostFragment)
        }.commit()
    }
}
