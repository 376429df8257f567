package L;

import androidx.compose.runtime.Composer;

/** Composer.Companion under its shrunk name: a = Composer.Empty. */
public final class l_2 {
    public static final Object a = Composer.Companion.getEmpty();

    private l_2() {
    }
}
