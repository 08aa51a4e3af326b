/*
 * Opens Settings from the last row of the dashboard tab, then opens the FAQ, terms and privacy
 * rows in turn. For each one it checks that the static page's web view was given HTML with the
 * expected heading, and that going back leaves the settings list on screen.
 */
package com.ixrivik.app.coursex

import com.ixrivik.app.clickRow
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixrivik.app.AppTest
import com.ixrivik.app.R
import com.ixrivik.app.presentation.views.SGWebView
import com.ixrivik.app.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 5: FAQ, terms and privacy pages, opened from Settings in the account tab, show the server's HTML. */
class StaticPagesTest : AppTest() {

    @Test
    fun settingsOpensTheServersFaqTermsAndPrivacyPages() {
        signIn()
        val main = launchApp()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_dashboard
        val options = main.awaitView<RecyclerView>(R.id.rv_dashboard_options)
        waitFor { (options.adapter?.itemCount ?: 0) > 0 }
        clickRow(options, options.adapter!!.itemCount - 1)

        // Settings rows: Notifications, FAQ, User agreement (terms), Privacy policy
        for ((row, heading) in listOf(1 to "<h1>FAQ</h1>", 2 to "<h1>Terms and Conditions</h1>", 3 to "<h1>Privacy Policy</h1>")) {
            // The settings list is looked up again on every pass, after the previous page has been
            // popped.
            val settings = main.awaitView<RecyclerView>(R.id.settingsOptionList)
            clickRow(settings, row)
            val page = main.awaitView<SGWebView>(R.id.staticPageWebView)
            // The page is filled through loadDataWithBaseURL, not loadUrl, so the shadow's last
            // data string is searched for the heading.
            waitFor { shadowOf(page).lastLoadDataWithBaseURL?.data?.contains(heading) == true }
            main.onBackPressed()
            // Waiting until the web view has left the hierarchy keeps the next row click from
            // landing while the old page is still attached.
            waitFor { main.findViewById<SGWebView>(R.id.staticPageWebView) == null }
        }
        assertTrue(main.findViewById<RecyclerView>(R.id.settingsOptionList).isShown)
    }
}
