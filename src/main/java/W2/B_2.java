package W2;

import kotlin.Unit;

/** kotlin.Unit under its shrunk name: a = Unit.INSTANCE. */
public final class B_2 {
    public static final Unit a = Unit.INSTANCE;

    private B_2() {
    }
}
