package pk.edu.valnedor.culmswatcher.data

import java.io.File

/** Downloads the LMS file referenced by [ref] into [into]. */
internal suspend fun Api.downloadLmsFile(ref: FileRef, into: File, onProgress: ProgressCallback?) =
    lmsFile(ref.id, into, onProgress ?: {})
