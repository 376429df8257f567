/*
 * Upload state for a failed upload, keeping the file so retryUpload can send it again.
 */
package app.account

data class FailedUploadState(val file : PickedFile, val message : String) : UploadState {
    override fun toString() = "Failed(file=$file, message=$message)"
}
