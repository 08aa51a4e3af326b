package com.ixrivik.app.coursex

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.waitFor

/** Helpers shared by the COURSEX tests (reviews, media, weather, static pages, store, subscription). */

/** The nav controller of the tab shown in MainActivity. */
fun FragmentActivity.currentNavController(): NavController {
    val host = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
    return host.navController
}

/** The view with [id] once it is on screen (the looper is run until then). */
fun <T : View> Activity.awaitView(id: Int, timeoutMs: Long = 10_000): T {
    var view: T? = null
    waitFor(timeoutMs) { view = findViewById<T>(id)?.takeIf { it.isShown }; view != null }
    return view!!
}

/** Lays out [list] and clicks the row at [position]. */
fun clickRow(list: RecyclerView, position: Int) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}
