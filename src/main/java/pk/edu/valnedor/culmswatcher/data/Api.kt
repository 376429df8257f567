package pk.edu.valnedor.culmswatcher.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import pk.edu.valnedor.culmswatcher.data.ApiException.Kind
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * Every conversation with the server lives here.
 *
 * Everything is `suspend` and every request runs on [Dispatchers.IO], so a
 * caller in a ViewModel can just launch it and get the answer back on the
 * Main dispatcher — no manual thread hopping, and the UI can't accidentally
 * end up doing network work. Errors come back as [ApiException] with a
 * ready-to-show message, so callers put it straight on screen.
 *
 * The authenticated calls send the session token in an Authorization
 * header.
 */
class Api(baseUrl: String, private val token: String?) {

    /** Parsed once; an address that isn't a valid URL fails here. */
    private val base: HttpUrl = baseUrl.toHttpUrlOrNull()
        ?: throw ApiException(
            Kind.BadUrl,
            "That server address isn't valid. It should look like https://name.workers.dev",
        )

    // --- Typed calls -----------------------------------------------------

    /** Log in. [device] is sent only when it isn't blank. */
    suspend fun login(regNo: String, password: String, device: String?): LoginResponse {
        val body = buildJsonObject {
            put("reg_no", regNo)
            put("password", password)
            // A null or blank device leaves the key out entirely.
            if (!device.isNullOrBlank()) put("device", device)
        }
        // Built without an Authorization header, even if this Api holds a token.
        val request = Request.Builder()
            .url(url("app", "login"))
            .post(json(body))
            .build()
        // Uses the longer timeouts of [loginClient].
        return call(request, httpClient = loginClient, credentials = true) { appJson.decodeFromString(it) }
    }

    /** The signed-in account. */
    suspend fun me(): Me =
        call(get(url("app", "me"))) { appJson.decodeFromString(it) }

    /**
     * Messages after the id [after] (never below 0), at most [limit]
     * of them (kept between 1 and 200).
     */
    suspend fun messages(after: Long, limit: Int): List<Message> {
        // Out-of-range values are clamped, not rejected: after -5 is sent as 0, limit 500 as 200,
        // and limit 0 as 1.
        val request = get(
            url("app", "messages").newBuilder()
                .addQueryParameter("after", after.coerceAtLeast(0).toString())
                .addQueryParameter("limit", limit.coerceIn(1, 200).toString())
                .build(),
        )
        return call(request) { Parse.messages(it) }
    }

    /** One portal file, saved to [target]. */
    suspend fun lmsFile(
        name: String,
        target: File,
        onProgress: ProgressCallback,
    ): File = streamTo(
        get(url("app", "lms-file", name)),
        fileClient,
        target,
        onProgress,
        "The portal took too long to send this file. Try again.",
    )

    /** Sign out on the server. */
    suspend fun logout() {
        // OkHttp requires a body for POST, so an empty one is sent.
        call(post(url("app", "logout"), ByteArray(0).toRequestBody())) {
            requireOk(it)
        }
    }

    /** The account's absence settings. */
    suspend fun settings(): AbsenceSettings =
        call(get(url("app", "settings"))) {
            Parse.settings(it)
                ?: throw ApiException(Kind.Server, "The server sent settings this app can't read.")
        }

    /** Save absence rules. */
    suspend fun saveSettings(rules: AbsenceRules) {
        val body = buildJsonObject {
            put("absences", buildJsonObject {
                // A null theory or lab is left out of the object rather than sent as null.
                rules.theory?.let { put("theory", it) }
                rules.lab?.let { put("lab", it) }
                // courses is always present, as {} when there are no per-course rules.
                put("courses", buildJsonObject {
                    rules.courses.forEach { (code, value) -> put(code, value) }
                })
            })
        }
        val request = post(url("app", "settings"), json(body))
        call(request) { requireOk(it) }
    }

    /** The ready-made SMS text for one course. */
    suspend fun smsText(code: String): String =
        call(get(url("app", "sms", code)), httpClient = fileClient) {
            // A null text throws an ApiException, which call passes through unchanged.
            appJson.decodeFromString<SmsTextResponse>(it).text
                ?: throw ApiException(Kind.Server, "The server sent an SMS this app can't read.")
        }

    /** Ask the worker to check the portal right now. Returns the server's message. */
    suspend fun check(): String =
        call(post(url("app", "check"), ByteArray(0).toRequestBody())) {
            // Falls back to "Check queued." when the server's body has no message.
            appJson.decodeFromString<OkResponse>(it).message ?: "Check queued."
        }

    /** The latest snapshot's raw text, or null when the server answers 404. */
    suspend fun snapshotText(): String? = withContext(Dispatchers.IO) {
        val request = get(url("app", "snapshot"))
        try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // Only a 404 maps to null. Every other error status goes through httpError.
                if (response.isSuccessful) text
                else if (response.code == 404) null
                else throw httpError(response.code, text)
            }
        } catch (e: IOException) {
            throw networkError()
        }
    }

    /** Send a new password; null is sent as JSON null. */
    suspend fun updatePassword(password: String?) {
        val body = buildJsonObject {
            // A null password is written as JSON null; the key is never dropped.
            put("password", password)
        }
        val request = post(url("app", "password"), json(body))
        // Carries the session token through post(), but gets the login client's deadline and the
        // credential-style error wording.
        call(request, httpClient = loginClient, credentials = true) { requireOk(it) }
    }

    /** Register (or clear, when null) this phone's push-notification token. */
    suspend fun pushToken(token: String?) {
        val body = buildJsonObject {
            // A null token is sent as JSON null, which is the clearing case.
            put("token", token)
        }
        val request = post(url("app", "push-token"), json(body))
        call(request) { requireOk(it) }
    }

    /** Delete this account on the server. */
    suspend fun deleteAccount() {
        call(post(url("app", "delete-account"), ByteArray(0).toRequestBody())) {
            requireOk(it)
        }
    }

    /** The raw `latest.json`, fetched past any cache, or null when the server answers 404. */
    suspend fun latestJson(): String? = withContext(Dispatchers.IO) {
        // Built directly rather than through get(), so no Authorization header is sent even when a
        // token is set.
        val request = Request.Builder()
            .url(url("latest.json"))
            .header("Cache-Control", "no-cache")
            .get()
            .build()
        try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (response.isSuccessful) text
                else if (response.code == 404) null
                else throw httpError(response.code, text)
            }
        } catch (e: IOException) {
            throw networkError()
        }
    }

    /** Download an update file from [url]; no session token is sent. */
    suspend fun downloadUpdate(
        url: okhttp3.HttpUrl,
        target: File,
        onProgress: ProgressCallback,
    ): File = streamTo(
        Request.Builder().url(url).get().build(),
        fileClient,
        target,
        onProgress,
        "The download stopped. Check your internet connection, then try again.",
    )

    /**
     * Send one feedback message. Throws a [Kind.Server] ApiException with
     * the server's own sentence when the worker refuses; that sentence is
     * the one worth showing.
     */
    suspend fun sendFeedback(body: JsonObject) {
        withContext(Dispatchers.IO) {
            // This path is under "api", not "app" like the other calls.
            val request = post(url("api", "feedback"), json(body))
            val (code, text) = try {
                // Only the network exchange is inside the try. The body is read here, and parsing
                // happens after it.
                client.newCall(request).execute().use { r -> r.code to r.body?.string().orEmpty() }
            } catch (e: IOException) {
                throw ApiException(Kind.Network, "Can't reach the server. Check your internet connection, then try again.")
            }
            // A success is {"ok":true}; a refusal names itself. Either way
            // trust the body when it parses — a code-only message is a
            // fallback.
            val parsed = runCatching { appJson.decodeFromString<OkResponse>(text) }.getOrNull()
            // A 2xx counts as sent unless the body parses with ok set to false. A body that
            // doesn't parse, or has no ok field, is still a success.
            if (code in 200..299 && parsed?.ok != false) return@withContext
            val message = parsed?.error?.takeIf { it.isNotBlank() }
                ?: if (code == 429) "Too many messages from this connection. Try again in an hour."
                else "The feedback wasn't sent (error $code). Try again."
            throw ApiException(Kind.Server, message, code)
        }
    }

    /** Download a file under the worker's `app/files` path into [target]. */
    suspend fun download(name: String, target: File, onProgress: ProgressCallback): File {
        // "a//b/" becomes the segments "a" and "b". Each slash in name becomes its own path level
        // instead of being escaped inside one segment.
        val request = get(
            url("app", "files").newBuilder()
                .also { b -> name.split('/').filter { it.isNotEmpty() }.forEach(b::addPathSegment) }
                .build(),
        )
        return streamTo(request, client, target, onProgress)
    }

    /** Upload a file under [code]; returns the server's message. */
    suspend fun submit(
        code: String,
        fileName: String,
        mime: String,
        bytes: ByteArray,
        onProgress: ProgressCallback,
    ): String {
        val request = Request.Builder()
            .url(
                url("app", "submit").newBuilder()
                    .addQueryParameter("code", code)
                    .build(),
            )
            .apply { if (!token.isNullOrBlank()) header("Authorization", "Bearer $token") }
            .header("X-File-Name", encodeHeader(fileName))
            .header("Content-Type", mime)
            .post(ProgressBody(bytes, mime.toMediaTypeOrNull(), onProgress))
            .build()
        // Uses uploadClient, whose 120 s write timeout covers the time the bytes take to go up.
        return call(request, httpClient = uploadClient) {
            val resp = appJson.decodeFromString<OkResponse>(it)
            // Only an explicit ok false is a refusal. A missing ok field counts as success.
            if (resp.ok == false) {
                throw ApiException(Kind.Server, resp.error ?: "The server refused the file.")
            }
            resp.message ?: "Sent. You'll get a confirmation in about 2 minutes."
        }
    }

    // --- Requests --------------------------------------------------------

    private fun get(path: okhttp3.HttpUrl): Request =
        Request.Builder()
            .url(path)
            .apply { if (!token.isNullOrBlank()) header("Authorization", "Bearer $token") }
            .get()
            .build()

    private fun post(path: okhttp3.HttpUrl, body: okhttp3.RequestBody): Request =
        Request.Builder()
            .url(path)
            .apply { if (!token.isNullOrBlank()) header("Authorization", "Bearer $token") }
            .post(body)
            .build()

    /** A JSON request body, encoded with [appJson]. */
    private fun json(body: JsonObject): RequestBody =
        appJson.encodeToString(JsonObject.serializer(), body).toRequestBody(JSON_TYPE)

    /** The worker URL with each segment escaped on its own. */
    private fun url(vararg segments: String): okhttp3.HttpUrl {
        val builder = base.newBuilder()
        // Each segment is escaped on its own. For example, url("app", "sms", "AB 101") ends in
        // /app/sms/AB%20101.
        segments.forEach(builder::addPathSegment)
        return builder.build()
    }

    // --- Execution -------------------------------------------------------

    /**
     * Run a request on [httpClient] and hand back the body parsed by
     * [parse]. Error statuses go through [httpError]; a dead connection
     * becomes [Kind.Network].
     *
     * With [credentials] (login and password change) an error status
     * becomes a [Kind.Rejected] ApiException worded by [LoginErrors], and
     * a timeout or a dead connection gets its own message.
     */
    private suspend fun <T> call(
        request: Request,
        httpClient: OkHttpClient = client,
        credentials: Boolean = false,
        parse: (String) -> T,
    ): T = withContext(Dispatchers.IO) {
        try {
            httpClient.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (response.isSuccessful) {
                    try {
                        // Returning from inside use still closes the response before the value
                        // leaves withContext.
                        return@withContext parse(text)
                    } catch (e: ApiException) {
                        throw e
                    } catch (e: Exception) {
                        // A successful answer this app can't read.
                        throw ApiException(Kind.Server, "The server sent something this app can't read.")
                    }
                }
                // Credential calls skip httpError, so a 401 from a wrong password reads as a
                // rejected login, not as "You were logged out".
                throw if (credentials) {
                    ApiException(
                        Kind.Rejected,
                        LoginErrors.message(response.code, serverError(text)),
                        response.code,
                    )
                } else {
                    httpError(response.code, text)
                }
            }
        } catch (e: InterruptedIOException) {
            if (credentials) {
                throw ApiException(Kind.Network, "The LMS took too long to answer. Try again in a minute.")
            }
            throw networkError()
        } catch (e: IOException) {
            throw if (credentials) {
                ApiException(Kind.Network, "Can't reach the server. Check your internet connection.")
            } else {
                networkError()
            }
        }
    }

    /**
     * Stream the response to [dest] in 64 KB chunks, reporting progress.
     * The bytes land in `<dest>.part` and are renamed over [dest] only
     * once they have all arrived, so a half-written file never exists
     * under the final name.
     */
    private suspend fun streamTo(
        request: Request,
        httpClient: OkHttpClient,
        dest: File,
        onProgress: ProgressCallback,
        // Shown instead of the generic network error when the read times out.
        slowMessage: String? = null,
    ): File = withContext(Dispatchers.IO) {
        val part = File(dest.parentFile, dest.name + ".part")
        try {
            httpClient.newCall(request).execute().use { response ->
                val body = response.body
                // The error body is read before the null check, because a failed status must use
                // httpError's wording.
                if (!response.isSuccessful) throw httpError(response.code, body?.string().orEmpty())
                // No body is a failure too.
                if (body == null) {
                    throw ApiException(Kind.Server, "The server sent an empty file.")
                }
                // A reported length of 0 takes the same path as -1: a single null progress, then
                // no more.
                val total = body.contentLength() // -1 when the server does not say

                // The parent directory must exist before the .part file's output stream is opened.
                dest.parentFile?.mkdirs()
                body.byteStream().use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        var read: Int
                        var done = 0L
                        var lastPercent = -1
                        // read returns -1 at end of stream. With a non-empty buffer it blocks
                        // until at least one byte arrives, so 0 doesn't occur.
                        while (input.read(buffer).also { read = it } >= 0) {
                            output.write(buffer, 0, read)
                            done += read
                            if (total > 0) {
                                // Computed in Long, so done * 100 can't overflow on large files.
                                // For example, 32 768 of 65 536 bytes gives 50, reported as 0.5.
                                val percent = (done * 100 / total).toInt()
                                // The callback fires only when the whole percent changes, so a
                                // download makes at most about 101 calls no matter how many chunks
                                // arrive.
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    onProgress(percent / 100f)
                                }
                            } else if (lastPercent == -1) {
                                // No length to report against: show "working", not 0 %.
                                lastPercent = 0
                                onProgress(null)
                            }
                        }
                    }
                }
            }
            // Replace any older copy under the final name.
            dest.takeIf { it.exists() }?.delete()
            // renameTo signals failure by returning false rather than throwing, so the result has
            // to be checked. The .part file sits in the same directory as dest, so this is a plain
            // rename.
            if (!part.renameTo(dest)) {
                throw ApiException(Kind.Server, "Couldn't save the file on this phone.")
            }
            dest
        } catch (e: InterruptedIOException) {
            // A failed or timed-out read leaves a partial .part file. It is removed here so the
            // next attempt starts from nothing.
            part.delete()
            throw if (slowMessage != null) {
                ApiException(Kind.Network, slowMessage)
            } else {
                networkError()
            }
        } catch (e: IOException) {
            part.delete()
            throw networkError()
        }
    }

    private fun networkError() =
        ApiException(Kind.Network, "Can't reach the server")

    /**
     * [body] is the raw response text. A 401 and a 404 get their own
     * wording; everything else shows the server's own `error`, or a
     * fallback naming the status code.
     */
    private fun httpError(code: Int, body: String): ApiException {
        val server = serverError(body)
        return when (code) {
            // A 404 shows the server's own error when it gave one, and the generic wording
            // otherwise.
            404 -> ApiException(Kind.NotFound, server ?: "Not found on the server", code)
            401 -> ApiException(Kind.Auth, "You were logged out. Log in again.", code)
            else -> ApiException(Kind.Server, server ?: "The server answered with an error ($code)", code)
        }
    }

    /** The `error` the worker put in the body, or null when there is none. */
    private fun serverError(body: String): String? =
        runCatching { appJson.decodeFromString<OkResponse>(body).error }
            .getOrNull()
            ?.takeIf { it.isNotBlank() }

    /**
     * Throws only when the body parses as an [OkResponse] with `ok` false;
     * anything else, a body that doesn't parse included, is accepted.
     */
    private fun requireOk(body: String) {
        // A body that fails to parse is treated as acceptance, not as an error.
        val answer = runCatching { appJson.decodeFromString<OkResponse>(body) }.getOrNull()
        if (answer != null && answer.ok == false) {
            throw ApiException(Kind.Server, answer.error ?: "The server refused this.")
        }
    }

    class ProgressBody(
        private val bytes: ByteArray,
        private val type: MediaType?,
        private val onProgress: ProgressCallback,
    ) : RequestBody() {
        override fun contentType() = type
        /**
         * A known length lets OkHttp send a Content-Length header instead of a chunked body.
         */
        override fun contentLength() = bytes.size.toLong()
        override fun writeTo(sink: BufferedSink) {
            val chunk = 64 * 1024
            var offset = 0
            var lastPercent = -1
            while (offset < bytes.size) {
                val count = minOf(chunk, bytes.size - offset)
                sink.write(bytes, offset, count)
                offset += count
                // The percent always reaches 100 on the last chunk. For 200 000 bytes the four
                // chunks report 32, 65, 98, then 100. An empty array never enters the loop, so it
                // reports nothing.
                val percent = (offset.toLong() * 100 / bytes.size.coerceAtLeast(1)).toInt()
                if (percent != lastPercent) {
                    lastPercent = percent
                    onProgress(percent / 100f)
                }
            }
        }
    }

    companion object {
        private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

        /** Ordinary calls fail fast, so a dead server does not hang the screen. */
        private val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

        /**
         * Uploads need longer: the file must travel over the phone's up-link
         * before the first byte of it can reach the server at all.
         */
        private val uploadClient = client.newBuilder()
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build()

        /**
         * Downloads are streamed in chunks, so their read deadline is "make
         * progress within 90 s" rather than "finish within N".
         */
        private val fileClient = client.newBuilder()
            .readTimeout(90, TimeUnit.SECONDS)
            .build()

        /** The read timeout and the whole-call deadline of the calls that carry credentials. */
        private const val LOGIN_DEADLINE_SECONDS = 45L

        /**
         * callTimeout caps the whole call, connect included, at 45 s. readTimeout alone would only
         * limit each gap between reads.
         */
        private val loginClient = client.newBuilder()
            .readTimeout(LOGIN_DEADLINE_SECONDS, TimeUnit.SECONDS)
            .callTimeout(LOGIN_DEADLINE_SECONDS, TimeUnit.SECONDS)
            .build()

        /**
         * URL-encodes [name] for the `X-File-Name` header, with a space as
         * "%20" instead of the form encoding's '+'.
         */
        fun encodeHeader(name: String): String =
            URLEncoder.encode(name, "UTF-8").replace("+", "%20")
    }
}
