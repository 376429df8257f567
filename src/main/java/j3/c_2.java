package j3;

import kotlin.jvm.functions.Function1;

/** kotlin.jvm.functions.Function1 under its shrunk name. */
public interface c_2 extends Function1<Object, Object> {
}
