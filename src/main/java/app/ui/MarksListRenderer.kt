/*
 * Either renders marks into a lazy list or runs one step of a fold over coroutine context
 * elements, depending on kind. Kind 0 builds a view from the Snapshot with marksView. It then
 * passes to s.f_2.a either one empty-state item, or an optional note followed by one item per row.
 * Any other kind compares an element with the one that target's e holds under the same key and
 * returns an updated count.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
@file:Suppress("DEPRECATION_ERROR", "TYPEALIAS_EXPANSION_DEPRECATION_ERROR")

package app.ui

import y3.e
import app.account.AccountViewModel
import pk.edu.valnedor.culmswatcher.data.Snapshot
import pk.edu.valnedor.culmswatcher.data.marksView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * target is cast to AccountViewModel for kind 0 and to y3.y_2 otherwise, so it must match kind as
 * well as the arguments do.
 */
internal class MarksListRenderer(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // Kind 0 casts p1 and p2 to s.f_2 and Snapshot; any other kind casts them to Int and
        // CoroutineContext.Element, so callers must pass arguments that match the kind.
        when (kind) {
            0 -> {
                val lazyListScope = p1 as androidx.compose.foundation.lazy.LazyListScope
                val marks = p2 as Snapshot
                val view = marksView(marks)
                if (view.rows.isEmpty()) {
                    s.f_2.a(
                        lazyListScope,
                        null,
                        T.a_2(
                            1769108674,
                            EmptyStateItems(target as AccountViewModel, 2),
                            true,
                        ),
                        3,
                    )
                } else {
                    // Rows built from the older line-based data get a note first.
                    if (view.fromOldLines) {
                        s.f_2.a(
                            lazyListScope,
                            null,
                            ComposableCacheMarksEmptyNote.lambda,
                            3,
                        )
                    }
                    // Keys join the index and the course id, so index 0 with course id A gives
                    // "marks-0-A", and keys stay distinct even when two rows share a course id.
                    view.rows.forEachIndexed { index, row ->
                        s.f_2.a(
                            lazyListScope,
                            "marks-$index-${row.courseId}",
                            T.a_2(928531402, DashboardContent(1, row), true),
                            2,
                        )
                    }
                }
                return Unit
            }

            else -> {
                val prev = p1 as Int
                val emitted = p2 as CoroutineContext.Element
                val collectedValue = emitted.key
                val log = target as y3.y_2
                val clip = log.e[collectedValue]
                // With prev 2, a Job key returns 3 when a Job is stored and 2 when none is; any
                // other key returns 3 when emitted and clip are the same instance and
                // Int.MIN_VALUE otherwise.
                return when {
                    collectedValue === Job -> {
                        val element = clip as Job?
                        // Walk up through scope coroutines until the collecting job or a plain job is reached.
                        var parent: Job? = emitted as Job
                        // The walk stops at the stored Job, at a parent that is not a z3.q_2, or
                        // at null; check then throws IllegalStateException unless the walk stopped
                        // at the stored Job.
                        while (parent != null) {
                            if (parent === element || parent !is z3.q_2) break
                            parent = (u3.d0_2.e.get(parent) as u3.j_2?)?.parent
                        }
                        check(parent === element) {
                            "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $parent, expected child of $element.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        }
                        if (element != null) prev + 1 else prev
                    }
                    else -> if (emitted !== clip) Int.MIN_VALUE else prev + 1
                }
            }
        }
    }
}
