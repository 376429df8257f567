package u3

import kotlinx.coroutines.Job

/** kotlinx.coroutines' Job under a shrunk name: e = Job.Key. */
object q_2 {
    @JvmField
    val e: Job.Key = Job
}
