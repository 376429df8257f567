package pk.edu.valnedor.culmswatcher.data

import java.io.File

/** Downloads the LMS file referenced by [ref] into [dest]. */
internal suspend fun Api.downloadLmsFile(ref: FileRef, dest: File, onProgress: (Float) -> Unit) =
    lmsFile(ref.id, dest, onProgress)
