package ui.screens2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import java.io.Closeable;

/** The helpers and components under the name the compiled bodies call them by. */
public final class UiHelpers {
    private UiHelpers() {
    }

    /** Closes [closeable], adding a close failure to [cause] when there is one. */
    public static void closeWithSuppressed(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

    /** Two ints in one long, the first in the high half. */
    public static long packInts(int first, int second) {
        return androidx.compose.ui.util.InlineClassHelperKt.packInts(first, second);
    }

    public static void showDivider(Modifier modifier, long color, float thickness, Composer composer, int changed, int defaults) {
        app.settings.LoweredKt.showDividerLowered(modifier, color, thickness, composer, changed, defaults);
    }

    public static void showExpandableSection(String title, Modifier modifier, boolean expanded, Object trailing,
            Boolean expandedIcon, Object onToggle, Object content, Composer composer, int changed, int defaults) {
        app.settings.LoweredKt.showExpandableSectionLowered(title, modifier, expanded, trailing, expandedIcon, onToggle,
                content, composer, changed, defaults);
    }

    public static void showCard(String title, String message, ImageVector icon, Modifier modifier, String label,
            Object onClick, boolean busy, Composer composer, int changed, int defaults) {
        app.settings.LoweredKt.showCard(title, message, icon, modifier, label, onClick, busy, composer, changed, defaults);
    }
}
