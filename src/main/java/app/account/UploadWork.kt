package app.account

import android.app.Application
import java.io.IOException

/** Reads a picked file for its upload. */
object UploadWork {
    /** The bytes behind [file]'s content Uri; a provider that gives no stream is a read failure. */
    fun readUploadFile(app: Application, file: PickedFile): ByteArray =
        app.contentResolver.openInputStream(file.uri)?.use { it.readBytes() }
            ?: throw IOException("No stream for ${file.uri}")
}
