/*
 * Shows sync status as a Compose callable whose kind picks the body. Kind 0 shows a banner with
 * the staleDataNotice text. Kind 1, which the secondary constructor selects, shows
 * SyncStatusPanel. Any other kind shows an error card with errorText as its title and retryHint as
 * its hint. The banner and the card use the same retry action, a ReceiverActionReference of kind 0
 * that calls the view model's refresh.
 */
package app.ui

import L.*
import app.settings.showErrorBanner
import app.settings.showErrorCard
import pk.edu.valnedor.culmswatcher.data.SyncState
import app.account.AccountViewModel
import androidx.compose.runtime.Composer

class SyncStatusLambda(
    @JvmField val syncState: SyncState,
    @JvmField val viewModel: AccountViewModel,
    @JvmField val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * The secondary constructor takes its two arguments in the reverse order of the primary one
     * and fixes kind to 1.
     */
    constructor(viewModel: AccountViewModel, syncState: SyncState) : this(syncState, viewModel, 1)

    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        when (this.kind) {
            0 -> {
                val composer = composerArg as L.p_2
                val changed = (changedArg as Number).toInt()
                // Skip when nothing changed since the last composition.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val message = staleDataNotice(this.syncState)
                    composer.R(1925660684)
                    val viewModel = this.viewModel
                    // The retry action is rebuilt only when the check on viewModel reports true or
                    // the value read back is Composer.Empty.
                    val invalid = composer.h(viewModel)
                    var onRetry = composer.G()
                    if (invalid || onRetry === Composer.Empty) {
                        val reference =
                            ReceiverActionReference(0, viewModel, AccountViewModel::class.java, "refresh", "refresh()V", 0, 0)
                        composer.b0(reference)
                        onRetry = reference
                    }
                    composer.p(false)
                    showErrorBanner(message, onRetry as () -> Any?, null, composer, 0)
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as L.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Kind 1 passes both fields straight on and builds no retry action of its own.
                    SyncStatusPanel(this.viewModel, this.syncState, composer, 0)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as L.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val state = this.syncState
                    // The title and hint both come from the SyncState passed in when this instance
                    // was built.
                    val title = errorText(state)
                    val hint = retryHint(state)
                    composer.R(1925668236)
                    val viewModel = this.viewModel
                    val invalid = composer.h(viewModel)
                    var onRetry = composer.G()
                    // This uses the same rebuild rule and the same kind 0 action as the banner
                    // branch, so the card and the banner retry the same way.
                    if (invalid || onRetry === Composer.Empty) {
                        onRetry =
                            ReceiverActionReference(0, viewModel, AccountViewModel::class.java, "refresh", "refresh()V", 0, 0)
                        composer.b0(onRetry)
                    }
                    composer.p(false)
                    showErrorCard(title, hint, onRetry as () -> Any?, null, composer, 0)
                }
                return Unit
            }
        }
    }
}
