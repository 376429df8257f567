package pk.edu.valnedor.culmswatcher

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The root of the UI, inside the theme. [openTab] names the tab to show: "today", "updates" or
 * "update".
 */
@Composable
fun AppRoot(openTab: String?) {
    // The sign-in screen, the tab bar and the nav graph join here as their screens come into the
    // build.
    Surface(modifier = Modifier.fillMaxSize()) {}
}
