package com.ixrivik.app.extensions

import android.content.Intent
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Shows one tab at a time. The menu items follow the order of [navGraphIds]; each graph gets its own
 * NavHostFragment in [containerId], made the first time it is needed and detached while another tab shows, so a
 * tab keeps its back stack. [onItemSelected] is asked first on every selection: true refuses the tab. Back on
 * another tab's first screen shows the first tab, choosing the shown tab again takes it back to its first screen,
 * and the intent's deep link selects the tab whose graph has it.
 *
 * @return the shown tab's NavController
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent,
    onItemSelected: (MenuItem) -> Boolean = { false },
): LiveData<NavController> {
    val shownController = MutableLiveData<NavController>()
    val tabOf = { item: MenuItem -> (0 until menu.size()).first { menu.getItem(it) == item } }

    fun host(tab: Int): NavHostFragment =
        fragmentManager.findFragmentByTag("tab$tab") as NavHostFragment?
            ?: NavHostFragment.create(navGraphIds[tab]).also {
                fragmentManager.beginTransaction().add(containerId, it, "tab$tab").detach(it).commitNow()
            }

    val backToFirstTab = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            selectedItemId = menu.getItem(0).itemId
        }
    }
    host(0).requireActivity().onBackPressedDispatcher.addCallback(backToFirstTab)

    fun show(tab: Int) {
        val shown = host(tab)
        fragmentManager.beginTransaction().apply {
            fragmentManager.fragments.filter { it is NavHostFragment && it != shown && !it.isDetached }.forEach { detach(it) }
        }.attach(shown).setPrimaryNavigationFragment(shown).commitNow()
        backToFirstTab.isEnabled = tab != 0
        shownController.value = shown.navController
    }

    // After a recreation the tab that was shown is restored as the primary navigation fragment; the menu is inflated
    // after the views' saved state came back, so its selection is taken from there.
    fragmentManager.primaryNavigationFragment?.tag?.let { selectedItemId = menu.getItem(it.removePrefix("tab").toInt()).itemId }
    show(tabOf(menu.findItem(selectedItemId)))
    setOnItemSelectedListener { item ->
        val switches = !fragmentManager.isStateSaved && !onItemSelected(item)
        if (switches) show(tabOf(item))
        switches
    }
    setOnItemReselectedListener { item ->
        host(tabOf(item)).navController.run { popBackStack(graph.startDestination, false) }
    }
    intent.data?.let { link -> navGraphIds.indices.firstOrNull { host(it).navController.graph.hasDeepLink(link) } }
        ?.let { selectedItemId = menu.getItem(it).itemId }
    return shownController
}
