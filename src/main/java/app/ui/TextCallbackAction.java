/*
 * Passes its stored text to the stored one-argument callback when invoked, then returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class TextCallbackAction implements Function0<Object> {
    public final int kind;
    public final Function1 callback;
    public final String text;

    public TextCallbackAction(int i, String str, Function1 actionCallback) {
        this.kind = i;
        this.callback = actionCallback;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and every other kind make the same call, so kind does not affect the outcome.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
        }
    }
}
