/*
 * Wraps a list of course summaries together with a detailed flag.
 */
package pk.edu.valnedor.culmswatcher.data

data class CourseList(val courses: List<CourseSummary>, val detailed: Boolean)
