package pk.edu.valnedor.culmswatcher.data

import java.io.File

/** Downloads the attachment with the given key into [dest]. */
internal suspend fun Api.downloadFile(key: String, dest: File, onProgress: (Float) -> Unit) =
    download(key, dest, onProgress)
