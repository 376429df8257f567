package ui.screens

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import app.account.NavTab

/** Opens [tab] as the tab bar does: one copy of it above the start destination, its state kept. */
fun navigateToTab(nav: NavController, tab: NavTab) {
    nav.navigate(tab.route) {
        popUpTo(nav.graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}
