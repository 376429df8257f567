/*
 * Turns polled JSON text into Snapshot, Message lists and AbsenceSettings, keeping whatever
 * decodes and dropping the rest. Each of snapshot, messages and settings parses the whole text
 * with appJson inside runCatching, so unparseable text yields null or an empty list instead of an
 * exception. Sections are then handed to small readers (str, num, arr, lines, fileRefs) that treat
 * a missing or wrongly typed key as absent. Object lists go through objects or optObjects, which
 * run each item's decoder separately so that one failing item is skipped alone. The object holds
 * no state between calls.
 */
package pk.edu.valnedor.culmswatcher.data

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull

/**
 * Tolerant decoding of the polled JSON: every object parses leniently
 * and malformed items are dropped rather than nulling the whole bundle.
 */
object Parse {

    /**
     * Null for a missing key, a non-primitive, JSON null or blank text; the value is not trimmed
     * here, so callers trim.
     */
    private fun str(y: JsonObject, k: String): String? =
        (y[k] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }

    /**
     * Accepts numbers and numeric strings alike, so both 3 and "3" give 3.0; anything non-numeric
     * gives null.
     */
    private fun num(y: JsonObject, k: String): Double? {
        val p = y[k] as? JsonPrimitive ?: return null
        // The second attempt retries on the trimmed content.
        return p.content.toDoubleOrNull() ?: p.contentOrNull?.trim()?.toDoubleOrNull()
    }

    private fun arr(y: JsonObject, k: String): List<JsonElement> =
        (y[k] as? JsonArray)?.toList() ?: emptyList()

    /**
     * A missing or non-array key gives an empty list; an item whose decoder throws is left out.
     */
    private fun <T> objects(y: JsonObject, k: String, f: (JsonElement) -> T): List<T> =
        (y[k] as? JsonArray)?.mapNotNull { runCatching { f(it) }.getOrNull() }
            ?: emptyList()

    private fun lines(m: JsonElement?): List<String> =
        (m as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull?.takeIf(String::isNotBlank) }
            ?: emptyList()

    /**
     * Entries need a non-blank id, so {"name":"a"} is dropped; a missing name becomes "File".
     */
    fun fileRefs(m: JsonElement?): List<FileRef> =
        (m as? JsonArray)?.mapNotNull {
            (it as? JsonObject)?.let { y ->
                str(y, "id")?.let { id -> FileRef(id.trim(), str(y, "name")?.trim() ?: "File") }
            }
        } ?: emptyList()

    /** Reads one set of absence limits: theory, lab and per-course overrides. */
    fun absenceRules(o: JsonObject) = AbsenceRules(
        theory = num(o, "theory")?.toInt(),
        lab = num(o, "lab")?.toInt(),
        courses = ((o["courses"] as? JsonObject)?.mapNotNull { (k, v) ->
            (v as? JsonPrimitive)?.let { p ->
                (p.content.toDoubleOrNull() ?: p.contentOrNull?.toDoubleOrNull())?.let { k to it.toInt() }
            }
        }?.toMap()) ?: emptyMap(),
    )

    fun snapshot(text: String): Snapshot? {
        // The root must be an object; a top-level array or broken text returns null.
        val y = runCatching { appJson.parseToJsonElement(text) }.getOrNull() as? JsonObject ?: return null
        return Snapshot(
            updated = str(y, "updated"),
            updatedLabel = str(y, "updated_label"),
            assignments = objects(y, "assignments") { el ->
                val assignment = appJson.decodeFromJsonElement(Assignment.serializer(), el)
                // The decoded files are replaced by the fileRefs result, so only entries with a
                // non-blank id remain.
                assignment.copy(files = fileRefs((el as? JsonObject)?.get("files")))
            },
            timetable = (y["timetable"] as? JsonObject)
                ?.mapValues { lines(it.value) }
                ?.filterValues { it.isNotEmpty() }
                ?: emptyMap(),
            events = objects(y, "events") { appJson.decodeFromJsonElement(LmsEvent.serializer(), it) },
            attendance = objects(y, "attendance") { appJson.decodeFromJsonElement(AttendanceRow.serializer(), it) },
            attendanceMin = (y["attendance_min"] as? JsonPrimitive)?.content?.toDoubleOrNull(),
            marks = lines(y["marks"]),
            datesheet = lines(y["datesheet"]),
            exams = lines(y["exams"]),
            fee = lines(y["fee"]),
            courses = optObjects(y, "courses", ::course),
            marksTable = optObjects(y, "marks_table", ::marksRow),
            sms = optObjects(y, "sms", ::sms),
            notifications = optObjects(y, "notifications", ::notification),
            absenceRules = (y["absence_rules"] as? JsonObject)?.let(::absenceRules),
        )
    }

    // Returns null when the key is not an array; non-object and failing items are skipped.
    private fun <T> optObjects(y: JsonObject, k: String, f: (JsonObject) -> T?): List<T>? {
        // Null rather than empty lets callers tell a missing key apart from an empty array.
        val items = (y[k] as? JsonArray) ?: return null
        // An item is dropped when it is not an object, when f returns null or when f throws.
        return items.mapNotNull { (it as? JsonObject)?.runCatching(f)?.getOrNull() }
    }

    /**
     * A course without a non-blank id is rejected; every other field may be null or empty.
     */
    private fun course(y: JsonObject): Course? {
        val id = str(y, "id")?.trim() ?: return null
        return Course(
            id = id,
            title = str(y, "title")?.trim(),
            creditHours = num(y, "credit_hours"),
            lectures = arr(y, "lectures").mapNotNull { (it as? JsonObject)?.let { l ->
                Lecture(str(l, "week")?.trim(), str(l, "topic")?.trim(),
                    str(l, "status")?.trim(), fileRefs(l["files"]))
            } },
            announcements = arr(y, "announcements").mapNotNull { (it as? JsonObject)?.let { a ->
                Announcement(str(a, "title")?.trim(), str(a, "body"), str(a, "date")?.trim())
                    .takeIf { it.title != null || it.body != null }
            } },
            assignmentCodes = lines(y["assignment_codes"]),
        )
    }

    private fun marksRow(y: JsonObject): MarksRow? {
        val groups = arr(y, "groups").mapNotNull { (it as? JsonObject)?.let { g ->
            str(g, "name")?.trim()?.let { n ->
                val v = g["values"]
                // Values may be an array or a single primitive, so "12" becomes ["12"].
                MarkGroup(n, when {
                    // Non-string entries become "" so positions are kept: ["12", null, {}] gives
                    // ["12", "", ""].
                    v is JsonArray -> v.map { (it as? JsonPrimitive)?.contentOrNull?.trim().orEmpty() }
                    v is JsonPrimitive -> v.contentOrNull?.trim()?.let(::listOf) ?: emptyList()
                    else -> emptyList()
                })
            }
        } }
        // The groups list may be empty, and total and status may be null.
        val row = MarksRow(
            str(y, "course_id")?.trim(), str(y, "title")?.trim(), groups,
            str(y, "total")?.trim(), str(y, "status")?.trim(),
        )
        // A row needs a course id or a title, or it is discarded.
        return row.takeIf { it.courseId != null || it.title != null }
    }

    /**
     * Text is required; full defaults to true when it is missing or not a boolean.
     */
    private fun sms(y: JsonObject): Sms? {
        val text = str(y, "text") ?: return null
        return Sms(str(y, "id")?.trim(), str(y, "date")?.trim(), text.trim(),
            (y["full"] as? JsonPrimitive)?.booleanOrNull ?: true)
    }

    /**
     * Only the title is required; kind, course id and date stay null when absent.
     */
    private fun notification(y: JsonObject): LmsNotification? {
        val title = str(y, "title") ?: return null
        return LmsNotification(title.trim(), str(y, "kind")?.trim(),
            str(y, "course_id")?.trim(), str(y, "date")?.trim())
    }

    /**
     * Accepts either an object with a "messages" array or a bare array; any other shape gives an
     * empty list.
     */
    fun messages(text: String): List<Message> {
        val root = runCatching { appJson.parseToJsonElement(text) }.getOrNull() ?: return emptyList()
        val raw = when (root) {
            is JsonObject -> root["messages"] as? JsonArray
            is JsonArray -> root
            else -> null
        } ?: return emptyList()
        // Messages that fail to decode, or whose id is zero or negative, are dropped.
        return raw.mapNotNull { el ->
            runCatching { appJson.decodeFromJsonElement(Message.serializer(), el) }.getOrNull()
        }.filter { it.id > 0 }
    }

    /**
     * The "absences" object is required (the inner return makes the whole result null), while a
     * missing defaults object falls back to the fixed AbsenceRules(8, 4).
     */
    fun settings(text: String): AbsenceSettings? {
        val y = runCatching { appJson.parseToJsonElement(text) }.getOrNull() as? JsonObject ?: return null
        return AbsenceSettings(
            absences = absenceRules(y["absences"] as? JsonObject ?: return null),
            defaults = (y["defaults"] as? JsonObject)?.let(::absenceRules)
                ?: AbsenceRules(8, 4),
        )
    }
}
