package pk.edu.valnedor.culmswatcher.data

import java.io.File

/** Downloads the attachment with the given key into [into]. */
internal suspend fun Api.downloadFile(key: String, into: File, onProgress: ProgressCallback?) =
    download(key, into, onProgress ?: {})
