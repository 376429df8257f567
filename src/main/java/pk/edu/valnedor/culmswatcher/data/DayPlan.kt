package pk.edu.valnedor.culmswatcher.data

import java.time.DayOfWeek

/** One day's timetable: the day, its full and short names, and its class slots. */
data class DayPlan(
    val day: DayOfWeek,
    val name: String,
    val short: String,
    val slots: List<ClassSlot>,
)
