/*
 * Checks that Robolectric created the app's own Application with Koin running. It then checks that
 * launching from the splash screen lands on MainActivity with the search tab selected in the
 * bottom navigation.
 */
package com.ixrivik.app

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

class StartTest : AppTest() {

    @Test
    fun launcherStartsTheAppAndHandsOnToMain() {
        assertTrue(RuntimeEnvironment.getApplication() is IxriVikApp)
        assertTrue(GlobalContext.getOrNull() != null)
        val main = launchApp()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        assertEquals(R.id.nav_search, nav.selectedItemId)
    }
}
