package app.account

/** The tabs of the bottom bar; [route] is each tab's destination in the nav graph. */
enum class NavTab(val route: String, val label: String) {
    TODAY("today", "Today"),
    ASSIGNMENTS("assignments", "Assignments"),
    ATTENDANCE("attendance", "Attendance"),
    MESSAGES("updates", "Updates"),
    SETTINGS("settings", "Settings"),
}
