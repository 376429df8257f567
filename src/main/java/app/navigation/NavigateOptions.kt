package app.navigation

import androidx.navigation.NavOptionsBuilder

/** The options of a move to a page: one copy of it on top. [id] only tells the call sites apart. */
class NavigateOptions(@Suppress("unused") private val id: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
