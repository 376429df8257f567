package pk.edu.valnedor.culmswatcher.update

/** Where an update install stands; see [Updater.downloadAndInstall]. */
sealed interface InstallState {
    data object Idle : InstallState

    /** [progress] is 0..1, or null while the size is unknown. */
    data class Downloading(val progress: Float?) : InstallState

    data object Verifying : InstallState

    /** Waiting for the "install unknown apps" grant. */
    data object NeedsPermission : InstallState

    data class Failed(val message: String) : InstallState

    /** The system installer was opened. */
    data object Opened : InstallState
}
