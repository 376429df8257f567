package pk.edu.valnedor.culmswatcher.push

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import pk.edu.valnedor.culmswatcher.data.Api
import pk.edu.valnedor.culmswatcher.data.AppPrefs

/**
 * Firebase Cloud Messaging support: starts Firebase, keeps the device's FCM
 * token registered with the server for the signed-in session, and deletes it
 * when asked.
 */
object Push {
    private const val TAG = "CulmsPush"

    // Background scope for token work; one failed job does not cancel the others.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Awaits a Task as a coroutine. Resolves null on failure. */
    private suspend fun <T : Any> Task<T>.await(): T? = suspendCancellableCoroutine { cont ->
        addOnCompleteListener { completed ->
            if (completed.isSuccessful) cont.resume(completed.result) else cont.resume(null)
        }
    }

    /** Whether PushLogic considers the Firebase options usable. */
    val configured: Boolean
        get() = PushLogic.isConfigured(
            "YOUR_FCM_APP_ID",
            "YOUR_FCM_API_KEY",
            "YOUR_FCM_PROJECT_ID",
            "YOUR_FCM_SENDER_ID",
        )

    /**
     * Initialises the default Firebase app if none exists yet and reports
     * whether Firebase is available afterwards.
     */
    fun init(context: Context): Boolean {
        if (!configured) return false
        return runCatching {
            val app = context.applicationContext
            // Firebase is set up only once per process, because initialising the default app a
            // second time would fail.
            if (FirebaseApp.getApps(app).isEmpty()) {
                FirebaseApp.initializeApp(
                    app,
                    FirebaseOptions.Builder()
                        .setApplicationId("YOUR_FCM_APP_ID")
                        .setApiKey("YOUR_FCM_API_KEY")
                        .setProjectId("YOUR_FCM_PROJECT_ID")
                        .setGcmSenderId("YOUR_FCM_SENDER_ID")
                        .build(),
                )
            }
            true
        }.onFailure { Log.w(TAG, "Firebase didn't start; push stays off", it) }
            .getOrDefault(false)
    }

    /** Whether Firebase is actually running in this process. */
    fun ready(context: Context): Boolean =
        configured && runCatching { FirebaseApp.getApps(context.applicationContext).isNotEmpty() }.getOrDefault(false)

    /** Fetches the current FCM token and sends it if it changed. Does nothing
     * without a session, since the token is registered for the signed-in user. */
    fun syncToken(context: Context) {
        if (!ready(context)) return
        // The application context is kept because the coroutine can outlive the caller's context.
        val app = context.applicationContext
        // Without a session, nothing is launched and no token is fetched.
        if (AppPrefs(app).session() == null) return
        scope.launch {
            // Give up on the token after 30 seconds.
            val token = withTimeout(30_000L) {
                // A failure inside FirebaseMessaging becomes a null token, and nothing is sent.
                runCatching {
                    val messaging = FirebaseMessaging.getInstance()
                    messaging.token.await()
                }.getOrNull()
            }
            token?.let { sendIfChanged(app, it) }
        }
    }

    /** Serialises token sends so concurrent callers don't post the same token twice. */
    private val sendLock = Mutex()

    // Sends the token only when PushLogic says it differs from the last one
    // sent, and records it as sent on success.
    private suspend fun sendIfChanged(context: Context, token: String) {
        // The lock is held across the network call, so a second caller reads sentPushToken only
        // after the first has recorded it.
        sendLock.withLock {
            val prefs = AppPrefs(context)
            // The session is read again under the lock, because it may have changed since the
            // caller checked it.
            val session = prefs.session()
            if (!PushLogic.shouldSendToken(token, prefs.sentPushToken, pushEnabled = session != null)) return
            // PushLogic has already required signedIn, so this only gives the compiler a non-null
            // session for the call below.
            session ?: return
            val sent = runCatching { Api(session.serverUrl, session.token).pushToken(token) }
            if (sent.isSuccess) {
                // Only record the token if the session didn't change while the
                // request was in flight.
                if (prefs.session()?.token == session.token) {
                    // The token is recorded only after a successful send, so a failed send leaves
                    // the old value and the next sync tries again.
                    prefs.sentPushToken = token
                }
            } else {
                Log.w(TAG, "push token not sent; will retry on next start", sent.exceptionOrNull())
            }
        }
    }

    /** Called when FCM issues a new token; sends it to the server if it changed. */
    fun onNewToken(context: Context, token: String) {
        val app = context.applicationContext
        scope.launch { sendIfChanged(app, token) }
    }

    /**
     * Asks FCM to drop this device's token; sentPushToken and the server are left unchanged.
     */
    fun deleteToken(context: Context) {
        if (!ready(context)) return
        scope.launch {
            // Give up on the deletion after 30 seconds.
            withTimeout(30_000L) {
            runCatching {
                val messaging = FirebaseMessaging.getInstance()
                messaging.deleteToken().await()
            }.onFailure { Log.w(TAG, "FCM token not deleted", it) }
        }}
    }
}
