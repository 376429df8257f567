@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "DEPRECATION_ERROR")
@file:OptIn(InternalCoroutinesApi::class)

package u3

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.JobSupport

/** kotlinx.coroutines' JobSupport under its shrunk name: e.get(job) reads the job's parent handle. */
object d0_2 {
    @JvmField
    val e = ParentHandle()

    class ParentHandle {
        fun get(job: Any?): Any? = (job as JobSupport).parentHandle
    }
}
