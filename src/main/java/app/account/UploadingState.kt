/*
 * Upload state for an upload in progress, whose fraction updateFileProgress replaces as it runs.
 */
package app.account

data class UploadingState(val file : PickedFile, val progress : Float) : UploadState {
    override fun toString() = "Uploading(file=$file, progress=$progress)"
}
