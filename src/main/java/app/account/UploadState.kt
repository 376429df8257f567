package app.account

/**
 * Where an assignment upload stands: [NoUploadState], then [ConfirmUploadState],
 * [UploadingState], and [DoneUploadState] or [FailedUploadState].
 */
sealed interface UploadState

/** No file picked, or the sheet was dismissed. */
data object NoUploadState : UploadState
