package app.account

import android.app.Application
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** The display name and size (null when unknown) of a picked file, read by [UriMetadataLoader]. */
@Suppress("UNCHECKED_CAST")
suspend fun Uri.metadata(app: Application): Pair<String, Long?> = coroutineScope {
    (UriMetadataLoader(this@metadata, app, null) as suspend CoroutineScope.() -> Pair<String, Long?>)(this)
}
