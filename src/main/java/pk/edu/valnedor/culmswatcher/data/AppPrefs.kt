/*
 * Keeps the app's session, cached account and latest JSON, sync and notification bookkeeping, and
 * update-check times in one private SharedPreferences file. Each is exposed as a typed property
 * whose setter applies an edit at once. A session exists only while a non-blank token is stored:
 * saveSession writes it, session() rebuilds it, and clearSession removes it along with the sync
 * markers. Nullable string setters remove the key on null, so the getter's default comes back.
 */
package pk.edu.valnedor.culmswatcher.data

import android.content.Context
import androidx.core.content.edit

class AppPrefs(context: Context) {
    /**
     * Using the application context means a passed Activity is not held by this object.
     */
    private val sp = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    companion object {
        const val FILE = "culms"
        const val K_SERVER = "server_url"
        const val K_TOKEN = "token"
        const val K_REG_NO = "reg_no"
        const val K_NAME = "user_name"

        // These keys are only checked and deleted by removeLegacy, never read.
        private const val K_LEGACY_URL = "worker_url"
        private const val K_LEGACY_KEY = "app_key"

        private const val K_ACCOUNT = "account_json"
        private const val K_LATEST_JSON = "latest_json"
        private const val K_LAST_SEEN = "last_seen_id"
        private const val K_FIRST_SYNC = "first_sync_done"
        private const val K_LAST_SYNC = "last_sync_at"
        private const val K_LAST_NOTIFIED = "last_notified_id"
        private const val K_NOTIFY = "notifications_enabled"
        private const val K_PUSH_TOKEN = "push_token_sent"
        private const val K_ASKED = "notification_permission_asked"
        private const val K_LOGIN_FAILED_NOTIFIED = "login_failed_notified"
        private const val K_UPDATE_CHECKED = "update_checked_at"
        private const val K_UPDATE_CHECKED_BG = "update_checked_bg_at"
        private const val K_UPDATE_NOTIFIED = "update_notified_code"
    }

    /**
     * A missing or blank stored value falls back to the default. Because saveSession removes the
     * key when the default is saved, users who never chose a server follow any change to
     * DEFAULT_SERVER_URL.
     */
    val serverUrl: String
        get() = sp.getString(K_SERVER, null)?.takeIf { it.isNotBlank() }
            ?: ConfigInput.DEFAULT_SERVER_URL

    var accountJson: String?
        get() = sp.getString(K_ACCOUNT, null)
        set(v) = sp.edit { if (v == null) remove(K_ACCOUNT) else putString(K_ACCOUNT, v) }

    var latestJson: String?
        get() = sp.getString(K_LATEST_JSON, null)
        set(v) = sp.edit { if (v == null) remove(K_LATEST_JSON) else putString(K_LATEST_JSON, v) }

    /**
     * Zero means no id yet. clearSession and resetSyncState both remove this key, so it reads 0
     * again afterwards.
     */
    var lastSeenId: Long
        get() = sp.getLong(K_LAST_SEEN, 0)
        set(v) = sp.edit { putLong(K_LAST_SEEN, v) }

    var firstSyncDone: Boolean
        get() = sp.getBoolean(K_FIRST_SYNC, false)
        set(v) = sp.edit { putBoolean(K_FIRST_SYNC, v) }

    var lastSyncAt: Long
        get() = sp.getLong(K_LAST_SYNC, 0)
        set(v) = sp.edit { putLong(K_LAST_SYNC, v) }

    var lastNotifiedId: Long
        get() = sp.getLong(K_LAST_NOTIFIED, 0)
        set(v) = sp.edit { putLong(K_LAST_NOTIFIED, v) }

    /**
     * This defaults to true, so notifications are on until turned off. clearSession leaves this
     * setting untouched.
     */
    var notificationsEnabled: Boolean
        get() = sp.getBoolean(K_NOTIFY, true)
        set(v) = sp.edit { putBoolean(K_NOTIFY, v) }

    var sentPushToken: String?
        get() = sp.getString(K_PUSH_TOKEN, null)
        set(v) = sp.edit { if (v == null) remove(K_PUSH_TOKEN) else putString(K_PUSH_TOKEN, v) }

    var notificationPermissionAsked: Boolean
        get() = sp.getBoolean(K_ASKED, false)
        set(v) = sp.edit { putBoolean(K_ASKED, v) }

    var loginFailedNotified: Boolean
        get() = sp.getBoolean(K_LOGIN_FAILED_NOTIFIED, false)
        set(v) = sp.edit { putBoolean(K_LOGIN_FAILED_NOTIFIED, v) }

    /** Last time an update check ran. */
    var updateCheckedAt: Long
        get() = sp.getLong(K_UPDATE_CHECKED, 0)
        set(v) = sp.edit { putLong(K_UPDATE_CHECKED, v) }

    /** Last time a background update check ran. */
    var updateCheckedBgAt: Long
        get() = sp.getLong(K_UPDATE_CHECKED_BG, 0)
        set(v) = sp.edit { putLong(K_UPDATE_CHECKED_BG, v) }

    /** Version code most recently notified for. */
    var updateNotifiedCode: Int
        get() = sp.getInt(K_UPDATE_NOTIFIED, 0)
        set(v) = sp.edit { putInt(K_UPDATE_NOTIFIED, v) }

    /**
     * Returns null when the token is absent or blank. A missing regNo becomes "" and a blank name
     * becomes null.
     */
    fun session(): Session? {
        val token = sp.getString(K_TOKEN, null)?.takeIf { it.isNotBlank() } ?: return null
        return Session(
            serverUrl = serverUrl,
            token = token,
            regNo = sp.getString(K_REG_NO, null).orEmpty(),
            name = sp.getString(K_NAME, null)?.takeIf { it.isNotBlank() },
        )
    }

    /** Removes legacy worker settings if any are present. */
    fun removeLegacy() {
        // The contains check skips the write entirely when neither legacy key exists.
        if (sp.contains(K_LEGACY_URL) || sp.contains(K_LEGACY_KEY)) {
            sp.edit { remove(K_LEGACY_URL); remove(K_LEGACY_KEY) }
        }
    }

    fun saveSession(s: Session) {
        sp.edit {
            // Storing nothing for the default URL lets serverUrl track DEFAULT_SERVER_URL later.
            if (s.serverUrl == ConfigInput.DEFAULT_SERVER_URL) remove(K_SERVER)
            else putString(K_SERVER, s.serverUrl)
            putString(K_TOKEN, s.token)
            putString(K_REG_NO, s.regNo)
            if (s.name.isNullOrBlank()) remove(K_NAME) else putString(K_NAME, s.name)
        }
    }

    /**
     * Unlike saveSession, this stores a blank name as-is. session() still reads it back as null.
     */
    fun saveName(name: String) = sp.edit { putString(K_NAME, name) }

    /** Drops credentials, account data and sync state. */
    fun clearSession() = sp.edit {
        // The server URL, latest JSON, notification switch, permission-asked flag and update-check
        // values all survive this call.
        remove(K_TOKEN); remove(K_REG_NO); remove(K_NAME); remove(K_ACCOUNT)
        remove(K_LOGIN_FAILED_NOTIFIED); remove(K_LAST_SEEN)
        remove(K_FIRST_SYNC); remove(K_LAST_SYNC); remove(K_LAST_NOTIFIED); remove(K_PUSH_TOKEN)
    }

    /**
     * Clears the same four sync keys as clearSession but keeps the token and account.
     * firstSyncDone then reads false and the ids read 0.
     */
    fun resetSyncState() = sp.edit {
        remove(K_LAST_SEEN); remove(K_FIRST_SYNC); remove(K_LAST_SYNC); remove(K_LAST_NOTIFIED)
    }
}
