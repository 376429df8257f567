package z0;

import android.view.View;
import androidx.compose.ui.platform.coreshims.ViewCompatShims;

/** ui's ViewCompatShims under its shrunk name: a(view, mode) = setImportantForContentCapture. */
public final class g_2 {
    private g_2() {
    }

    public static void a(View view, int mode) {
        ViewCompatShims.setImportantForContentCapture(view, mode);
    }
}
