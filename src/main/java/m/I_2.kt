package m

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.Composer
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType

/** animation-core's InfiniteTransition under its shrunk name; a(changed, composer) runs it in the composition. */
typealias I_2 = InfiniteTransition

/** InfiniteTransition's constructor, which the library keeps module-internal. */
private val newInfiniteTransition = MethodHandles.publicLookup().findConstructor(
    InfiniteTransition::class.java, MethodType.methodType(Void.TYPE, String::class.java)
)

/** A new transition with rememberInfiniteTransition's default label. */
fun I_2(): InfiniteTransition = newInfiniteTransition.invoke("InfiniteTransition") as InfiniteTransition

/** InfiniteTransition.run, which the library keeps module-internal. */
private val runTransition = MethodHandles.publicLookup().findVirtual(
    InfiniteTransition::class.java, "run\$animation_core_release",
    MethodType.methodType(Void.TYPE, Composer::class.java, Int::class.javaPrimitiveType)
)

fun InfiniteTransition.a(changed: Int, composer: Composer) {
    runTransition.invoke(this, composer, changed)
}
