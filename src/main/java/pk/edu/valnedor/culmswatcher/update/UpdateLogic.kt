package pk.edu.valnedor.culmswatcher.update

import java.io.InputStream
import java.security.MessageDigest
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import pk.edu.valnedor.culmswatcher.data.appJson

/**
 * Update-check decisions, parsing of the published update info and download
 * verification.
 */
object UpdateLogic {

    /** In-app resume cadence: re-check at most every 6 h. */
    const val APP_INTERVAL_MS: Long = 6L * 60 * 60 * 1000

    /** Background poll cadence: never more often than every 12 h. */
    const val BACKGROUND_INTERVAL_MS: Long = 12L * 60 * 60 * 1000

    /**
     * Whether a check is due for [trigger].
     *
     * [CheckTrigger.AppStart] is throttled to [APP_INTERVAL_MS] since
     * [lastAppCheck], [CheckTrigger.Background] to [BACKGROUND_INTERVAL_MS] since
     * [lastBackgroundCheck]. [CheckTrigger.Manual] and [CheckTrigger.Push] are
     * always due.
     */
    fun shouldCheck(
        trigger: CheckTrigger,
        now: Long,
        lastAppCheck: Long,
        lastBackgroundCheck: Long,
    ): Boolean = when (trigger) {
        // These two triggers ignore both stored timestamps.
        CheckTrigger.Manual, CheckTrigger.Push -> true
        CheckTrigger.AppStart -> shouldCheck(now, lastAppCheck, APP_INTERVAL_MS)
        CheckTrigger.Background -> shouldCheck(now, lastBackgroundCheck, BACKGROUND_INTERVAL_MS)
    }

    /**
     * Interval-gated overload — is [intervalMs] elapsed since [last] at [now]?
     * Also due when no "last" is stored yet ([last] <= 0) or when the clock
     * moved backward (now < last).
     */
    fun shouldCheck(now: Long, last: Long, intervalMs: Long): Boolean =
        last <= 0 || now < last || now - last >= intervalMs

    /** Whether [candidate] is genuinely a newer build than [current]. */
    fun isNewer(candidate: UpdateInfo?, current: Int): Boolean =
        candidate != null && candidate.versionCode > current

    /**
     * Normalize a SHA-256 to lowercase hex. Accepts only a well-formed 64-char
     * hex digest (after trim + lowercase) — anything else (bare word, wrong
     * length, non-hex like `z…`/`g…`) is treated as no usable hash (null).
     */
    fun normalizeSha(raw: String?): String? =
        raw?.trim()?.lowercase()?.takeIf { HEX64.matches(it) }

    private val HEX64 = Regex("^[0-9a-f]{64}$")

    /**
     * Verify a downloaded APK against [expectedSha]. Returns null when the
     * digest matches; otherwise the message to show. Comparison is
     * case-insensitive.
     */
    fun checksumProblem(expectedSha: String?, actualSha: String): String? =
        when {
            // No published hash → nothing to verify against → refuse to install.
            normalizeSha(expectedSha) == null ->
                "This update has no checksum to verify, so it wasn't installed. Try again later."
            // A malformed actual digest normalizes to null, which never equals the non-null
            // expected value, so it reports a mismatch. Both sides are lowercased, so "AB…"
            // matches "ab…".
            normalizeSha(actualSha) != normalizeSha(expectedSha) ->
                "The downloaded file doesn't match the published checksum, so it wasn't installed. Try again."
            else -> null
        }

    /**
     * Parse the published update info:
     * `{ versionCode (int), versionName, apk, size, sha256, notes | notes[], published }`.
     * Returns null when the body isn't a JSON object or lacks a usable positive
     * [UpdateInfo.versionCode] / [UpdateInfo.apk].
     */
    fun parseLatest(body: String?): UpdateInfo? {
        if (body.isNullOrBlank()) return null
        // Malformed JSON throws inside runCatching, and an array or primitive fails the cast; both
        // return null.
        val obj = runCatching { appJson.parseToJsonElement(body) as? JsonObject }
            .getOrNull()
            ?: return null

        // Zero, negative, fractional-only or oversized codes fail the whole parse; for example
        // 3000000000 exceeds Int.MAX_VALUE and returns null.
        val versionCode = obj["versionCode"].intOf()?.takeIf { it > 0 } ?: return null
        val apk = obj["apk"].stringOf()?.trim()?.takeIf { it.isNotEmpty() } ?: return null

        // A missing or malformed sha256 still produces an UpdateInfo; checksumProblem later
        // refuses to install it. Non-positive size becomes null, and a missing versionName becomes
        // "".
        return UpdateInfo(
            versionCode = versionCode,
            versionName = obj["versionName"].stringOf()?.trim().orEmpty(),
            apk = apk,
            size = obj["size"].longOf()?.takeIf { it > 0 },
            sha256 = normalizeSha(obj["sha256"].stringOf()),
            notes = obj["notes"].notesOf(),
            published = obj["published"].stringOf()?.trim()?.takeIf { it.isNotEmpty() },
        )
    }

    /**
     * Resolve [UpdateInfo.apk] (relative to [serverUrl], or a full URL) to an
     * absolute [HttpUrl]. Anything that can't be parsed resolves to null, and so
     * does plain `http://` to a host outside [LOCAL_HOSTS].
     */
    fun resolveApkUrl(serverUrl: String, apk: String): HttpUrl? {
        val trimmed = apk.trim()
        if (trimmed.isEmpty()) return null
        // Only http and https prefixes count as absolute; any other text is resolved relative to
        // serverUrl.
        val hasScheme = trimmed.startsWith("http://", ignoreCase = true) ||
            trimmed.startsWith("https://", ignoreCase = true)
        val resolved = if (hasScheme) {
            trimmed.toHttpUrlOrNull()
        } else {
            val base = serverUrl.trim().trimEnd('/') + "/"
            val baseUrl = base.toHttpUrlOrNull() ?: return null
            baseUrl.resolve(trimmed)
        } ?: return null
        // https is required except for loopback hosts ([LOCAL_HOSTS]).
        val isLocal = resolved.scheme == "http" && resolved.host in LOCAL_HOSTS
        // Any other result, including http to a non-local host, yields null rather than a URL.
        return resolved.takeIf { it.scheme == "https" || isLocal }
    }

    /**
     * Hosts allowed over plain `http://`. Anything else must be https — see
     * [resolveApkUrl].
     */
    private val LOCAL_HOSTS = setOf("127.0.0.1", "localhost")

    /** `versionCode` as an Int, or null if absent / non-numeric / out of Int range. */
    private fun JsonElement?.intOf(): Int? = longOf()?.takeIf { it in 0..Int.MAX_VALUE }?.toInt()

    /** `versionCode` or `size` as a Long, or null if absent / non-numeric. */
    private fun JsonElement?.longOf(): Long? {
        val primitive = this as? JsonPrimitive ?: return null
        // JsonNull is itself a JsonPrimitive, so the cast above does not exclude it.
        if (primitive is JsonNull) return null
        // Accept both `"30"` and `30` / `3.0` so any JSON number works.
        return primitive.contentOrNull?.trim()?.toLongOrNull()
            ?: primitive.content.toDoubleOrNull()?.toLong()
    }

    /** A primitive JSON value as a string, or null for null/absent/structured values. */
    private fun JsonElement?.stringOf(): String? {
        if (this == null || this is JsonNull) return null
        return (this as? JsonPrimitive)?.contentOrNull
    }

    /** The release notes whether sent as a single string or as an array. */
    private fun JsonElement?.notesOf(): List<String> = when (this) {
        is JsonArray -> mapNotNull { item ->
            item.stringOf()?.trim()?.takeIf { it.isNotEmpty() }
        }
        is JsonPrimitive -> stringOf()?.lines()?.map { it.trim() }?.filter { it.isNotEmpty() }
            ?: emptyList()
        else -> emptyList()
    }

    /** Canonical downloaded APK filename for a version code. */
    fun apkFileName(info: UpdateInfo): String =
        "CULMS-Watcher-${info.versionCode}.apk"

    /**
     * Parse versionCode from a cached APK filename. Returns null for files we
     * didn't create (e.g. "other.apk").
     */
    fun versionCodeOfFile(name: String): Int? {
        // The optional ".part" suffix lets unfinished downloads map to a version too:
        // "CULMS-Watcher-42.apk.part" gives 42.
        val regex = Regex("^CULMS-Watcher-(\\d+)\\.apk(\\.part)?$")
        val m = regex.find(name) ?: return null
        // Too many digits for an Int, such as "99999999999", give null rather than overflowing.
        return m.groupValues[1].toIntOrNull()
    }

    /**
     * Whether a check result should raise the user-visible "update available"
     * notification. Only [CheckTrigger.Background] and [CheckTrigger.Push]
     * notify. Fires only when the found [candidate] is newer than [current]
     * AND newer than [lastNotified].
     */
    fun shouldNotify(
        trigger: CheckTrigger,
        candidate: UpdateInfo?,
        current: Int,
        lastNotified: Int,
    ): Boolean =
        (trigger == CheckTrigger.Background || trigger == CheckTrigger.Push) &&
            isNewer(candidate, current) &&
            candidate!!.versionCode > lastNotified

    /** Streaming SHA-256 of [input], lowercase hex — avoids loading the APK into memory. */
    fun sha256Hex(input: java.io.InputStream): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val buf = ByteArray(64 * 1024)
        while (true) {
            // read may fill less than the buffer; only the n bytes read are hashed. The stream is
            // read to its end but not closed here.
            val n = input.read(buf)
            if (n < 0) break
            digest.update(buf, 0, n)
        }
        // %02x turns each signed byte into two lowercase digits (-1 becomes "ff"), so a digest is
        // always 64 characters and passes normalizeSha.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
