package j3;

import kotlin.jvm.functions.Function0;

/**
 * kotlin.jvm.functions.Function0 under its shrunk name: a() is invoke(). Raw, as in the compiled
 * code, so Java passes one where Kotlin asks for () -> Unit.
 */
public interface a_2 extends Function0 {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
