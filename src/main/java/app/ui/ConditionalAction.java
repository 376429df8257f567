package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0<Object> {
    public final boolean skip;
    public final Function0 action;

    /**
     * The arguments are the action, then the skip flag.
     */
    public ConditionalAction(Function0 clickAction, boolean z) {
        this.skip = z;
        this.action = clickAction;
    }

    @Override
    public final Object invoke() {
        // When skip is true the action never runs, but Unit.INSTANCE is still returned.
        if (!this.skip) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
