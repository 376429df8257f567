/*
 * Builds and runs the app's navigation actions as one function object that switches on kind and
 * reads its three untyped slots differently in each branch. Kind 0 registers every route on a
 * NavGraphBuilder, mapping each route to a screen-content object. Kind 1 handles a tab tap. Kind 2
 * writes one override into the limits draft. Any other kind toggles notifications. Every branch
 * returns Unit, and a slot holding the wrong type fails with ClassCastException at its cast.
 */
package app.account

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import pk.edu.valnedor.culmswatcher.data.LimitsDraft
import ui.screens.navigateToTab

/**
 * Needed because slots are cast to a function type and to ActivityResultLauncher<String>, and
 * those generic casts cannot be checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class AppNavHostBuilder(
    private val viewModel: Any?,
    private val argument: Any?,
    private val callbacks: Any?,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * Always produces kind 1: viewModelValue is the start route, navController lands in the
     * argument slot and callbacksValue is the current route, all compared in invoke.
     */
    constructor(viewModelValue: String, callbacksValue: String, navController: NavController) : this(
        viewModelValue,
        navController,
        callbacksValue,
        1)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val builder: NavGraphBuilder = p1 as NavGraphBuilder

                val vm: AccountViewModel = viewModel as AccountViewModel
                val nav: NavController = argument as NavController
                // Passed unchanged to the secondary screens below as their back or action
                // callback.
                val cb: () -> Unit = callbacks as () -> Unit

                // Four tabs use NavScreenContent kinds 0 to 3, and settings is the one tab with
                // its own content class.
                builder.composable(
                    route = NavTab.TODAY.route,
                    content = { entry -> NavScreenContent(vm, nav, kind = 0)(this, entry) }
                )
                builder.composable(
                    route = NavTab.SETTINGS.route,
                    content = { entry -> SettingsScreenContent(vm, nav)(this, entry) }
                )
                builder.composable(
                    route = NavTab.ASSIGNMENTS.route,
                    content = { entry -> NavScreenContent(vm, nav, kind = 1)(this, entry) }
                )
                builder.composable(
                    route = NavTab.ATTENDANCE.route,
                    content = { entry -> NavScreenContent(vm, nav, kind = 2)(this, entry) }
                )
                builder.composable(
                    route = NavTab.MESSAGES.route,
                    content = { entry -> NavScreenContent(vm, nav, kind = 3)(this, entry) }
                )
                // Feedback and absence-limits go to RouteComposableFactory kinds 3 and 4, so those
                // kind numbers must stay in step with that class.
                builder.composable(
                    route = "feedback",
                    content = { entry -> RouteComposableFactory(vm, cb, kind = 3)(this, entry) })
                builder.composable(
                    route = "absence-limits",
                    content = { entry -> RouteComposableFactory(vm, cb, kind = 4)(this, entry) })
                builder.composable(
                    route = "courses",
                    content = { entry -> CourseScreenContent(vm, nav, cb, kind = 1)(this, entry) })
                // The declared string argument "id" is what RouteComposableFactory kind 0 reads
                // back from the entry.
                builder.composable(
                    route = "course/{id}",
                    arguments = listOf(navArgument("id") { type = NavType.StringType }),
                    content = { entry -> RouteComposableFactory(vm, cb, kind = 0)(this, entry) }
                )
                builder.composable(
                    route = "marks",
                    content = { entry -> RouteComposableFactory(vm, cb, kind = 1)(this, entry) })
                builder.composable(
                    route = "notices",
                    content = { entry -> CourseScreenContent(vm, nav, cb, kind = 0)(this, entry) })
                builder.composable(
                    route = "week",
                    content = { entry -> RouteComposableFactory(vm, cb, kind = 2)(this, entry) })
                return Unit
            }

            1 -> {
                val tab: NavTab = p1 as NavTab
                val route: String = tab.route

                val nav: NavController = argument as NavController
                // Selecting the start tab from another screen pops back to it instead of stacking a new copy
                if (route == viewModel as String? && callbacks as String? != route) {
                    // With inclusive set to false the tab's own entry stays on top. popBackStack
                    // returns false when the route is not on the back stack, and then a normal tab
                    // navigation is done instead. Example: start "today", current "messages", tap
                    // Today pops back to today. If the current route is already the start route,
                    // the else branch runs instead.
                    if (!nav.popBackStack(route, false)) {
                        navigateToTab(nav, tab)
                    }
                } else {
                    navigateToTab(nav, tab)
                }
                return Unit
            }

            2 -> {
                val value: String = p1 as String

                val draft: LimitsDraft = argument as LimitsDraft
                // Adding the pair to the map replaces any earlier value for the same key. Example:
                // overrides {"CS101" to "3"} plus "CS101" to "5" gives {"CS101" to "5"}.
                val nextDraft: LimitsDraft = draft.copy(
                    overrides = draft.overrides + (callbacks as String to value))

                (viewModel as AccountViewModel).updateLimitsDraft(nextDraft)
                return Unit
            }

            else -> {
                // Only 0 turns notifications on; any other int turns them off.
                val notifications: Boolean = p1 as Int == 0

                val vm: AccountViewModel = viewModel as AccountViewModel
                val context: Context = argument as Context
                val requestPermission: ActivityResultLauncher<String> = callbacks as ActivityResultLauncher<String>

                // Both the stored preference and the observable state are written, so the saved
                // value and the UI agree.
                vm.prefs.notificationsEnabled = notifications
                vm.notificationsEnabled.value = notifications
                // The runtime notification permission exists only from API 33. It is requested
                // only when enabling and only if it is not yet granted.
                if (notifications &&
                    Build.VERSION.SDK_INT >= 33 &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {

                    requestPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
                return Unit
            }
        }
    }
}
