/*
 * Wraps Api.submit, converting each non-null progress value to Double for onProgress and dropping
 * null ones.
 */
package pk.edu.valnedor.culmswatcher.data

suspend fun Api.submitFile(
    code: String,
    fileName: String,
    mimeType: String,
    bytes: ByteArray,
    onProgress: (Double) -> Unit,
) = submit(code, fileName, mimeType, bytes) { p -> p?.let { onProgress(it.toDouble()) } }
