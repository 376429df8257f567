package X;

import androidx.compose.ui.Modifier;

/** Modifier under its shrunk name: a = Modifier.Companion, the empty modifier. */
public final class l_2 {
    public static final Modifier a = Modifier.Companion;

    private l_2() {
    }
}
