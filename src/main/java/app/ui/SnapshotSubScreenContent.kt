/*
 * Fills a lazy list from a Snapshot in one of two modes, fixed by which constructor is used. The
 * Function1 constructor selects mode 0, which lists either SMS messages or LMS notifications. The
 * ZonedDateTime constructor selects mode 1, which shows a day strip and then the timetable for one
 * day of the week plan. Both modes read pagerState, as a tab choice in mode 0 and as a day index
 * in mode 1, and both cast the invoke argument to Snapshot.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import app.settings.CourseSectionContent
import app.ui.widgets.invokeSlot
import pk.edu.valnedor.culmswatcher.data.DayPlan
import pk.edu.valnedor.culmswatcher.data.LmsNotification
import pk.edu.valnedor.culmswatcher.data.Sms
import pk.edu.valnedor.culmswatcher.data.Snapshot
import pk.edu.valnedor.culmswatcher.data.initialDayIndex
import pk.edu.valnedor.culmswatcher.data.smsNewestFirst
import pk.edu.valnedor.culmswatcher.data.weekPlan
import app.account.AccountViewModel
import java.time.LocalDate
import java.time.ZonedDateTime

class SnapshotSubScreenContent private constructor(
    val kind: Int,
    val pagerState: MutableIntState,
    val viewModel: AccountViewModel,
    val date: LocalDate,
    val timeSource: Any,
) : (LazyListScope, Any?) -> Unit {

    /**
     * Selects mode 0, where timeSource is later cast to (Any?) -> Any? for NotificationSection.
     */
    constructor(
        pagerState: MutableIntState,
        viewModel: AccountViewModel,
        date: LocalDate,
        timeSource: Function1<*, *>,
    ) : this(0, pagerState, viewModel, date, timeSource)

    /**
     * Selects mode 1, where timeSource is later cast back to ZonedDateTime for
     * CourseSectionContent.
     */
    constructor(
        date: LocalDate,
        viewModel: AccountViewModel,
        pagerState: MutableIntState,
        timeSource: ZonedDateTime,
    ) : this(1, pagerState, viewModel, date, timeSource)

    override fun invoke(scope: LazyListScope, snapshot: Any?) {
        when (kind) {
            0 -> {
                val snap = snapshot as Snapshot
                val page = pagerState.intValue
                // Page 0 shows SMS. Any other value, including a negative one, shows
                // notifications.
                if (page == 0) {
                    val sms: List<Sms>? = snap.sms
                    // A null list and an empty list get different single items: null gets the note
                    // slot and empty gets the empty-state slot.
                    if (sms == null) {
                        scope.item { invokeSlot(ComposableCacheNotes.smsNoteLambda, this) }
                    } else if (sms.isEmpty()) {
                        scope.item { invokeSlot(ComposableCacheNotes.smsEmptyStateLambda, this) }
                    } else {
                        // Messages are put in newest-first order before AssignmentsAndSmsContent
                        // wraps them in its mode 2.
                        val list = smsNewestFirst(sms)
                        val smsContent = AssignmentsAndSmsContent(list, viewModel, date, 2)
                        s.f_2.a(scope, null, T.a_2(370887206, { _: Any?, c: Any?, _: Any? -> app.ui.widgets.composeWith(c as L.p_2) { smsContent(Unit) } }, true), 2)
                    }
                } else {
                    val notifications: List<LmsNotification>? = snap.notifications
                    if (notifications == null) {
                        scope.item { invokeSlot(ComposableCacheNotes.lmsNoteLambda, this) }
                    } else if (notifications.isEmpty()) {
                        scope.item { invokeSlot(ComposableCacheNotes.lmsEmptyStateLambda, this) }
                    } else {
                        // This cast succeeds only because mode 0 is built from the Function1
                        // constructor.
                        val notificationSection = NotificationSection(notifications, snap, date, timeSource as (Any?) -> Any?, 1)
                        s.f_2.a(scope, null, T.a_2(-346083409, notificationSection, true), 2)
                    }
                }
            }
            else -> {
                val snap = snapshot as Snapshot
                val list: List<DayPlan> = weekPlan(snap)
                // The empty check uses snap.timetable rather than the weekPlan result.
                if (snap.timetable.isEmpty()) {
                    val emptyState = EmptyStateItems(viewModel, 6)
                    s.f_2.a(scope, null, T.a_2(-956637430, emptyState, true), 2)
                } else {
                    val size = list.size
                    val storedPage = pagerState.intValue
                    // A stored page is kept only if it lies in 0 until size. With five days, 3 is
                    // kept, while -1 or 5 falls back to initialDayIndex for the given date.
                    val page: Int = if (storedPage >= 0 && storedPage < size) {
                        pagerState.intValue
                    } else {
                        initialDayIndex(list, date)
                    }
                    // The strip receives the resolved page together with pagerState, so it shows
                    // the same day that is rendered below it.
                    val dayStrip = DayPlanStripContent(list, page, pagerState)
                    s.f_2.a(scope, null, T.a_2(235277231, { s: Any?, c: Any?, _: Any? -> app.ui.widgets.composeWith(c as L.p_2) { dayStrip.content(s as androidx.compose.foundation.lazy.LazyItemScope) } }, true), 2)
                    val plan = list[page]
                    val isToday = plan.day == date.dayOfWeek
                    // Gives each selected day its own item key. If plan.day is MONDAY, the key is
                    // "day-MONDAY".
                    val dayKey = "day-" + plan.day
                    val dayContent = CourseSectionContent(3, plan, timeSource as ZonedDateTime, isToday)
                    s.f_2.a(scope, dayKey, T.a_2(-748008218, dayContent, true), 2)
                }
            }
        }
    }
}
