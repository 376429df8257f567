package app.ui

import app.settings.SettingsContentLambda
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.account.DoneState
import app.account.FailedState
import app.account.LoadingState
import app.account.ViewModelCallback
import app.settings.showExpandableSection
import app.ui.widgets.ActionButton
import app.ui.widgets.CheckResult
import app.ui.widgets.LimitField
import app.ui.widgets.LoadingIndicator
import app.ui.widgets.composeWith
import pk.edu.valnedor.culmswatcher.data.LimitsDraft
import pk.edu.valnedor.culmswatcher.data.Session
import pk.edu.valnedor.culmswatcher.data.SyncState
import pk.edu.valnedor.culmswatcher.data.courseName
import pk.edu.valnedor.culmswatcher.data.parseLimit
import pk.edu.valnedor.culmswatcher.data.relativeTime
import pk.edu.valnedor.culmswatcher.data.usesLabLimit
import ui.wayfind.LocalWayfindColors
import java.time.Instant

/** The summary pages of the exams tab: the datesheet, the exams and the fee. */
enum class AccountSummaryTab(val title: String, override val emptyMessage: String) : Holder {
    Datesheet("Datesheet", "No datesheet yet."), Exams("Exams", "No exams yet."), Fee("Fee", "No fee records yet.")
}

/** The account card: who is signed in, when the LMS was last read, its actions and the delete dialog. */
@Composable
fun AccountContent(viewModel: AccountViewModel, syncState: SyncState?, session: Session?) {
    val state = syncState ?: SyncState()
    val lastChecked = state.lastSuccess.takeIf { it > 0 }?.let { relativeTime(Instant.ofEpochMilli(it).toString()) }
    val logoutPending = remember { mutableStateOf(false) }
    val loggingOut = viewModel.loginState.value == LoadingState
    Column {
        AccountPanelContent(session, state, LocalWayfindColors.current, lastChecked, viewModel, loggingOut, logoutPending)
    }
    if (logoutPending.value) {
        DeleteAccountDialog(LocalWayfindColors.current, viewModel, loggingOut) { logoutPending.value = false }
    }
}

/** The password sheet, over the tab whose account card or account banner opened it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PasswordSheetHost(viewModel: AccountViewModel) {
    if (viewModel.passwordSaved.value) {
        val password = remember { mutableStateOf("") }
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = { value: SheetValue -> ViewModelCallback(viewModel, 1)(value) as Boolean },
        )
        ModalBottomSheet(onDismissRequest = viewModel::closePasswordSheet, sheetState = sheetState) {
            PasswordSheet(LocalWayfindColors.current, viewModel, false, password).invoke(this, currentComposer, 0)
        }
    }
}

/** The account card for the account of [viewModel]. */
@Composable
fun AccountOverview(viewModel: AccountViewModel) {
    val session by viewModel.session.collectAsState()
    val syncState by viewModel.syncState.collectAsState()
    AccountContent(viewModel, syncState, session)
}

@JvmName("AccountOverviewLowered")
fun AccountOverview(viewModel: AccountViewModel, composer: Composer, changed: Int) =
    composeWith(composer) { AccountOverview(viewModel) }

/**
 * Items of a list that refreshes with the sync: the state's status row. The second form hands
 * the items their callbacks; neither adds more than the status.
 */
internal class RefreshListContent(
    private val state: MutableState<*>,
    private val viewModel: AccountViewModel,
) : (LazyListScope) -> Unit {
    constructor(state: MutableState<*>, viewModel: AccountViewModel, colors: Any?, action: () -> Unit) : this(state, viewModel)
    constructor(onEvent: (Any?) -> Unit, viewModel: AccountViewModel, handler: (Any?, Any?) -> Unit, state: MutableState<*>) : this(state, viewModel)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        scope.item { SyncStatusItem(viewModel, state as MutableState<SyncState>, 0)(this, currentComposer, 0) }
    }
}

/** The limits screen's head: the outcome of the last save, and the save and reset buttons. */
@Composable
fun LazyItemScope.WrittenPageTitle(draft: LimitsDraft, viewModel: AccountViewModel, showHints: Boolean) {
    SettingsContentLambda(viewModel, viewModel.limitsState.value == LoadingState)(this, currentComposer, 0)
}

/** The limits for all courses: the theory and lab fields. */
@Composable
fun LimitsRows(
    labelSlot: MutableState<*>,
    colors: Any?,
    viewModel: AccountViewModel,
    draft: LimitsDraft,
    labLimit: Int,
    theoryLimit: Int,
    showHints: Boolean,
) {
    LimitsLambda(draft, viewModel, viewModel.limitsState.value == LoadingState, 1).invoke(null, currentComposer, 0)
}

/** Limits of single courses: one field for each course the attendance lists. */
@Composable
fun WrittenOverridesCard(viewModel: AccountViewModel, showHints: Boolean) {
    val draft = viewModel.limitsDraft.value ?: return
    val syncState by viewModel.syncState.collectAsState()
    val rows = syncState.snapshot?.attendance.orEmpty().filter { !it.courseId.isNullOrBlank() }
    showExpandableSection(title = "For single courses") {
        if (rows.isEmpty()) Text("Your courses appear here after the first LMS check.", style = MaterialTheme.typography.bodyMedium)
        for (row in rows) {
            val code = row.courseId!!
            val text = draft.overrides[code].orEmpty()
            LimitField(
                courseName(row),
                text,
                // An emptied field drops the override, so the course counts against the general limit again.
                { value ->
                    if (value.isBlank()) {
                        OverrideLimitUpdater(viewModel.limitsState.value == LoadingState, draft, code, null, 0, viewModel)(0)
                    } else {
                        app.account.AppNavHostBuilder(viewModel, draft, code, 2)(value)
                    }
                },
                // An empty field steps from the form's theory or lab limit, whichever the course counts against.
                StepLimitSetter(viewModel, draft, code, text, parseLimit(if (usesLabLimit(row)) draft.lab else draft.theory) ?: 0),
                Modifier.fillMaxWidth(),
                viewModel.limitsErrors.value[code],
            )
        }
    }
}

/** The limits could not be read: the error and a retry. */
@Composable
fun WrittenFailedState(state: FailedState, viewModel: AccountViewModel) = MergedCardContent(state, 0, viewModel).invoke(Unit)

/** The limits are being read. */
@Composable
fun WrittenLoadingLimits() = LoadingIndicator(Modifier.fillMaxWidth().padding(vertical = 16.dp))

/** When the LMS was last read, as one line. */
@Composable
fun showLastSync(viewModel: AccountViewModel, lastSuccess: Long) {
    val text = if (lastSuccess > 0) "Last checked ${relativeTime(Instant.ofEpochMilli(lastSuccess).toString())}" else "Not checked yet"
    Text(text, color = LocalWayfindColors.current.muted, style = MaterialTheme.typography.bodyMedium)
}

@JvmName("showLastSyncLowered")
fun showLastSync(viewModel: AccountViewModel, lastSuccess: Long, composer: Composer, changed: Int) =
    composeWith(composer) { showLastSync(viewModel, lastSuccess) }

/** The account's banner: a rejected LMS password, with a way to update it, or a pause. */
@Composable
fun BannerContent(viewModel: AccountViewModel, state: SyncState) {
    when (val banner = pk.edu.valnedor.culmswatcher.data.accountBanner(state.account)) {
        pk.edu.valnedor.culmswatcher.data.AccountBanner.PasswordRejected -> app.settings.showNotice(
            pk.edu.valnedor.culmswatcher.data.PASSWORD_REJECTED_TEXT, app.ui.icons.errorIconVector(),
            actionLabel = "Update LMS password", onAction = viewModel::openPasswordSheet,
        )
        is pk.edu.valnedor.culmswatcher.data.AccountBanner.Cooldown -> app.settings.showNotice(banner.text, app.ui.icons.errorIconVector())
        null -> {}
    }
}

@JvmName("BannerContentLowered")
fun BannerContent(viewModel: AccountViewModel, state: SyncState, composer: Composer, changed: Int) =
    composeWith(composer) { BannerContent(viewModel, state) }

/**
 * One SMS from the portal, newest first in its list. A tap opens it: a shortened one then loads
 * its full text, with the loading and the error of that shown under it.
 */
@Composable
fun SmsItem(viewModel: AccountViewModel, sms: pk.edu.valnedor.culmswatcher.data.Sms, today: java.time.LocalDate) {
    val colors = LocalWayfindColors.current
    val id = sms.id
    val open = id != null && viewModel.pendingDownloads[id] == true
    Column(
        Modifier.fillMaxWidth().clickable(enabled = id != null) { json.decoder.DeferredAction(viewModel, 8, sms)() }.padding(vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        pk.edu.valnedor.culmswatcher.data.parseDate(sms.date)?.let {
            Text(pk.edu.valnedor.culmswatcher.data.formatDay(it, today), color = colors.muted, style = MaterialTheme.typography.labelLarge)
        }
        val full = id?.let { viewModel.savedFiles[it] }
        Text(if (open && full != null) full else sms.text, color = colors.ink, style = MaterialTheme.typography.bodyLarge,
            maxLines = if (open) Int.MAX_VALUE else 3)
        if (open && viewModel.openedFiles[id] == true) LoadingIndicator(Modifier.fillMaxWidth())
        if (open) viewModel.failedFiles[id]?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        if (!sms.full && !open) Text("Tap to read all of it", color = colors.accent, style = MaterialTheme.typography.labelLarge)
    }
}

/** The outline of a panel: [width] dp of the packed [color]. */
object Outlines {
    fun outline(modifier: Modifier, width: Int, color: Long): Modifier =
        modifier.then(androidx.compose.ui.Modifier.border(width.dp, androidx.compose.ui.graphics.Color(color.toULong())))
}
