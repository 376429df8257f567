/*
 * Renders a stored string through one of five composable helpers chosen by kind, giving each the
 * Composer and flags adjusted through d_2.W, and returns Unit.
 */
package app.ui;

import app.actions.AppActions;
import app.ui.compose.ComposeUiHelpers;
import L.d_2;
import androidx.compose.runtime.Composer;
import X2.D;
import ui.screens.AbstractScreenDecoder;
import ui.screens2.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringDispatchTask implements Function2<Object, Object, Object> {
    public final int kind;
    public final String text;
    public final int flags;

    /**
     * Arguments come as flags, kind, text, so swapping the two ints changes which helper runs.
     */
    public StringDispatchTask(int i, int i2, String str) {
        this.kind = i2;
        this.text = str;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 calls TitleText, 1 SubtitleText, 2 Caption and 3 D.c; any other value, negative
        // or above 3, falls to LabeledValue.
        switch (this.kind) {
            case 0:
                // In every branch the second argument is only unboxed and dropped, and bit 0 is
                // set on flags, turning 10 into 11 before d_2.W.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed = d_2.W(this.flags | 1);
                UiHelpers.TitleText(this.text, composer, changed);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed2 = d_2.W(this.flags | 1);
                ComposeUiHelpers.SubtitleText(this.text, composer2, changed2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed3 = d_2.W(this.flags | 1);
                AppActions.Caption(this.text, composer3, changed3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed4 = d_2.W(this.flags | 1);
                D.c(this.text, composer4, changed4);
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed5 = d_2.W(this.flags | 1);
                AbstractScreenDecoder.LabeledValue(this.text, composer5, changed5);
                return Unit.INSTANCE;
        }
    }
}
