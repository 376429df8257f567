package pk.edu.valnedor.culmswatcher

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Assignment
import androidx.compose.material.icons.outlined.EventAvailable
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Today
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.account.AccountViewModel
import app.account.AppNavHostBuilder
import app.account.FetchTask
import app.account.HomeCallbacks
import app.account.NavTab
import app.account.NotificationPermissionRequester
import app.ui.PasswordSheetHost
import app.ui.SignInScreen
import kotlinx.coroutines.CoroutineScope

/**
 * The root of the UI, inside the theme: the sign-in form while there is no session, else the tab
 * bar over the nav graph. [openTab] names the tab to show: "today", "updates" (the LMS updates
 * feed) or "update" (the app update, on the settings tab).
 */
@Composable
fun AppRoot(openTab: String?) {
    val viewModel: AccountViewModel = viewModel()
    val session by viewModel.session.collectAsState()
    if (session == null) {
        Surface(modifier = Modifier.fillMaxSize()) { SignInScreen(viewModel) }
        return
    }
    // Signed in, the app asks once for the permission to notify.
    val context = LocalContext.current
    val askToNotify = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    LaunchedEffect(viewModel) {
        (NotificationPermissionRequester(context, viewModel, askToNotify, null) as suspend CoroutineScope.() -> Unit)(this)
    }
    // Back in the app, a sync runs when the last one is over a minute old; away, auto sync stops.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { HomeCallbacks(viewModel, 0)() }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) { HomeCallbacks(viewModel, 1)() }
    val nav = rememberNavController()
    val current = nav.currentBackStackEntryAsState().value?.destination?.route
    val start = NavTab.TODAY.route
    Scaffold(
        bottomBar = {
            NavigationBar {
                for (tab in NavTab.entries) {
                    NavigationBarItem(
                        selected = current == tab.route,
                        onClick = { AppNavHostBuilder(start, current ?: start, nav)(tab) },
                        icon = { Icon(tabIcons.getValue(tab), contentDescription = null) },
                        label = { Text(tab.label) },
                    )
                }
            }
        },
    ) { padding ->
        val onBack = remember(nav) { FetchTask(nav, 0) }
        NavHost(
            navController = nav,
            startDestination = start,
            modifier = Modifier.padding(padding),
            builder = { AppNavHostBuilder(viewModel, nav, onBack, 0)(this) },
        )
        // After the NavHost, so that the graph is set when the tab is opened.
        LaunchedEffect(openTab) {
            val tab = NavTab.entries.firstOrNull { it.route == openTab } ?: NavTab.SETTINGS.takeIf { openTab == "update" }
            if (tab != null) AppNavHostBuilder(start, current ?: start, nav)(tab)
        }
    }
    PasswordSheetHost(viewModel)
}

private val tabIcons = mapOf(
    NavTab.TODAY to Icons.Outlined.Today,
    NavTab.ASSIGNMENTS to Icons.Outlined.Assignment,
    NavTab.ATTENDANCE to Icons.Outlined.EventAvailable,
    NavTab.MESSAGES to Icons.Outlined.Notifications,
    NavTab.SETTINGS to Icons.Outlined.Settings,
)
