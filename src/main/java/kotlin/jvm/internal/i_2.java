package kotlin.jvm.internal;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** A shrunk helper: j(hash, composer, hash, block) stores the new key hash and applies it to the node. */
public final class i_2 {
    private i_2() {
    }

    public static void j(int value, Composer composer, int applied, Function2 block) {
        composer.updateRememberedValue(value);
        composer.apply(applied, block);
    }
}
