/*
 * Lays out the Updates, Notices, Marks and Feedback screens from the shared AccountViewModel.
 * Notices and Marks build a list function and hand it to SnapshotScreen, which calls it with the
 * list scope and the snapshot. The feedback form reads the view model's state values during
 * composition. It writes edits back through setFeedback and a callback object, so each change
 * recomposes the form.
 */
package app.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import app.ui.DashboardContent
import app.ui.MarksListRenderer
import app.ui.ScreenLambda
import app.ui.ScreenTitle
import app.ui.SnapshotScreen
import app.ui.SnapshotSubScreenContent
import app.ui.SyncStatusItem
import app.ui.currentTimePk
import app.ui.rememberSyncState
import app.ui.widgets.ActionButton
import app.ui.widgets.CheckResult
import app.ui.widgets.ClickableText
import app.ui.widgets.SegmentedControl
import json.decoder.DeferredAction
import pk.edu.valnedor.culmswatcher.data.FeedbackType
import pk.edu.valnedor.culmswatcher.data.Snapshot
import pk.edu.valnedor.culmswatcher.data.todayPk

/**
 * The Updates tab: the server's LMS updates, newest first, and links to the other pages; the
 * callbacks open courses, marks, notices, the week, the absence limits and feedback, in that order.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MessagesScreen(
    viewModel: AccountViewModel,
    onHome: () -> Any?,
    onAssignments: () -> Any?,
    onAttendance: () -> Any?,
    onMarks: () -> Any?,
    onWeek: () -> Any?,
    onCourses: () -> Any?,
) {
    // One sync state feeds both the status item and the list below, so both show the same sync.
    val syncState = rememberSyncState(viewModel)
    // This is read at each composition and passed to the list below.
    val now = currentTimePk()
    // Which messages have been opened.
    val readState = remember { mutableStateMapOf<Long, Boolean>() }
    Column(Modifier.fillMaxSize()) {
        ScreenTitle("Updates")
        // The returned composable is invoked at once in this composition with no changed flags.
        SyncStatusItem(viewModel, syncState, 10)(null, currentComposer, 0)
        FlowRow(Modifier.padding(horizontal = 8.dp)) {
            // The links run the callbacks in parameter order, so onHome sits under Courses and
            // onCourses sits under Feedback.
            ClickableText("Courses", { onHome() })
            ClickableText("Marks", { onAssignments() })
            ClickableText("Notices", { onAttendance() })
            ClickableText("Week", { onMarks() })
            ClickableText("Absence limits", { onWeek() })
            ClickableText("Feedback", { onCourses() })
        }
        // readState is remembered in this screen, so opened messages stay marked across
        // recompositions but not after the screen leaves composition.
        ScreenLambda(syncState, viewModel, now, readState, 7)(null, currentComposer, 0)
    }
}

/** SMS and LMS notifications, one list at a time; a notification of a course opens it. */
@Composable
fun NoticesScreen(viewModel: AccountViewModel, onCourse: (String) -> Unit, onBack: () -> Unit) {
    // The page index starts at 0 and is shared by the header item and the list builder, so both
    // follow the same selection.
    val page = remember { mutableIntStateOf(0) }
    val items = SnapshotSubScreenContent(page, viewModel, todayPk(), onCourse)
    SnapshotScreen(viewModel, "Notices", onBack) { scope, snapshot ->
        scope.item { DashboardContent(2, page)(Unit, currentComposer, 0) }
        // The list's rows follow the single header item.
        items(scope, snapshot)
    }
}

/** The marks of each course. */
@Composable
fun MarksScreen(viewModel: AccountViewModel, onBack: () -> Unit) {
    // The row builder is made once per composition and is called with each snapshot SnapshotScreen
    // supplies.
    val rows = MarksListRenderer(0, viewModel)
    SnapshotScreen(viewModel, "Marks", onBack) { scope: LazyListScope, snapshot: Snapshot -> rows(scope, snapshot) }
}

/** The feedback form: its kind, the message and a way to reply, then send. */
@Composable
fun FeedbackScreen(viewModel: AccountViewModel, onBack: () -> Unit) {
    val focusManager = LocalFocusManager.current
    // Reading these values while composing subscribes the form, so new errors or a new state
    // recompose it.
    val errors = viewModel.feedbackErrors.value
    val state = viewModel.feedbackState.value
    // verticalScroll lets the whole form, result and note included, scroll when it is taller than
    // the screen.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ScreenTitle("Send feedback", onBack)
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            val types = FeedbackType.entries
            // With a single feedback kind there is nothing to choose, so the control is left out.
            if (types.size > 1) {
                // The selected index is the current kind's place in entries, and a tap maps the
                // index back to a kind.
                SegmentedControl(types.map { it.name }, types.indexOf(viewModel.feedbackType.value), { viewModel.setFeedback(type = types[it]) })
            }
            // The field is marked and explained only when errors has a "message" entry; the
            // contact field below does the same with "contact".
            OutlinedTextField(
                value = viewModel.feedbackMessage.value,
                onValueChange = ViewModelCallback(viewModel, 5)::invoke,
                label = { Text("Message") },
                isError = errors["message"] != null,
                supportingText = errors["message"]?.let { { Text(it) } },
                minLines = 4,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = viewModel.feedbackContact.value,
                onValueChange = { viewModel.setFeedback(contact = it) },
                label = { Text("Email or phone (optional)") },
                isError = errors["contact"] != null,
                supportingText = errors["contact"]?.let { { Text(it) } },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // A result appears only after a send is done or has failed, and other states add
            // nothing.
            when (state) {
                is DoneState -> CheckResult(true, state.message)
                is FailedState -> CheckResult(false, state.message)
                else -> {}
            }
            // While LoadingState holds, the button reads Sending and is disabled, so a send cannot
            // start twice. The click lambda is remembered per view model and focus manager, and a
            // fresh DeferredAction is built and run on each click.
            ActionButton(
                text = if (state == LoadingState) "Sending" else "Send",
                onClick = remember(viewModel, focusManager) { { DeferredAction(focusManager, 6, viewModel)() } },
                modifier = Modifier.fillMaxWidth(),
                enabled = state != LoadingState,
            )
            Text("Your registration number and name go with it, so we can look into your account.",
                style = MaterialTheme.typography.bodySmall)
        }
    }
}
