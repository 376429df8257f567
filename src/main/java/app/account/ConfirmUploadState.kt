/*
 * Upload state holding a picked file that is waiting for confirmation before the upload starts.
 */
package app.account

data class ConfirmUploadState(val file : PickedFile) : UploadState {
    override fun toString() = "Confirm(file=$file)"
}
