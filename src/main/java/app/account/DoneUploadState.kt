/*
 * Upload state for a finished upload, holding the sent file and a message.
 */
package app.account

data class DoneUploadState(val file : PickedFile, val message : String) : UploadState {
    override fun toString() = "Done(file=$file, message=$message)"
}
