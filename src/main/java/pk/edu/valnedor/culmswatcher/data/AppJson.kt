package pk.edu.valnedor.culmswatcher.data

import kotlinx.serialization.json.Json

/**
 * The one JSON setup of the app. Unknown keys are skipped, so the server may send more than the
 * app reads.
 */
val appJson = Json {
    ignoreUnknownKeys = true
    isLenient = true
}
