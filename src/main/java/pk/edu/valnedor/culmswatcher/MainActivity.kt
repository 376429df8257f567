package pk.edu.valnedor.culmswatcher

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import ui.wayfind.WayfindSurface

/** Compose host activity. */
class MainActivity : ComponentActivity() {

    /** Which tab to open, taken from the "open_tab" intent extra. */
    val openTab = mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Only a fresh start reads the extra; after recreation openTab starts null, so the launch
        // tab is not applied again.
        if (savedInstanceState == null) openTab.value = intent?.getStringExtra("open_tab")
        setContent {
            WayfindSurface {
                AppRoot(openTab = openTab.value)
            }
        }
    }

    /** A new intent while the activity is alive replaces the current one and may switch the tab. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of intent see the newest intent, not the launch one.
        setIntent(intent)
        // An intent without the extra keeps the current tab.
        intent.getStringExtra("open_tab")?.let { openTab.value = it }
    }
}
