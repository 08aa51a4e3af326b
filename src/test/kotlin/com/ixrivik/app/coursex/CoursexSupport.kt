package com.ixrivik.app.coursex

import com.ixrivik.app.tap
import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.await
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.waitFor
import java.time.Duration
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Helpers shared by the COURSEX tests (reviews, media, weather, static pages, store, subscription). */

/** The nav controller of the tab shown in MainActivity. */
fun FragmentActivity.currentNavController(): NavController {
    val host = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
    return host.navController
}

/** The view with [id] once it is on screen (the looper is run until then). */
fun <T : View> Activity.awaitView(id: Int, timeoutMs: Long = 20_000): T {
    var view: T? = null
    waitFor(timeoutMs) { view = findViewById<T>(id)?.takeIf { it.isShown }; view != null }
    return view!!
}

/** Signs up a new user (a unique e-mail, so a test can write its own review on a long-running server). */
fun signUp() {
    GlobalContext.get().get<UserRepository>()
        .signUp("Robin", "Green", "92101", null, "coursex-${System.nanoTime()}@example.com", "fairway1").await()
}

/** The fragment of type [T] shown by the current tab's nav host (a screen or a sheet). */
inline fun <reified T : Fragment> FragmentActivity.awaitFragment(timeoutMs: Long = 20_000): T {
    var found: T? = null
    waitFor(timeoutMs) {
        val host = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull { it.isVisible }
        found = host?.childFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull { it.view != null && it.isResumed }
        found != null
    }
    return found!!
}

/** The message of the dialog shown last (the app's MaterialAlertDialog error and info dialogs). */
fun latestDialogMessage(): String? =
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** Presses the positive button of the dialog shown last. */
fun confirmLatestDialog() {
    (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
