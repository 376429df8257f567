/*
 * Packs a payload, an integer kind and an extra value into a callable whose invoke casts both
 * values to the types that kind expects and then runs one action. The actions are building a JSON
 * name-to-index map, calling a callback, updating Compose state, or launching view-model
 * coroutines for account deletion, feedback, SMS text or opening a link. Only kind 0 returns a
 * result; every other kind yields Unit.
 */
package json.decoder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.viewModelScope
import app.account.AccountViewModel
import app.account.FailedState
import app.account.LoadingState
import app.account.NavTab
import app.account.openSmsText
import app.account.sendFeedback
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import pk.edu.valnedor.culmswatcher.data.Assignment
import pk.edu.valnedor.culmswatcher.data.CourseSummary
import pk.edu.valnedor.culmswatcher.data.FeedbackInput
import pk.edu.valnedor.culmswatcher.data.Sms
import pk.edu.valnedor.culmswatcher.sync.Notifier
import androidx.compose.foundation.layout.RowScope

/**
 * One of the app's no-argument actions; [kind] selects which handler runs
 * with [payload] and [extra].
 */
class DeferredAction(val payload: Any?, val kind: Int, val extra: Any?) : () -> Any? {

    // Link opener; the scope argument is not used.
    constructor(url: String, scope: RowScope?, context: Context) : this(url, 9, context)

    /**
     * Every cast below depends on the caller pairing kind with matching payload and extra types; a
     * mismatch throws ClassCastException at invocation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val names = LinkedHashMap<String, Int>()
                val json = extra as Json
                val descriptor = payload as SerialDescriptor
                // Names are folded to lowercase only for enums decoded case-insensitively, e.g.
                // element RED with JsonNames("crimson") passes both "crimson" and "red" with index
                // 0 to putElementName.
                val lowercase = json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM
                val strategy = resolveNamingStrategy(json, descriptor)
                for (i in 0 until descriptor.elementsCount) {
                    descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().singleOrNull()?.names?.forEach { name ->
                        putElementName(names, descriptor, if (lowercase) name.lowercase() else name, i)
                    }
                    // The element's own name is added in lowercase mode or under the naming
                    // strategy; otherwise only its JsonNames aliases are recorded.
                    val elementName = when {
                        lowercase -> descriptor.getElementName(i).lowercase()
                        strategy != null -> strategy.serialNameForJson(descriptor, i, descriptor.getElementName(i))
                        else -> null
                    }
                    if (elementName != null) putElementName(names, descriptor, elementName, i)
                }
                return if (names.isEmpty()) emptyMap<String, Int>() else names
            }
            1 -> (payload as (NavTab) -> Unit).invoke(extra as NavTab)
            // A null payload is ignored, and an equal value is not written again, which avoids a
            // needless state write.
            2 -> (payload as String?)?.let { val state = extra as MutableState<String>; if (it != state.value) state.value = it }
            3 -> (payload as AccountViewModel).let { vm ->
                val onDone = extra as () -> Unit
                vm.deleteAccount(onDone)
            }
            4 -> (payload as (Assignment) -> Unit).invoke(extra as Assignment)
            5 -> (payload as (String?) -> Unit).invoke((extra as CourseSummary).id)
            6 -> (payload as FocusManager).clearFocus().let {
                val vm = extra as AccountViewModel
                val state = vm.feedbackState.value
                if (state != LoadingState) {
                    vm.feedbackErrors.value = vm.buildFeedbackErrors()
                    // The error keyed "message" is shown first; otherwise the first remaining
                    // error is used, so a map holding only a contact error still reports it.
                    if (vm.feedbackErrors.value.isNotEmpty()) vm.feedbackState.value = FailedState(
                        vm.feedbackErrors.value["message"] ?: vm.feedbackErrors.value.values.first(),
                    )
                    else {
                        val session = vm.session.value
                        val body = FeedbackInput.body(
                            vm.feedbackType.value,
                            vm.feedbackMessage.value,
                            vm.feedbackContact.value,
                            session?.regNo,
                            session?.name,
                            "2.3",
                            FeedbackInput.deviceLabel(
                                Build.MANUFACTURER,
                                Build.MODEL,
                                Build.VERSION.RELEASE,
                                Build.VERSION.SDK_INT,
                            ),
                        )
                        // The state is set to LoadingState before sendFeedback launches, so an
                        // immediate repeat call skips sending.
                        vm.feedbackState.value = LoadingState
                        vm.viewModelScope.launch { sendFeedback(vm, body) }
                    }
                }
            }
            7 -> (extra as MutableState<String>).let {
                    it.value = if (Notifier.showTest(payload as Context)) "Sent. Check your notification shade."
                    else "Android blocked it. Allow notifications for this app first."
                }
            8 -> (payload as AccountViewModel).let { vm ->
                val sms = extra as Sms
                val id = sms.id
                if (id != null) {
                    // A missing entry counts as false, so the first tap stores true, and a stored
                    // true flips to false.
                    val now = (vm.pendingDownloads[id] == true).not()
                    vm.pendingDownloads[id] = now
                    // Text is loaded only when toggled on, when the message is not already full,
                    // and when the id is neither saved nor already opened.
                    if (now && !sms.full && id !in vm.savedFiles && vm.openedFiles[id] != true) {
                        // The id is marked opened before launching, so later toggles do not start
                        // a duplicate OpenSmsText.
                        vm.openedFiles[id] = true
                        vm.failedFiles.remove(id)
                        vm.viewModelScope.launch { openSmsText(vm, id) }
                    }
                }
            }

            else -> (extra as Context).let {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(payload as String)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // runCatching discards failures, such as no installed app being able to handle
                    // the URL.
                    runCatching { it.startActivity(intent) }
                }
            // 9 (link open) and anything else: payload is the URL, extra the context.
        }
        return Unit
    }
}

// kotlinx-serialization keeps these two of its name-map builder private.
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
private fun resolveNamingStrategy(json: Json, descriptor: SerialDescriptor) =
    if (descriptor.kind == kotlinx.serialization.descriptors.StructureKind.CLASS) json.configuration.namingStrategy else null

private fun putElementName(names: MutableMap<String, Int>, descriptor: SerialDescriptor, name: String, index: Int) {
    if (name in names) {
        throw kotlinx.serialization.SerializationException(
            "The suggested name '$name' for property ${descriptor.getElementName(index)} is already one of the names for property " +
                "${descriptor.getElementName(names.getValue(name))} in $descriptor"
        )
    }
    names[name] = index
}
