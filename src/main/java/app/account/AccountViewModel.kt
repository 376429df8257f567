/*
 * Holds the account screens' UI state as Compose state and starts every network, file, update and
 * settings action in viewModelScope. Most actions hand this view model to a separate job class,
 * which writes results back into these fields. Most entry points are guarded: a call returns at
 * once while that action's state is LoadingState, or while its progress key is present. The entry
 * point sets the busy marker before it launches. Repository and Updater state objects are exposed
 * as they are. Construction starts a cache load, an update check and a session observer side by
 * side.
 */
package app.account

import pk.edu.valnedor.culmswatcher.data.draftOf
import android.app.Application
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pk.edu.valnedor.culmswatcher.data.AbsenceRules
import pk.edu.valnedor.culmswatcher.data.AccountStatus
import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.AppPrefs
import pk.edu.valnedor.culmswatcher.data.Assignment
import pk.edu.valnedor.culmswatcher.data.FeedbackInput
import pk.edu.valnedor.culmswatcher.data.FeedbackType
import pk.edu.valnedor.culmswatcher.data.FileRef
import pk.edu.valnedor.culmswatcher.data.LimitsDraft
import pk.edu.valnedor.culmswatcher.data.Message
import pk.edu.valnedor.culmswatcher.data.ProgressCallback
import pk.edu.valnedor.culmswatcher.data.Repository
import pk.edu.valnedor.culmswatcher.data.checkDraft
import pk.edu.valnedor.culmswatcher.data.accountStatus
import pk.edu.valnedor.culmswatcher.update.Updater

class AccountViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Read once here to seed notificationsEnabled.
     */
    @JvmField val prefs = AppPrefs(app)

    @get:JvmName("app")
    val application: Application get() = getApplication()
    val syncState = Repository.state

    val session = Repository.session

    val loginNotice = Repository.loginNotice

    val assignmentsState = mutableStateOf<ActionState>(IdleState)

    val passwordSaved = mutableStateOf(false)

    val passwordState = mutableStateOf<ActionState>(IdleState)

    val loginState = mutableStateOf<ActionState>(IdleState)

    val notificationsEnabled = mutableStateOf(prefs.notificationsEnabled)

    val accountState = mutableStateOf<ActionState>(IdleState)

    /**
     * While this is non-null, refresh and isAccountBusy treat the account as busy, even when
     * accountState is not LoadingState.
     */
    val pendingCount = mutableStateOf<Int?>(null)

    val uploadState = mutableStateOf<UploadState>(NoUploadState)

    /**
     * Keyed by message id. retry stores -1f before the download starts, and a key that is present
     * blocks a second retry for that message.
     */
    @JvmField val pendingUploads = mutableStateMapOf<Long, Float>()

    /**
     * Keyed by FileRef id. A key that is present makes cacheFile return at once, and -2f is
     * written for a file that is not cached yet.
     */
    @JvmField val fileProgress = mutableStateMapOf<String, Float>()

    val pendingDownloads = mutableStateMapOf<String, Boolean>()

    val savedFiles = mutableStateMapOf<String, String>()

    val openedFiles = mutableStateMapOf<String, Boolean>()

    val failedFiles = mutableStateMapOf<String, String>()

    val fileErrors = mutableStateMapOf<String, String>()

    val fileUrls = mutableStateMapOf<String, Boolean>()

    var selectedAssignment : Assignment? = null

    /**
     * Wall-clock milliseconds, written by recordSync just before it launches a sync.
     */
    var lastSyncTime = 0L

    /**
     * Kept so that syncIfDue can see whether a poller is still active and not start a second one.
     */
    var syncJob : Job? = null

    /**
     * When false, syncIfDue does nothing.
     */
    var autoSync = true

    val updaterState = Updater.state

    val refreshing = mutableStateOf(false)

    val refreshState = mutableStateOf<ActionState>(IdleState)

    val absenceRules = mutableStateOf(AbsenceRules(8, 4))

    val limitsDraft = mutableStateOf<LimitsDraft?>(null)

    val limitsErrors = mutableStateOf<Map<String, String>>(emptyMap())

    val limitsState = mutableStateOf<ActionState>(IdleState)

    val feedbackType = mutableStateOf(FeedbackType.Problem)

    val feedbackMessage = mutableStateOf("")

    val feedbackContact = mutableStateOf("")

    val feedbackErrors = mutableStateOf<Map<String, String>>(emptyMap())

    val feedbackState = mutableStateOf<ActionState>(IdleState)

    /**
     * Empty input fails locally, with no call made. On success passwordSaved goes false, which
     * closes the sheet, and recordSync starts a sync. Only ApiException is caught, so any other
     * exception escapes the coroutine and the state stays LoadingState.
     */
    fun savePassword(password : String) {
        if (passwordState.value == LoadingState) return
        if (password.isEmpty()) {
            passwordState.value = FailedState("Enter your LMS password.")
            return
        }

        passwordState.value = LoadingState
        viewModelScope.launch {
            try {
                Repository.updatePassword(password)
                passwordState.value = IdleState
                passwordSaved.value = false
                recordSync()
            } catch (e : ApiException) {
                passwordState.value = FailedState(e.message ?: "The password wasn't saved. Try again.")
            }
        }
    }

    fun setPasswordState(state : ActionState) { passwordState.value = state }

    fun setLoginState(state : ActionState) { loginState.value = state }

    fun setAccountState(state : ActionState) { accountState.value = state }

    fun setLimitsState(state : ActionState) { limitsState.value = state }

    fun setFeedbackState(state : ActionState) { feedbackState.value = state }

    /**
     * Uses the same condition that refresh checks before it starts the poller.
     */
    fun isAccountBusy() : Boolean = accountState.value == LoadingState || pendingCount.value != null

    fun refresh() {
        if (accountState.value == LoadingState || pendingCount.value != null) return
        accountState.value = LoadingState
        viewModelScope.launch { LmsReadPoller(this@AccountViewModel).run() }
    }

    /**
     * Any old error for this file is cleared before the download starts. A file Repository reports
     * as cached gets no fileProgress entry here.
     */
    fun cacheFile(ref : FileRef) {
        val key = ref.id
        if (key in fileProgress) return

        val app = getApplication<Application>()
        fileErrors.remove(ref.id)
        if(!Repository.isLmsFileCached(ref)) fileProgress[ref.id] = -2f
        viewModelScope.launch { downloadLmsFile(ref, this@AccountViewModel, app) }
    }

    /**
     * Returns when auto sync is off, a poller job is still active, or there is no session. A
     * poller starts only while the account status is Checking, and its Job is stored so the next
     * call can see it.
     */
    fun syncIfDue() {
        if (!autoSync || syncJob?.isActive == true || session.value == null) return
        if (syncState.value.account?.accountStatus == AccountStatus.Checking) {
            syncJob = viewModelScope.launch { accountPoller(this@AccountViewModel) }
        }
    }

    fun recordSync() {
        // With no session, lastSyncTime is left unchanged too.
        if (session.value == null) return
        lastSyncTime = System.currentTimeMillis()
        viewModelScope.launch { syncAndRefresh(this@AccountViewModel) }
    }

    /**
     * An empty map means the input is valid. The keys "message" and "contact" appear only for the
     * fields FeedbackInput reports a problem for.
     */
    fun buildFeedbackErrors() : Map<String, String> = buildMap {
        FeedbackInput.messageProblem(feedbackMessage.value)?.let { put("message", it) }
        FeedbackInput.contactProblem(feedbackContact.value)?.let { put("contact", it) }
    }

    /**
     * Each default keeps the current value, so a caller can change one field alone. Edits are
     * ignored while a send is running.
     */
    fun setFeedback(type : FeedbackType = feedbackType.value, message : String = feedbackMessage.value, contact : String = feedbackContact.value) {
        if (feedbackState.value == LoadingState) return

        feedbackType.value = type

        feedbackMessage.value = FeedbackInput.clipMessage(message)
        feedbackContact.value = FeedbackInput.clipContact(contact)
        // Errors are recomputed only if some are already shown. Edits before the first check
        // therefore raise none.
        if (feedbackErrors.value.isNotEmpty()) feedbackErrors.value = buildFeedbackErrors()
        // Any Done or Failed result is cleared as soon as the user edits.
        if (feedbackState.value !is IdleState) feedbackState.value = IdleState
    }

    /**
     * Uses refreshState as its busy flag. It clears the limits result and errors before
     * LoadAbsenceLimitsJob runs.
     */
    fun reloadAccount() {
        if (refreshState.value == LoadingState) return
        refreshState.value = LoadingState
        limitsState.value = IdleState
        limitsErrors.value = emptyMap()
        viewModelScope.launch { LoadAbsenceLimitsJob(this@AccountViewModel).run() }
    }

    fun submitLimits(draft : LimitsDraft, savedMessage : String) {
        if (limitsState.value == LoadingState) return
        // The draft is stored before validation, so the form keeps what was typed even when the
        // check fails.
        limitsDraft.value = draft
        val check = checkDraft(draft)
        limitsErrors.value = check.errors
        val rules = check.rules
        // checkDraft returns null rules when the draft is invalid. Its errors have already
        // replaced the old ones.
        if (rules == null) {
            limitsState.value = FailedState("Fix the highlighted numbers first.")
            return
        }

        limitsState.value = LoadingState
        viewModelScope.launch { saveAbsenceRules(this@AccountViewModel, rules, savedMessage) }
    }

    /**
     * Does nothing when there is no draft.
     */
    fun saveLimits() { limitsDraft.value?.let { submitLimits(it, "Saved. Attendance now counts against these limits.") } }

    fun resetLimits() {
        // limitsState is left as it is.
        limitsDraft.value = draftOf(null)
        limitsErrors.value = emptyMap()
    }

    fun setUploadState(state : UploadState) { uploadState.value = state }

    /** Whether the update banner was put away with "Later". */
    val updateDismissed = mutableStateOf(false)

    /** passwordSaved is the password sheet's flag: a successful save sets it false, closing the sheet. */
    fun openPasswordSheet() { passwordSaved.value = true }

    fun closePasswordSheet() { passwordSaved.value = false }

    /**
     * Has no busy guard, so repeated calls each launch a LogoutJob.
     */
    fun logout() {
        viewModelScope.launch { LogoutJob(this@AccountViewModel).run() }
    }

    /** Deletes the account on the server; a second call while one runs is ignored. */
    fun deleteAccount(onSuccess : () -> Unit) {
        // Uses loginState as its busy flag.
        if (loginState.value == LoadingState) return
        loginState.value = LoadingState
        viewModelScope.launch { DeleteAccountJob(this@AccountViewModel, onSuccess).run() }
    }

    /** Starts an update check unless one is already running. */
    fun checkForUpdates() {
        if (updaterState.value.checking) return
        // Clears an earlier "Later", so a newly found update can show its banner again.
        updateDismissed.value = false
        viewModelScope.launch { ManualUpdateCheck(this@AccountViewModel).run() }
    }

    fun hideUpdateBanner() {
        updateDismissed.value = true
        Updater.clearInstallState()
    }

    fun startUpdate() {
        viewModelScope.launch { installUpdate(this@AccountViewModel) }
    }

    /** Downloads and opens a message's attachment; its entry in pendingUploads shows progress. */
    fun retry(message : Message) {
        // The -1f placeholder stands until the download reports real progress.
        if (message.id in pendingUploads) return
        pendingUploads[message.id] = -1f
        viewModelScope.launch { openMessageAttachment(message, application, this@AccountViewModel) }
    }

    /** The notifications switch; turning it on asks for POST_NOTIFICATIONS where Android needs it. */
    fun setNotificationsEnabled(enabled : Boolean, context : Context, launcher : ActivityResultLauncher<String>) {
        // Calls AppNavHostBuilder with 0 to turn notifications on and 1 to turn them off.
        AppNavHostBuilder(this, context, launcher, 3)(if (enabled) 0 else 1)
    }

    /** The submit's progress, 0..1, shown in the uploading state. */
    fun updateFileProgress(fraction : Float) {
        val state = uploadState.value
        // A late report after the upload has failed or finished is dropped, so it cannot put the
        // state back to Uploading.
        if (state is UploadingState) uploadState.value = state.copy(progress = fraction)
    }

    /** A download's progress sink: the [item]'s entry in the [section]'s map, updated on Main. */
    fun progressCallback(section : Section, item : Any) : ProgressCallback = { progress ->
        val update = when (section) {
            Section.Files -> FileValueUpdater(this, item as FileRef, progress, null)
            Section.Messages -> MessageValueUpdater(this, item as Message, progress, null)
        }
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(Dispatchers.Main, block = update as suspend CoroutineScope.() -> Unit)
    }

    val passwordDraft = mutableStateOf("")

    /** Keeps what is typed: the password sheet's draft, or the feedback message. */
    fun updateDraft(password : String? = null, feedback : String? = null) {
        password?.let { passwordDraft.value = it }
        feedback?.let { setFeedback(message = it) }
    }

    fun retryUpload() {
        // An upload can start only from the Confirm or Failed state. Any other state returns
        // without a change.
        val file = when (val state = uploadState.value) {
            is ConfirmUploadState -> state.file
            is FailedUploadState -> state.file
            else -> return
        }
        if (file.problem != null) return

        // An assignment with no code ends the call silently, just as a file with a problem does.
        val code = file.assignment.code ?: return
        val app = getApplication<Application>()
        // Set before launching, so the UI shows 0 progress and resetUploadState refuses to clear
        // it.
        uploadState.value = UploadingState(file, 0f)
        viewModelScope.launch { AssignmentUploader(this@AccountViewModel, code, file, app).run() }
    }

    fun resetUploadState() {
        // An upload in progress cannot be dismissed.
        if (uploadState.value is UploadingState) return
        uploadState.value = NoUploadState
    }

    fun updateLimitsDraft(d : LimitsDraft) {
        limitsDraft.value = d
        // Errors are rechecked only once some are shown. A result is reset to Idle unless a save
        // is running.
        if (limitsErrors.value.isNotEmpty()) limitsErrors.value = checkDraft(d).errors
        if (limitsState.value !is LoadingState) limitsState.value = IdleState
    }

    /**
     * The three loaders are launched, not awaited, so the order in which they finish is not fixed.
     */
    init {
        viewModelScope.launch { CacheLoadCoroutine(this@AccountViewModel).load() }
        viewModelScope.launch { AppStartUpdateCheck(this@AccountViewModel).run() }
        viewModelScope.launch { SessionObserver(this@AccountViewModel).run() }
    }
}
