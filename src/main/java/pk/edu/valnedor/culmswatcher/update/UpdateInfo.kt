package pk.edu.valnedor.culmswatcher.update

/** One published build, as `latest.json` describes it; see [UpdateLogic.parseLatest]. */
data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val apk: String,
    val size: Long?,
    val sha256: String?,
    val notes: List<String>,
    val published: String?,
) {
    /** The version as shown to people: the name, or the code when no name was published. */
    val label: String get() = versionName.ifBlank { versionCode.toString() }
}
