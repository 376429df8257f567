package pk.edu.valnedor.culmswatcher.update

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import pk.edu.valnedor.culmswatcher.data.Api
import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.AppPrefs
import pk.edu.valnedor.culmswatcher.sync.Notifier

/**
 * The app-update engine. One process-wide instance ([state]) shared by every
 * screen that shows update status.
 *
 * Checking and installing are deliberately separate:
 *
 *  - [check] only reads the update manifest from the server.
 *  - [downloadAndInstall] pulls the APK and hands it to the system installer.
 *
 * [init] replays the last-known verdict off disk at startup without touching
 * the network.
 *
 * Checks are serialised on a [Mutex]; an install never overlaps another install.
 */
object Updater {

    const val APK_MIME = "application/vnd.android.package-archive"

    private const val TAG = "CulmsUpdate"

    private val _state = MutableStateFlow(UpdateState())

    /** The current update state. */
    val state: StateFlow<UpdateState> = _state.asStateFlow()

    /** Serialise checks, and keep installs from overlapping. */
    private val checkLock = Mutex()
    private val installLock = Mutex()

    /**
     * This overwrites whatever install state was there before.
     */
    private fun fail(message: String) = _state.update { it.copy(install = InstallState.Failed(message)) }

    /**
     * Hands [file] to the system installer, or parks it until the
     * "install unknown apps" permission is granted.
     *
     * A success here means the installer was launched, not that the install finished.
     */
    private fun openInstaller(context: Context, file: File) {
        // Without the grant, the verified file is kept so that resumeAfterPermission can open it
        // later without downloading again.
        if (!context.packageManager.canRequestPackageInstalls()) {
            pendingApk = file
            _state.update { it.copy(install = InstallState.NeedsPermission) }
            return
        }
        // This is cleared before launching, so a later resume can't reopen an APK that was already
        // handed over.
        pendingApk = null
        // The authority has to match the FileProvider declared for this package, and the file has
        // to sit under a path that provider shares, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".files", file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, APK_MIME)
            // Let the installer read the content:// uri; it starts outside our task.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
            _state.update { it.copy(install = InstallState.Opened) }
        } catch (t: ActivityNotFoundException) {
            // Some phones genuinely lack an installer that handles APKs.
            fail("This phone has no app installer that can open the update.")
        }
    }

    private fun updatesDir(context: Context): File = File(context.cacheDir, "updates")

    /**
     * Fetches the server's update manifest and records the result.
     *
     * An [ApiException] only records an error, and only for user-initiated
     * checks; background failures leave the state untouched and return null.
     */
    suspend fun check(context: Context, trigger: CheckTrigger): UpdateInfo? {
        init(context)
        val prefs = AppPrefs(context)
        val now = System.currentTimeMillis()
        // A throttled check makes no network call and leaves the state unchanged; the caller gets
        // the offer already held.
        if (!UpdateLogic.shouldCheck(trigger, now, prefs.updateCheckedAt, prefs.updateCheckedBgAt)) return _state.value.available

        return checkLock.withLock {
            // Background and push checks neither show progress nor surface errors.
            val userInitiated = trigger == CheckTrigger.AppStart || trigger == CheckTrigger.Manual
            if (userInitiated) _state.update { it.copy(checking = true, checkError = null) }
            try {
                val json = Api(prefs.serverUrl, null).latestJson()

                // The check has run, so it goes on the clock now, before anything
                // else can fail.
                when (trigger) {
                    // App-start and manual checks share one throttle timestamp, while background
                    // and push checks share the other.
                    CheckTrigger.AppStart, CheckTrigger.Manual -> prefs.updateCheckedAt = now
                    CheckTrigger.Background, CheckTrigger.Push -> prefs.updateCheckedBgAt = now
                }

                val info = UpdateLogic.parseLatest(json)
                // Cache the manifest only when it was understood; otherwise clear it.
                prefs.latestJson = if (info != null) json else null
                // This is an error only when the server sent a manifest that couldn't be parsed; a
                // null manifest just means there is no offer.
                val problem = if (json != null && info == null) "The server's update details couldn't be read." else null

                _state.update {
                    it.copy(
                        info = info,
                        checkError = if (userInitiated) problem else it.checkError,
                        checkedAt = now,
                    )
                }

                // Notify at most once per version code. 5 is this build's version code.
                if (
                    UpdateLogic.shouldNotify(trigger, info, 5, prefs.updateNotifiedCode) &&
                    prefs.notificationsEnabled &&
                    info != null &&
                    Notifier.showUpdate(context, info)
                ) {
                    // This is recorded only when the notification was actually shown, so a
                    // suppressed one can still appear on a later check.
                    prefs.updateNotifiedCode = info.versionCode
                }

                // Drop a stale update notification once nothing newer is on offer.
                if (!UpdateLogic.isNewer(info, 5)) Notifier.cancelUpdate(context)
                _state.value.available
            } catch (t: ApiException) {
                val message = t.message ?: "Couldn't check for updates."
                if (userInitiated) _state.update { it.copy(checkError = message) }
                // else: swallowed entirely, state not touched.
                null
            } finally {
                // This runs on every exit, including exceptions other than ApiException and
                // cancellation, so a user-started check never leaves the spinner stuck on.
                if (userInitiated) _state.update { it.copy(checking = false) }
            }
        }
    }

    /**
     * Forget a finished install outcome so the next tap starts from the button
     * again. Only an outcome may end this way. An in-flight state
     * ([InstallState.Downloading], [InstallState.Verifying]) is left untouched:
     * clearing it would let a second concurrent install start.
     */
    fun clearInstallState() {
        val install = _state.value.install
        // Idle and the in-flight states are left as they are.
        if (install is InstallState.Failed || install == InstallState.Opened || install == InstallState.NeedsPermission) {
            _state.update { it.copy(install = InstallState.Idle) }
        }
    }

    /**
     * Download the advertised APK and hand it to the system installer.
     *
     * [context] is only used to reach the app-level dependencies (storage, prefs,
     * [Api]); no receiver is registered here.
     */
    suspend fun downloadAndInstall(context: Context) {
        // A tap while an install is underway is ignored.
        if (installLock.isLocked) return
        installLock.withLock {
        // Hold on to the application context only; the caller's context may
        // not outlive the install.
        val appContext = context.applicationContext

        // Capture the offer once; a newer manifest may land while this runs.
        val info = _state.value.available
        if (info == null) {
            fail("You already have the latest version.")
            return
        }

        // Never install what can't be verified: without an advertised
        // checksum nothing is downloaded.
        val expectedSha = info.sha256
        if (expectedSha == null) {
            // This relies on checksumProblem always reporting a problem when no checksum is
            // expected; a null result here would throw instead of failing cleanly.
            fail(UpdateLogic.checksumProblem(null, "")!!)
            return
        }

        val prefs = AppPrefs(appContext)
        val url = UpdateLogic.resolveApkUrl(prefs.serverUrl, info.apk)
        if (url == null) {
            fail("The update's download link isn't valid. Try again later.")
            return
        }

        // The name must stay readable by versionCodeOfFile, because init deletes any download
        // whose name yields no version code.
        val file = File(updatesDir(appContext), UpdateLogic.apkFileName(info))
        try {
            // An earlier attempt may already have downloaded this version.
            // Reuse it only if its checksum matches the advertised one.
            val cached = withContext(Dispatchers.IO) {
                // An empty or mismatched leftover file counts as not cached, so it is downloaded
                // again and overwritten.
                file.isFile && file.length() > 0 &&
                    file.inputStream().use { UpdateLogic.sha256Hex(it) } == expectedSha
            }
            if (!cached) {
                // The state shows zero progress before the first callback arrives, so the button
                // leaves its idle state straight away.
                _state.update { it.copy(install = InstallState.Downloading(0f)) }

                // The download reports its progress into the state.
                Api(prefs.serverUrl, null).downloadUpdate(url, file) { fraction ->
                    _state.update { it.copy(install = InstallState.Downloading(fraction)) }
                }
                _state.update { it.copy(install = InstallState.Verifying) }
                val digest = withContext(Dispatchers.IO) {
                    file.inputStream().use { UpdateLogic.sha256Hex(it) }
                }
                val mismatch = UpdateLogic.checksumProblem(expectedSha, digest)
                if (mismatch != null) {
                    // Not the advertised bits. Never reaches the installer.
                    Log.w(TAG, "sha256 mismatch: expected $expectedSha, got $digest")
                    // The file is removed so that a bad download doesn't keep using cache space or
                    // get rehashed on the next attempt.
                    file.delete()
                    fail(mismatch)
                    return
                }
            }
        } catch (t: ApiException) {
            // This removes any partial file left behind by the failed download.
            file.delete()
            fail(
                if (t.kind == ApiException.Kind.NotFound) "The update file isn't on the server yet. Try again later."
                else (t.message ?: "The download failed. Try again."),
            )
            return
        } catch (t: IOException) {
            file.delete()
            fail("Couldn't save the update on this phone. Free some space, then try again.")
            return
        }

        openInstaller(appContext, file)
        } // installLock
    }

    /** Set once [init] has run. */
    @Volatile private var initialized = false

    /**
     * The verified APK waiting on the "install unknown apps" grant.
     *
     * [resumeAfterPermission] only acts if this is set, so losing it while the
     * user is in Settings costs nothing but a convenience: they tap again.
     */
    @Volatile private var pendingApk: File? = null

    /**
     * Load the last-known update verdict into the flow and delete stale
     * downloads. Runs only once per process.
     */
    fun init(context: Context) {
        // This is double-checked locking: the volatile flag is set only after all the work below,
        // so no thread can see it as true with the offer still unloaded.
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            val prefs = AppPrefs(context)
            val info = UpdateLogic.parseLatest(prefs.latestJson)
            _state.update { it.copy(info = info) }
            // A notification left from an earlier offer is dropped when the cached manifest isn't
            // newer than this build.
            if (!UpdateLogic.isNewer(info, 5)) Notifier.cancelUpdate(context)

            // Delete downloads that aren't newer than this build, and any whose
            // name carries no readable version code.
            runCatching {
                updatesDir(context).listFiles()?.forEach {
                    val mine = UpdateLogic.versionCodeOfFile(it.name)
                    if (mine == null || mine <= 5) it.delete()
                }
            }
            initialized = true
        }
    }

    /**
     * Retry the install after the user has granted "install unknown apps" in
     * Settings. Harmless when nothing is pending.
     */
    fun resumeAfterPermission(context: Context) {
        // Act only while the state still waits on the permission; otherwise an
        // APK the user has moved past could be launched.
        val apk = pendingApk ?: return
        // A resume after the outcome was cleared, or after a new install began, does nothing.
        if (_state.value.install != InstallState.NeedsPermission) return
        val appContext = context.applicationContext
        // The cache may have been cleared while the user was in Settings. If the grant is still
        // missing, nothing changes and the APK stays pending.
        if (context.packageManager.canRequestPackageInstalls() && apk.isFile) {
            openInstaller(appContext, apk)
        }
    }
}
