/*
 * Once, when the companion is first loaded, finds Throwable's public addSuppressed method that
 * takes a single Throwable. It exposes that method as a static field, which stays null if no match
 * exists.
 */
package util.suppressed

import java.lang.reflect.Method

abstract class ThrowableSuppression {
    companion object {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            var res: Method? = null
            val methods = Throwable::class.java.methods
            for (m in methods) {
                if (m.name == "addSuppressed") {
                    val cArr = m.parameterTypes
                    // Overloads with any other parameter count give null and are skipped.
                    val cType = if (cArr.size == 1) cArr[0] else null
                    if (cType == Throwable::class.java) {
                        res = m
                        break
                    }
                }
            }
            addSuppressedMethod = res
            // getSuppressed is looked up as well, but the result is not kept.
            methods.firstOrNull { method -> method.name == "getSuppressed" }
        }
    }
}
