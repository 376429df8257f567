/*
 * One stub server serves the whole class, and the tests sign in again before each test. These
 * tests read Repository.state after a sync and call the data methods: sync and its cache, absence
 * settings, SMS text, downloads, submission and feedback. Sharing the server is fine only while no
 * test changes or deletes the account.
 */
package pk.edu.valnedor.culmswatcher.data

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pk.edu.valnedor.culmswatcher.StubServerRule
import pk.edu.valnedor.culmswatcher.StubServerRule.Companion.PASSWORD
import pk.edu.valnedor.culmswatcher.StubServerRule.Companion.REG_NO
import pk.edu.valnedor.culmswatcher.sync.Notifier

/** The data jobs through Repository and Api, against the stub server; the account stays. */
@RunWith(RobolectricTestRunner::class)
class DataJobsTest {
    companion object {
        @get:ClassRule @JvmStatic val stub = StubServerRule()
    }

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun signIn() = runBlocking {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        Repository.login(stub.url, REG_NO, PASSWORD, "Robolectric")
        Unit
    }

    @Test
    fun startUpMadeTheChannelsAndSignInKeepsTheSession() {
        val nm = context.getSystemService(NotificationManager::class.java)!!
        // The notification channel exists right after sign-in, before anything has been posted.
        assertNotNull(nm.getNotificationChannel(Notifier.CHANNEL_ID))
        assertEquals(REG_NO, AppPrefs(context).session()?.regNo)
        assertEquals(stub.url, Repository.session.value?.serverUrl)
    }

    @Test
    fun syncCachesAccountMessagesAndSnapshot() = runBlocking {
        // A null result from sync is taken as success.
        assertNull(Repository.sync(silent = false))
        val state = Repository.state.value
        assertEquals(REG_NO, state.account?.regNo)
        // The first sync holds exactly one page of 100 messages.
        assertEquals(100, state.messages.size)
        assertTrue(state.messagesFetched)
        assertTrue(state.snapshot!!.courses!!.isNotEmpty())
        // A cursor far behind pages forward past one page of 100.
        AppPrefs(context).lastSeenId = 1
        assertNull(Repository.sync(silent = false))
        assertTrue(Repository.state.value.messages.size > 100)
        // The cache written by sync holds the same message ids, in the same order, as the state,
        // and the same snapshot courses.
        val (messages, present, snapshot) = loadCache()
        assertEquals(Repository.state.value.messages.map { it.id }, messages.map { it.id })
        assertTrue(present)
        assertEquals(state.snapshot!!.courses!!.map { it.id }, snapshot!!.courses!!.map { it.id })
    }

    @Test
    fun absenceSettingsLoadAndSave() = runBlocking {
        val loaded = Repository.absenceSettings()
        val rules = AbsenceRules(theory = 6, lab = 3, courses = mapOf("CS-201" to 5))
        Repository.saveAbsenceSettings(rules)
        assertEquals(rules, Repository.absenceSettings().absences)
        // Saving new absence rules changes only the absences; the defaults the server reports stay
        // the same.
        assertEquals(loaded.defaults, Repository.absenceSettings().defaults)
    }

    @Test
    fun smsTextIsTheFullText() = runBlocking {
        Repository.sync(silent = false)
        // An SMS with full false holds shortened text; smsText fetches the whole text by its id.
        val short = Repository.state.value.snapshot!!.sms!!.first { !it.full }
        val text = Repository.smsText(short.id!!)
        assertTrue(text.length > short.text.length)
    }

    @Test
    fun lmsFileAndMessageAttachmentDownload() = runBlocking {
        Repository.sync(silent = false)
        val ref = Repository.state.value.snapshot!!.courses!!.flatMap { c -> c.lectures.flatMap { it.files } }.first()
        val progress = mutableListOf<Float?>()
        // The callback receives nullable fractions, and the last one reported is 1f.
        val file = Repository.downloadLmsFile(ref) { progress += it }
        assertTrue(file.length() > 0)
        assertEquals(1f, progress.last())
        assertTrue(Repository.isLmsFileCached(ref))
        val message = Repository.state.value.messages.first { it.fileKey != null }
        // A message attachment downloads through download, with no progress callback.
        assertTrue(Repository.download(message, null).length() > 0)
    }

    @Test
    fun submittedAssignmentShowsAsSubmittedAfterSync() = runBlocking {
        Repository.sync(silent = false)
        // Uses the one-argument canSubmit against today's date, unlike RulesTest, which passes a
        // fixed date.
        val open = Repository.state.value.snapshot!!.assignments.first { canSubmit(it) }
        val answer = Repository.submit(open.code!!, "answer.pdf", "application/pdf", ByteArray(2048) { 7 }) {}
        assertTrue(answer.isNotBlank())
        Repository.sync(silent = false)
        val after = Repository.state.value.snapshot!!.assignments.first { it.code == open.code }
        // Only the sync after the submission moves the assignment into Submitted.
        assertEquals(AssignmentGroup.Submitted, groupOf(after))
    }

    @Test
    fun feedbackIsSent() = runBlocking {
        val body = FeedbackInput.body(FeedbackType.Problem, " The timetable is empty ", "a@b.pk", REG_NO, null, "2.3", "Robolectric")
        // Passes if sendFeedback throws nothing; the padded text goes through FeedbackInput.body
        // first.
        Repository.sendFeedback(body)
    }
}
