package pk.edu.valnedor.culmswatcher.data

import android.annotation.SuppressLint
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import pk.edu.valnedor.culmswatcher.push.Push
import pk.edu.valnedor.culmswatcher.push.PushLogic
import pk.edu.valnedor.culmswatcher.sync.Notifier
import pk.edu.valnedor.culmswatcher.sync.SyncScheduler
import java.io.File
import java.security.MessageDigest
import kotlin.math.max
import kotlinx.serialization.json.JsonObject

/**
 * The single app backend. Holds the whole state in memory, loaded once from disk
 * and written through to files in the background.
 *
 * [sync] does the whole job: fetch the account, messages and the snapshot, notify
 * for new messages, and update the state the UI shows.
 */
@SuppressLint("StaticFieldLeak")
object Repository {

    private const val KEEP_MESSAGES = 300
    private const val PAGE = 100

    internal lateinit var app: Context

    /** Serializes the sync pipeline and [clear]. */
    internal val lock = Mutex()
    /**
     * Guards only loadCache, so reading the cache never waits on a running sync.
     */
    private val cacheLock = Mutex()

    private val _state = MutableStateFlow(SyncState())
    val state: StateFlow<SyncState> = _state.asStateFlow()
    private val _session = MutableStateFlow<Session?>(null)
    val session: StateFlow<Session?> = _session.asStateFlow()
    private val _loginNotice = MutableStateFlow<String?>(null)
    val loginNotice: StateFlow<String?> = _loginNotice.asStateFlow()

    /** Wire the app context and pick up any existing session. */
    fun init(context: Context) {
        app = context.applicationContext
        prefs.removeLegacy()
        _session.value = prefs.session()
    }

    /** When the last error-free sync ended, or 0. */
    fun lastLmsSync(): Long = prefs.lastSyncAt

    fun websiteUrl(): String {
        val server = _session.value?.serverUrl ?: prefs.serverUrl
        return server.trimEnd('/') + "/"
    }

    private val prefs get() = AppPrefs(app)
    private fun apiFor(session: Session): Api? =
        runCatching { Api(session.serverUrl, session.token) }.getOrNull()

    internal val messagesFile: File get() = File(app.filesDir, "messages.json")
    internal val snapshotFile: File get() = File(app.filesDir, "snapshot.json")

    /** Read the cache files into memory once. */
    suspend fun loadCache() {
        cacheLock.withLock {
            // Checked under cacheLock so concurrent callers read the files once.
            if (_state.value.cacheLoaded) return

            val (messages, messagesLoaded, snapshot) = withContext(Dispatchers.IO) {
                val saved = runCatching {
                    appJson.decodeFromString(ListSerializer(Message.serializer()), messagesFile.readText())
                }.getOrNull()
                val savedSnapshot = runCatching { Parse.snapshot(snapshotFile.readText()) }.getOrNull()
                // messagesLoaded stays false when the file is missing or unreadable, which tells
                // "no cache" apart from an empty cache.
                Triple(saved ?: emptyList(), saved != null, savedSnapshot)
            }
            val account = prefs.accountJson?.let {
                runCatching { appJson.decodeFromString(Me.serializer(), it) }.getOrNull()
            }

            _state.update {
                it.copy(
                    cacheLoaded = true,
                    messages = messages,
                    messagesFetched = messagesLoaded,
                    snapshot = snapshot,
                    account = account,
                    lastSuccess = prefs.lastSyncAt
                )
            }
        }
    }

    // -- Sessions -------------------------------------------------------------

    /**
     * Log in with the university's credentials. Throws an [ApiException] whose
     * message is safe to show. On success the session is saved and syncing scheduled.
     */
    suspend fun login(serverUrl: String, username: String, password: String, device: String): Session {
        val response = Api(serverUrl, token = null).login(username, password, device)
        // A blank token counts as missing.
        val token = response.token?.takeIf { it.isNotBlank() } ?: throw ApiException(
            ApiException.Kind.Server,
            response.error ?: "The server didn't send a login token. Try again."
        )
        val session = Session(
            serverUrl = serverUrl,
            token = token,
            regNo = response.user?.regNo?.takeIf { it.isNotBlank() } ?: username,
            name = response.user?.name?.takeIf { it.isNotBlank() }
        )
        // clear() waits for any running sync and wipes the previous account's cache before the new
        // session is stored.
        clear()
        prefs.clearSession()
        prefs.saveSession(session)
        _loginNotice.value = null
        _session.value = session
        SyncScheduler.schedule(app)
        Push.syncToken(app)
        return session
    }

    /** Sign out: revoke the token on the server and wipe this device's data.
     *  A failed revoke (offline) still signs out locally. */
    suspend fun logout() {
        val session = _session.value ?: return
        // Revoke errors are ignored so a local sign-out always follows.
        runCatching { apiFor(session)?.logout() }
        endSession(loginNotice = null)
    }

    /** Drop the session and everything stored for it, leaving [loginNotice] for the login screen. */
    private suspend fun endSession(loginNotice: String?) {
        // Remove the push token while the session token is still valid.
        Push.deleteToken(app)
        clear()
        prefs.clearSession()
        _session.value = null
        _loginNotice.value = loginNotice
        SyncScheduler.cancel(app)
        Notifier.cancelAll(app)
    }

    /** Fetch everything. Returns an error message to show, or null on success. */
    suspend fun sync(silent: Boolean): String? {
        loadCache()

        val session = _session.value ?: return "Log in first."
        val api = apiFor(session) ?: return "The server address isn't valid."

        // The syncing flag is only shown for foreground runs. The finally block clears it even
        // when the run throws.
        if (!silent) _state.update { it.copy(refreshing = true) }
        var loggedOut = false
        val message: String? = try {
            lock.withLock {
                // A login or logout while this call waited for the lock means another session is
                // current, so the run is dropped and reports no error.
                if (_session.value != session) return@withLock null

                var failure: ApiException? = null
                try {
                    applyAccount(api.me(), silent)
                } catch (e: ApiException) {
                    // Other account errors are ignored so messages and the snapshot still sync;
                    // Auth and Network failures skip the message fetch.
                    if (e.kind == ApiException.Kind.Auth || e.kind == ApiException.Kind.Network) failure = e
                }

                if (failure == null) {
                    try {
                        syncMessages(api, silent)
                    } catch (e: ApiException) {
                        failure = e
                    }
                }

                // Auth and Network failures skip the snapshot because it would fail the same way;
                // Server and NotFound failures may be specific to the message fetch.
                if (failure == null || failure.kind == ApiException.Kind.Server || failure.kind == ApiException.Kind.NotFound) {
                    try {
                        syncSnapshot(api)
                    } catch (e: ApiException) {
                        // The first failure is the one reported.
                        if (failure == null) failure = e
                    }
                }

                // Only an error-free run counts as a success.
                val now = System.currentTimeMillis()
                // Only an error-free run sets lastSyncAt.
                if (failure == null) prefs.lastSyncAt = now
                _state.update { st ->
                    st.copy(
                        error = failure?.message,
                        errorKind = failure?.kind,
                        attempted = true,
                        lastSuccess = if (failure == null) now else st.lastSuccess,
                        successCount = if (failure == null) st.successCount + 1 else st.successCount
                    )
                }
                loggedOut = failure?.kind == ApiException.Kind.Auth
                failure?.message
            }
        } finally {
            if (!silent) _state.update { it.copy(refreshing = false) }
        }

        // endSession runs outside the lock because it calls clear(), which takes the same
        // non-reentrant Mutex and would deadlock inside withLock.
        if (loggedOut && _session.value == session) {
            endSession(loginNotice = "You were logged out. Log in again.")
        }
        return message
    }

    // -- Messages -------------------------------------------------------------

    /**
     * Pull the message inbox, add it to the cache and notify only for new ones.
     *
     * First run: take a single page and remember its highest id without notifying.
     *
     * Later runs: page forward from the stored cursor until a short page, at most
     * [MAX_SYNC_PAGES] pages per run.
     */
    private const val MAX_SYNC_PAGES = 5

    private suspend fun syncMessages(api: Api, silent: Boolean) {
        val p = prefs
        if (!p.firstSyncDone) {
            val page = api.messages(0, PAGE)
            merge(page) // merge() keeps at most KEEP_MESSAGES
            // max keeps the cursor from moving backwards, and an empty first page leaves it
            // unchanged.
            p.lastSeenId = max(p.lastSeenId, page.maxOfOrNull { it.id } ?: 0L)
            p.firstSyncDone = true
            return
        }

        var sinceId = p.lastSeenId
        val complete = mutableListOf<Message>()
        var pages = 0
        while (true) {
            val page = api.messages(sinceId, PAGE)
            pages++
            val fresh = page.filter { it.id > sinceId }
            if (fresh.isEmpty()) break
            complete += fresh
            sinceId = fresh.maxOf { it.id }
            // With PAGE = 100, a full page of ids 201..300 moves the cursor to 300 and fetches
            // again. A page of 40 stops the loop. One run reads at most 5 × 100 = 500 messages, of
            // which merge keeps the newest 300.
            if (page.size < PAGE || pages >= MAX_SYNC_PAGES) break
        }

        // Runs even when nothing is new, so messagesLoaded becomes true after the first successful
        // fetch.
        merge(complete)
        if (complete.isEmpty()) return

        // The cursor moves before notifying, so a notification step that throws doesn't refetch
        // these messages next time.
        p.lastSeenId = sinceId

        val toNotify = PushLogic.toNotify(complete, p.lastNotifiedId)
        // Only silent runs notify. Foreground runs leave lastNotifiedId unchanged, so later silent
        // runs can still notify for these messages.
        if (!silent || !p.notificationsEnabled || toNotify.isEmpty()) return
        Notifier.show(app, toNotify)
        p.lastNotifiedId = PushLogic.lastNotifiedAfter(p.lastNotifiedId, toNotify.map { it.id })
    }

    private suspend fun merge(messages: List<Message>) {
        // associateBy keeps the last entry for each id, so freshly fetched copies replace cached
        // ones. After sorting, takeLast keeps the highest ids.
        val merged = (_state.value.messages + messages)
            .associateBy { it.id }
            .values
            .sortedBy { it.id }
            .takeLast(KEEP_MESSAGES)
        // The file is written before the state is updated, so a failed write leaves both memory
        // and disk on the old list.
        withContext(Dispatchers.IO) {
            writeAtomic(messagesFile, appJson.encodeToString(ListSerializer(Message.serializer()), merged))
        }
        _state.update { it.copy(messages = merged, messagesFetched = true) }
    }

    // -- Snapshot -------------------------------------------------------------

    internal suspend fun syncSnapshot(api: Api) {
        val raw = api.snapshotText()
        // A missing snapshot is not a failure, and the previously cached snapshot is kept.
        if (raw == null) {
            _state.update { it.copy(snapshotMissing = true) }
            return
        }
        // Unreadable data is rejected before writing, so the cache file always parses at the next
        // start.
        val parsed = Parse.snapshot(raw) ?: throw ApiException(
            ApiException.Kind.Server,
            "The server sent data this app can't read."
        )
        withContext(Dispatchers.IO) { writeAtomic(snapshotFile, raw) }
        _state.update { it.copy(snapshot = parsed, snapshotMissing = false) }
    }

    suspend fun updatePassword(password: String) {
        authed { it.updatePassword(password) }
        // The account is marked ok locally before refreshAccount re-reads it from the server.
        _state.update { it.copy(account = (it.account ?: Me()).copy(status = "ok", loginFailedAt = null)) }
        prefs.loginFailedNotified = false
        Notifier.cancelPasswordProblem(app)
        refreshAccount()
    }

    suspend fun saveAbsenceSettings(rules: AbsenceRules) {
        authed { it.saveAbsenceSettings(rules) }
    }

    suspend fun sendFeedback(feedback: JsonObject) {
        val session = _session.value
        val server = session?.serverUrl ?: prefs.serverUrl
        Api(server, session?.token).sendFeedback(feedback)
    }

    /** The account's absence settings. */
    suspend fun absenceSettings() = authed { it.settings() }

    suspend fun smsText(format: String) = authed { it.smsText(format) }

    suspend fun deleteAccount() {
        authed { it.deleteAccount() }
        endSession(loginNotice = null)
    }

    /** Re-reads the account and applies it. Returns null when there is no usable
     *  session or the server refused the request. */
    suspend fun refreshAccount(): Me? {
        val session = _session.value ?: return null
        val api = apiFor(session) ?: return null
        return try {
            val me = api.me()
            // A result from a session that ended during the call is not applied.
            if (_session.value == session) applyAccount(me, silent = false)
            me
        } catch (exception: ApiException) {
            if (exception.kind == ApiException.Kind.Auth && _session.value == session) {
                endSession(loginNotice = "You were logged out. Log in again.")
            }
            null
        }
    }

    private fun applyAccount(me: Me, silent: Boolean) {
        val p = prefs
        p.accountJson = appJson.encodeToString(Me.serializer(), me)

        // Adopt the server's copy of the student's name when it differs.
        val name = me.name?.trim()
        val session = _session.value
        if (session != null && !name.isNullOrEmpty() && name != session.name) {
            p.saveName(name)
            _session.value = session.copy(name = name)
        }

        val decision = loginFailedDecision(me.status, p.loginFailedNotified)
        p.loginFailedNotified = decision.notifiedAfter
        // The password notification only appears from silent runs with notifications on. Any state
        // where notifiedAfter is false removes it.
        if (decision.notifyNow && silent && p.notificationsEnabled) Notifier.showPasswordProblem(app)
        if (!decision.notifiedAfter) Notifier.cancelPasswordProblem(app)

        _state.update { it.copy(account = me) }
    }

    // -- Attachments ----------------------------------------------------------

    /** Download an attachment to the app cache and return the file. Cached per
     *  file key, so re-opening is instant. */
    suspend fun download(message: Message, onProgress: ProgressCallback?): File {
        val key = message.fileKey ?: throw ApiException(ApiException.Kind.NotFound, "This update has no file.")
        val name = safeName(message.fileName ?: key.substringAfterLast('/'))
        // The folder is named by the first 16 hex characters of the key's SHA-1, and the key's
        // text never appears in the path.
        val dir = File(File(app.cacheDir, "downloads"), sha1(key).take(16))
        val cached = File(dir, name)
        // An empty file counts as not cached and is downloaded again.
        if (cached.exists() && cached.length() > 0) return cached
        return authed { it.downloadFile(key, into = cached, onProgress = onProgress) }
    }

    private fun safeName(name: String): String {
        // Path separators, reserved characters and control characters become "_", so "a/b:c.pdf"
        // becomes "a_b_c.pdf". An empty result becomes "file", and names are capped at 150
        // characters.
        val cleaned = Regex("[\\\\/:*?\"<>|\\u0000-\\u001f]").replace(name, "_").trim()
        return cleaned.ifEmpty { "file" }.take(150)
    }

    private fun sha1(input: String): String =
        MessageDigest.getInstance("SHA-1").digest(input.toByteArray())
            .joinToString("") { "%02x".format(it) }

    /** Where an LMS file is cached: a folder derived from the file id (letters and
     *  digits only, or a hash of the id), holding the sanitized file name. */
    private fun lmsFileOf(ref: FileRef): File {
        // Ids with no letters or digits fall back to a 16-character hash prefix, so the folder
        // name is never empty.
        val folder = ref.id.filter { it.isLetterOrDigit() }.take(64).ifEmpty { sha1(ref.id).take(16) }
        return File(File(File(File(app.cacheDir, "downloads"), "lms"), folder), safeName(ref.name))
    }

    /** Whether an LMS file is already in the cache. */
    fun isLmsFileCached(ref: FileRef): Boolean {
        val cached = lmsFileOf(ref)
        return cached.exists() && cached.length() > 0
    }

    /** Download one file attached to an LMS note, assignment or folder.
     *  Cached per file id, so re-opening is instant. */
    suspend fun downloadLmsFile(ref: FileRef, onProgress: ProgressCallback?): File {
        val cached = lmsFileOf(ref)
        if (cached.exists() && cached.length() > 0) return cached
        return authed { it.downloadLmsFile(ref, into = cached, onProgress = onProgress) }
    }

    /** Upload [content] as an assignment submission. */
    suspend fun submit(
        code: String, fileName: String, mime: String, content: ByteArray,
        onProgress: ProgressCallback
    ) = authed { it.submit(code, fileName, mime, content, onProgress) }

    suspend fun check() = authed { it.check() }

    // -- Authenticated calls --------------------------------------------------

    /** Run [block] on a fresh API handle. An auth failure ends the session if it
     *  is still the one the call was made with. */
    private suspend fun <T> authed(block: suspend (Api) -> T): T {
        val session = _session.value ?: throw ApiException(ApiException.Kind.Auth, "You were logged out. Log in again.")
        val api = apiFor(session) ?: throw ApiException(
            ApiException.Kind.BadUrl,
            "The server address isn't valid. Log out and fix it under Advanced."
        )
        return try {
            block(api)
        } catch (e: ApiException) {
            // Only a still-current session is ended. The error is rethrown either way.
            if (e.kind == ApiException.Kind.Auth && _session.value == session) {
                endSession(loginNotice = "You were logged out. Log in again.")
            }
            throw e
        }
    }

    // -- Files ----------------------------------------------------------------

    /** Write through a temporary file, falling back to a direct write if the rename fails. */
    internal fun writeAtomic(file: File, text: String) {
        // The temporary file sits in the same directory, so the rename stays on one filesystem.
        val tmp = File(file.parentFile, file.name + ".tmp")
        tmp.writeText(text)
        if (!tmp.renameTo(file)) {
            file.writeText(text)
            tmp.delete()
        }
    }

    /** Wipe everything: cache files, in-memory state and the sync cursor. The token
     *  is kept, so a forced sync re-reads from scratch. */
    suspend fun clear() = lock.withLock {
        withContext(Dispatchers.IO) {
            messagesFile.delete()
            snapshotFile.delete()
            File(app.cacheDir, "downloads").deleteRecursively()
        }
        prefs.resetSyncState()
        // The state is marked loaded so loadCache does not read the files again.
        _state.value = SyncState(cacheLoaded = true)
    }
}
