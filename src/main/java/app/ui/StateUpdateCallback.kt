/*
 * Runs one of four small actions on counter, chosen by kind. Kind 0 passes counter.h() + 1 to
 * counter.i. Kind 1 passes an item built from DashboardContent(2, counter) to s.f_2.a for the lazy
 * list in p1. The other kinds pass p1 as an Int to counter.i.
 */
package app.ui

import L.*

internal class StateUpdateCallback(
    @JvmField val counter: L.g0_2,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                counter.i(counter.h() + 1)
            }

            1 -> {
                val SubScreenScope = p1 as androidx.compose.foundation.lazy.LazyListScope
                s.f_2.a(
                    SubScreenScope,
                    null,
                    T.a_2(
                        1271197741,
                        DashboardContent(2, counter),
                        true,
                    ),
                    3,
                )
            }

            2 -> {
                val length = p1 as Int
                counter.i(length)
            }

            else -> {
                val length = p1 as Int
                counter.i(length)
            }
        }
        return Unit
    }
}
