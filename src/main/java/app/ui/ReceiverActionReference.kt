/*
 * Maps an integer kind to one parameterless action on a bound receiver, and is handed as a refresh
 * or retry callback by the panels in this package. Kinds 0 to 17 treat the receiver as an
 * AccountViewModel. They call refresh, resetUploadState, checkForUpdates or hideUpdateBanner, or
 * start a SyncCoroutine. Kinds 18 and 19 treat the receiver as an Android View. The arity, owner,
 * name, signature and flags arguments go only to the superclass, and invoke dispatches on kind
 * alone.
 */
package app.ui

import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import app.account.AccountViewModel
import androidx.compose.ui.platform.coreshims.ContentCaptureSessionCompat
import androidx.lifecycle.viewModelScope

/** Bound reference to a no-argument action on its receiver, chosen by [kind]. */
class ReceiverActionReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : kotlin.jvm.internal.h_2(arity, flags, owner, boundReceiver, name, signature),
    () -> Any? {
    /**
     * Most kinds return Unit, but kind 18 returns the compat capture session or null. The receiver
     * cast throws ClassCastException when its type does not match the kind, for example a View
     * bound with kind 0. A kind outside 0 to 19 throws IllegalStateException.
     */
    override fun invoke(): Any? =
        when (kind) {
            // Kinds 0, 1, 4 to 9, 13 and 15 to 17 all call refresh. Kinds 2, 3 and 14 all call
            // resetUploadState.
            0 -> {
                (this.receiver as AccountViewModel).refresh()
                Unit
            }
            1 -> {
                (this.receiver as AccountViewModel).refresh()
                Unit
            }
            2 -> {
                (this.receiver as AccountViewModel).resetUploadState()
                Unit
            }
            3 -> {
                (this.receiver as AccountViewModel).resetUploadState()
                Unit
            }
            4 -> {
                (this.receiver as AccountViewModel).refresh()
                Unit
            }
            5 -> {
                (this.receiver as AccountViewModel).refresh()
                Unit
            }
            6 -> {
                (this.receiver as AccountViewModel).refresh()
                Unit
            }
            7 -> {
                (this.receiver as AccountViewModel).refresh()
                Unit
            }
            8 -> {
                (this.receiver as AccountViewModel).refresh()
                Unit
            }
            9 -> {
                (this.receiver as AccountViewModel).refresh()
                Unit
            }
            10 -> {
                (this.receiver as AccountViewModel).checkForUpdates()
                Unit
            }
            11 -> {
                val viewModel = this.receiver as AccountViewModel
                // Kind 11 passes the view model's viewModelScope and a new SyncCoroutine over the
                // same view model to u3.v_2.t. It returns Unit right after that call.
                u3.v_2.t(viewModel.viewModelScope, null, null, SyncCoroutine(viewModel, null), 3)
                Unit
            }
            12 -> {
                (this.receiver as AccountViewModel).hideUpdateBanner()
                Unit
            }
            13 -> {
                (this.receiver as AccountViewModel).refresh()
                Unit
            }
            14 -> {
                (this.receiver as AccountViewModel).resetUploadState()
                Unit
            }
            15 -> {
                (this.receiver as AccountViewModel).refresh()
                Unit
            }
            16 -> {
                (this.receiver as AccountViewModel).refresh()
                Unit
            }
            17 -> {
                (this.receiver as AccountViewModel).refresh()
                Unit
            }
            18 -> {
                val view = this.receiver as View
                // The two version checks are separate. On API 30 and above both steps run, on API
                // 29 only the session lookup runs, and below 29 neither runs and the result stays
                // null.
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 30) {
                    z0.g_2.a(view, 1)
                }
                var captureSession: ContentCaptureSessionCompat? = null
                if (sdk >= 29) {
                    val session: ContentCaptureSession? = z0.f_2.a(view)
                    // A view that gives no session also leaves the result null.
                    if (session != null) {
                        captureSession = ContentCaptureSessionCompat.toContentCaptureSessionCompat(session, view)
                    }
                }
                captureSession
            }
            19 -> {
                val view = this.receiver as View
                // hasFocus is also true when a descendant holds focus, so focus is cleared in that
                // case too. A view with no focus inside it is left alone.
                if (view.isFocused() || view.hasFocus()) {
                    view.clearFocus()
                }
                Unit
            }
            else -> error("no action of kind $kind")
        }
}
