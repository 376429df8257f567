/*
 * Renders a stored integer through WidgetsKt.NumberText with a given Composer, passing flags
 * adjusted through d_2.W, and returns Unit.
 */
package app.ui;

import L.d_2;
import androidx.compose.runtime.Composer;
import app.ui.widgets.WidgetsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntDispatchTask implements Function2<Object, Object, Object> {
    public final int kind;
    public final int value;
    public final int flags;

    /**
     * Constructor order is value, flags, kind, not the field order, so the third argument picks
     * the branch.
     */
    public IntDispatchTask(int i, int i2, int i3) {
        this.kind = i3;
        this.value = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0, 1 and any other value all run the same steps: flags with bit 0 set, for example
        // 8 becoming 9, go through d_2.W and then NumberText.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed = d_2.W(this.flags | 1);
                WidgetsKt.NumberText(this.value, composer, changed);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed2 = d_2.W(this.flags | 1);
                WidgetsKt.NumberText(this.value, composer2, changed2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed3 = d_2.W(this.flags | 1);
                WidgetsKt.NumberText(this.value, composer3, changed3);
                return Unit.INSTANCE;
        }
    }
}
