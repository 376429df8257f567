/*
 * Maps an integer to one of several fixed lazy list item bodies: loading lists of set lengths,
 * muted text notes, short body lines, info cards with an icon, or a loading placeholder. The
 * companion holds one shared instance for each value from 0 through 12. Each instance can be
 * called as its composable content or as a plain (scope, Composer, changed) function, and invoke
 * forwards the second form to content.
 */
package app.ui

import app.settings.showInfoCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.ui.widgets.showBody
import app.ui.icons.getCampaignIcon
import app.ui.icons.smsIcon
import app.settings.showCard
import app.settings.showLoadingList
import app.settings.showLoadingPlaceholder
import ui.wayfind.LocalWayfindColors

/**
 * invoke casts content to ComposableLambda at runtime, so that cast throws ClassCastException if
 * content is any other kind of object.
 */
class FeedItemContent(
    private val arity: Int
) : (Any?, Composer, Int) -> Unit {
    /** The ComposableCache* classes hand this holder to T.a_2 as a slot's block; it draws [content]. */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }

    /**
     * arity is fixed at construction, so each instance always draws the same branch.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        when (arity) {
            // Loading row counts by instance: syncSpacer 3, marksSpacer 4, courseSpacer 5,
            // gradeSpacer 4.
            0 -> { showLoadingList(3) }
            1 -> { showLoadingList(4) }
            2 -> { showLoadingList(5) }
            3 -> { showLoadingList(4) }
            // Both text notes take their colour from LocalWayfindColors, so they need a
            // composition that provides it.
            4 -> { Text(
                "Lectures and announcements appear after the server's next " +
                        "LMS check.",
                color = LocalWayfindColors.current.mutedText,
                style = MaterialTheme.typography.bodyLarge,
            ) }
            5 -> { Text(
                "Marks by group (assignments, tests, mid term) appear after " +
                        "the server's next LMS check.",
                color = LocalWayfindColors.current.mutedText,
                style = MaterialTheme.typography.bodyLarge,
            ) }
            // defaultSpacer and fallbackSpacer (12, through else) both end up as four loading
            // rows.
            6 -> { showLoadingList(4) }
            // The SMS and LMS tabs each get a plain note (7, 9) and a titled empty-state card with
            // its own icon (8, 10).
            7 -> { showBody("SMS from the portal appear here after the server's next LMS check.") }
            8 -> { showInfoCard(
                title = "No SMS yet",
                subtitle = "Messages the university sends through the portal appear " +
                        "here, newest first.",
                icon = smsIcon(),
            ) }
            9 -> { showBody("LMS notifications appear here after the server's next LMS check.") }
            10 -> { showInfoCard(
                title = "No LMS notifications",
                subtitle = "New lectures, assignments and announcements on the portal " +
                        "appear here.",
                icon = getCampaignIcon(),
            ) }
            // trailingSpacer is the only instance that draws showLoadingPlaceholder instead of a
            // loading list.
            11 -> { showLoadingPlaceholder() }
            else -> { showLoadingList(4) }
        }
    }

    /**
     * Instances are shared, so callers that use the same constant draw the same body.
     */
    companion object {
        @JvmField val syncSpacer = FeedItemContent(0)
        @JvmField val marksSpacer = FeedItemContent(1)
        @JvmField val courseSpacer = FeedItemContent(2)
        @JvmField val gradeSpacer = FeedItemContent(3)
        @JvmField val lectureEmptyNote = FeedItemContent(4)
        @JvmField val marksEmptyNote = FeedItemContent(5)
        @JvmField val defaultSpacer = FeedItemContent(6)
        @JvmField val smsNote = FeedItemContent(7)
        @JvmField val smsEmptyState = FeedItemContent(8)
        @JvmField val lmsNote = FeedItemContent(9)
        @JvmField val lmsEmptyState = FeedItemContent(10)
        @JvmField val trailingSpacer = FeedItemContent(11)
        @JvmField val fallbackSpacer = FeedItemContent(12)
    }

}
