package pk.edu.valnedor.culmswatcher.data

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.FileProvider

import java.io.File

/**
 * opens a downloaded file in whatever app the phone has, through a
 * FileProvider content:// URI with read permission granted for the launch.
 */
object FileOpener {

    /** extensions Android's type table misses, mapped by hand. */
    private val EXTRA_TYPES = mapOf(
        "pages" to "application/vnd.apple.pages",
        "rar" to "application/vnd.rar",
    )

    fun mimeFor(name: String): String {
        val ext = extensionOf(name)
        // The platform table is checked first. EXTRA_TYPES only covers what it misses, and
        // anything else becomes a generic binary type.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            ?: EXTRA_TYPES[ext]
            ?: "application/octet-stream"
    }

    fun open(context: Context, file: File) {
        // The authority must match a FileProvider declared as "<package>.files", or getUriForFile
        // throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.files", file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeFor(file.name))
            // The read grant lets the chosen app read the content URI. NEW_TASK allows launching
            // from a non-Activity context.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            val ext = extensionOf(file.name)
            Toast.makeText(
                context,
                "No app on this phone opens ${if (ext.isNotEmpty()) ".$ext files" else "this file"}",
                Toast.LENGTH_LONG,
            ).show()
        }
    }
}
