package X0;

import android.content.Context;
import androidx.core.content.ContextCompat;

/** core's ContextCompat under its shrunk name: a(context, permission) = checkSelfPermission. */
public final class a_2 {
    private a_2() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
