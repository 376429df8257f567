/*
 * Redraws AbsenceDots with the two stored ints, using the stored changed value with its low bit
 * set as the flags; the Integer argument is only cast and unboxed, so null or a non-Integer
 * throws.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import app.ui.components.UiUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntTripleAction implements Function2<Object, Object, Object> {
    public final int first;
    public final int second;
    public final int changed;

    public IntTripleAction(int first, int second, int changed) {
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        int updateChangedFlags = L.d_2.W(changed | 1);
        UiUtils.AbsenceDots(first, second, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
