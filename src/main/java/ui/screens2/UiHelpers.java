package ui.screens2;

import java.io.Closeable;

/** Helpers that the Java code calls. */
public final class UiHelpers {
    private UiHelpers() {
    }

    /** Closes [closeable], adding a close failure to [cause] when there is one. */
    public static void closeWithSuppressed(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
