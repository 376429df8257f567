/*
 * Shows two absence-limit inputs, one for theory courses and one for labs, as a Compose callable
 * whose kind picks the body. Any non-zero kind wraps a kind 0 LimitsLambda, built from the same
 * draft, viewModel and readOnly, in a "For all courses" expandable section. Kind 0 sets up a
 * column with 16 dp between items and a 14 dp padded modifier, then adds two LimitField inputs.
 * Each input gets the current draft value, two LimitsDraftEditor handlers over viewModel and
 * draft, and its matching error text from viewModel.limitsErrors.
 */
package app.ui

import L.*
import app.settings.showExpandableSection
import pk.edu.valnedor.culmswatcher.data.LimitsDraft
import app.account.AccountViewModel
import app.ui.widgets.LimitField
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding

class LimitsLambda(
    @JvmField val draft: LimitsDraft,
    @JvmField val viewModel: AccountViewModel,
    @JvmField val readOnly: Boolean,
    @JvmField val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as L.p_2
                val changed = (changedArg as Number).toInt()
                // Skip when nothing changed since the last composition.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = Modifier.padding(14.dp)
                    // The arrangement puts 16 dp between the two fields and aligns them to the
                    // start edge. The padded modifier from the line above goes to X.a_2.d below,
                    // not to either field.
                    val column = r.t_2.a(Arrangement.spacedBy(16.dp), Alignment.Start, composer, 6)
                    val hash = composer.P
                    val locals = composer.m()
                    val materialized = X.a_2.d(composer, modifier)
                    val constructor = v0.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.e0()
                    }
                    L.d_2.S(composer, v0.j_2.f, column)
                    L.d_2.S(composer, v0.j_2.e, locals)
                    val setHash = v0.j_2.g
                    // This step runs when composer.O is true, or when the value read back differs
                    // from the hash taken above. Otherwise it is skipped.
                    if (composer.O || composer.G() != hash) {
                        kotlin.jvm.internal.i_2.j(hash, composer, hash, setHash)
                    }
                    L.d_2.S(composer, v0.j_2.d, materialized)
                    val draft = this.draft
                    val theory = draft.theory
                    composer.R(1881150153)
                    val viewModel = this.viewModel
                    // All four handlers follow this pattern. A new LimitsDraftEditor is built when
                    // either check on viewModel or draft reports true, or when the value read back
                    // is Composer.Empty. Otherwise the value read back is used as it is. Kind 0
                    // goes to the theory field's third argument.
                    val theoryInvalid = composer.h(viewModel) or composer.h(draft)
                    var onTheoryChange = composer.G()
                    val empty = Composer.Empty
                    if (theoryInvalid || onTheoryChange === empty) {
                        onTheoryChange = LimitsDraftEditor(viewModel, draft, 0)
                        composer.b0(onTheoryChange)
                    }
                    composer.p(false)
                    composer.R(1881153061)
                    val theoryCommitInvalid = composer.h(viewModel) or composer.h(draft)
                    var onTheoryCommit = composer.G()
                    if (theoryCommitInvalid || onTheoryCommit === empty) {
                        // Kind 1 goes to the theory field's fourth argument. All four editors
                        // share viewModel and draft, so the kind number alone tells them apart.
                        onTheoryCommit = LimitsDraftEditor(viewModel, draft, 1)
                        composer.b0(onTheoryCommit)
                    }
                    composer.p(false)
                    val errors = viewModel.limitsErrors
                    // The errors value is read as a map keyed by "theory" and "lab". A missing key
                    // gives null, and that null is what LimitField receives as the error.
                    val theoryError = (errors.value as Map<*, *>)["theory"] as String?
                    val enabled = !readOnly
                    // Both fields get the same flag, the negation of readOnly, so when readOnly is
                    // true each field gets false.
                    LimitField(
                        "Theory courses (2+ credit hours)",
                        theory,
                        onTheoryChange as (Any?) -> Any?,
                        onTheoryCommit as (Any?) -> Any?,
                        null,
                        theoryError,
                        enabled,
                        composer,
                        6,
                    )
                    // The lab field mirrors the theory one, using the draft's lab value, editor
                    // kinds 2 and 3, and the "lab" error key.
                    val lab = draft.lab
                    composer.R(1881168390)
                    val labInvalid = composer.h(viewModel) or composer.h(draft)
                    var onLabChange = composer.G()
                    if (labInvalid || onLabChange === empty) {
                        onLabChange = LimitsDraftEditor(viewModel, draft, 2)
                        composer.b0(onLabChange)
                    }
                    composer.p(false)
                    composer.R(1881171196)
                    val labCommitInvalid = composer.h(viewModel) or composer.h(draft)
                    var onLabCommit = composer.G()
                    if (labCommitInvalid || onLabCommit === empty) {
                        onLabCommit = LimitsDraftEditor(viewModel, draft, 3)
                        composer.b0(onLabCommit)
                    }
                    composer.p(false)
                    // The error map is read again here instead of reusing theoryError. Both reads
                    // go through the same errors holder.
                    LimitField(
                        "Labs (1 credit hour)",
                        lab,
                        onLabChange as (Any?) -> Any?,
                        onLabCommit as (Any?) -> Any?,
                        null,
                        (errors.value as Map<*, *>)["lab"] as String?,
                        enabled,
                        composer,
                        6,
                    )
                    // This call comes after both fields, so the fields are emitted between the
                    // column setup above and this point.
                    composer.p(true)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as L.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val viewModel = this.viewModel
                    // The nested LimitsLambda repeats this instance's draft, viewModel and
                    // readOnly, with kind 0.
                    showExpandableSection(
                        "For all courses",
                        null,
                        false,
                        null,
                        null,
                        null,
                        T.f_2.b(-1165792477, LimitsLambda(draft, viewModel, readOnly, 0), composer),
                        composer,
                        1572870,
                        62,
                    )
                }
                return Unit
            }
        }
    }
}
