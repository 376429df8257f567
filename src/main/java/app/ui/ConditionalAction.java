package app.ui;

import j3.a_2;
import W2.B_2;

public final class ConditionalAction implements a_2 {
    public final boolean skip;
    public final a_2 action;

    /**
     * The arguments are the action, then the skip flag.
     */
    public ConditionalAction(a_2 clickAction, boolean z) {
        this.skip = z;
        this.action = clickAction;
    }

    @Override
    public final Object a() {
        // When skip is true the action never runs, but B_2.a is still returned.
        if (!this.skip) {
            this.action.a();
        }
        return B_2.a;
    }
}
