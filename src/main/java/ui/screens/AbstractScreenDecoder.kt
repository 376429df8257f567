package ui.screens

import androidx.navigation.NavController
import app.account.NavTab

/** The screens' helpers under the name the compiled Java callers use. */
object AbstractScreenDecoder {
    @JvmStatic
    fun applyOptions(nav: NavController, tab: NavTab) = navigateToTab(nav, tab)

    @JvmStatic
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int = compareValues(a, b)
}
