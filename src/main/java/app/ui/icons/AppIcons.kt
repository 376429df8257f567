/*
 * Builds a small set of 24 by 24 vector shapes once, as private values, and returns them from
 * named accessors. Several accessors share one shape: errorIconVector, failedIcon and
 * assignmentsIcon all return the same triangle instance. Because the viewport matches the 24dp
 * size, path coordinates are dp at the default size.
 */
package app.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// The app's icons: plain placeholders, one solid shape each, tinted by whoever shows them.

private fun shape(name: String, outline: PathBuilder.() -> Unit): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).apply {
        // Every shape is a single path filled black, so any colour must come from the caller.
        path(fill = SolidColor(Color.Black), pathBuilder = outline)
    }.build()

/**
 * The arc ends at 11.99 rather than 12, because an arc whose end point equals its start point
 * draws nothing; with the large-arc flag set, it sweeps almost the full circle.
 */
private val circle = shape("Circle") { moveTo(12f, 3f); arcTo(9f, 9f, 0f, true, true, 11.99f, 3f); close() }
private val triangle = shape("Triangle") { moveTo(12f, 3f); lineTo(22f, 21f); lineTo(2f, 21f); close() }
private val square = shape("Square") { moveTo(4f, 4f); lineTo(20f, 4f); lineTo(20f, 20f); lineTo(4f, 20f); close() }
private val diamond = shape("Diamond") { moveTo(12f, 2f); lineTo(22f, 12f); lineTo(12f, 22f); lineTo(2f, 12f); close() }
/**
 * Despite the name, this is a filled triangle pointing up, not a stroked chevron.
 */
private val chevronUp = shape("ChevronUp") { moveTo(12f, 6f); lineTo(21f, 16f); lineTo(3f, 16f); close() }
private val bar = shape("Bar") { moveTo(3f, 9f); lineTo(21f, 9f); lineTo(21f, 15f); lineTo(3f, 15f); close() }
/**
 * The shaft spans x 8 to 16 down to y 12, then the head widens to x 3 to 21 and ends in a point at
 * y 22.
 */
private val arrowDown = shape("ArrowDown") { moveTo(8f, 3f); lineTo(16f, 3f); lineTo(16f, 12f); lineTo(21f, 12f); lineTo(12f, 22f); lineTo(3f, 12f); lineTo(8f, 12f); close() }

fun errorIconVector(): ImageVector = triangle

fun failedIcon(): ImageVector = triangle

fun checkCircleIconVector(): ImageVector = circle

fun successIcon(): ImageVector = circle

fun expandLessIconVector(): ImageVector = chevronUp

fun smsIcon(): ImageVector = square

fun getCampaignIcon(): ImageVector = diamond

fun timetableIcon(): ImageVector = bar

fun missingCourseIcon(): ImageVector = diamond

fun checkNowIcon(): ImageVector = circle

/**
 * Unlike the others, this is a property getter, and each read returns the same shared instance.
 */
val updateIcon: ImageVector get() = arrowDown

private val chevronRight = shape("ChevronRight") { moveTo(8f, 3f); lineTo(18f, 12f); lineTo(8f, 21f); close() }

fun attendanceIcon(): ImageVector = circle

fun coursesIcon(): ImageVector = diamond

fun marksIcon(): ImageVector = square

fun assignmentsIcon(): ImageVector = triangle

fun chevronRightIcon(): ImageVector = chevronRight
