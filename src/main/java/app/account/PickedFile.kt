/*
 * A file chosen for an assignment; a non-null problem makes retryUpload refuse to send it.
 */
package app.account

import android.net.Uri
import pk.edu.valnedor.culmswatcher.data.Assignment

data class PickedFile(
    val uri : Uri,
    val name : String,
    val size : Long?,
    val mimeType : String,
    val assignment : Assignment,
    val problem : String?
)
