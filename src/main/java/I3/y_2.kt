package I3

/** kotlinx.serialization's JsonObject under its shrunk name. */
typealias y_2 = kotlinx.serialization.json.JsonObject
