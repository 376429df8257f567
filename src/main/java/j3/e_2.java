package j3;

import kotlin.jvm.functions.Function2;

/** kotlin.jvm.functions.Function2 under its shrunk name. */
public interface e_2 extends Function2<Object, Object, Object> {
}
