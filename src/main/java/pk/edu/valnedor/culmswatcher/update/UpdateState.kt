package pk.edu.valnedor.culmswatcher.update

/** Immutable snapshot observed by the update UI. */
data class UpdateState(
    /** Latest fetched update info, if any. */
    val info: UpdateInfo? = null,
    val checking: Boolean = false,
    /** User-facing message from the most recent check. */
    val checkError: String? = null,
    /** Time of the most recent check. */
    val checkedAt: Long = 0,
    val install: InstallState = InstallState.Idle,
) {
    /** [info] if it is a newer build than version code 5, else null. */
    val available: UpdateInfo?
        get() = info?.takeIf { UpdateLogic.isNewer(it, 5) }
}
