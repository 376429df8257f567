package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/** Helpers and components under the name the compiled bodies call them by. */
public final class UiUtils {
    private UiUtils() {
    }

    /** Throws the failure a coroutine was resumed with, if it was one. */
    public static void rethrowIfFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** Wraps [exception] as a failed Result value. */
    public static Object failure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    public static void InfoCard(String title, String subtitle, ImageVector icon, Object onClick, ImageVector trailingIcon,
            boolean enabled, Composer composer, int changed, int defaults) {
        InfoCardKt.InfoCardLowered(title, subtitle, icon, onClick, trailingIcon, enabled, composer, changed, defaults);
    }

    /** The progress bar; the colour is the theme's. */
    public static void LoadingIndicator(Modifier modifier, long color, Composer composer, int changed, int defaults) {
        app.ui.widgets.LoweredKt.LoadingIndicatorLowered(modifier, composer, changed);
    }
}
