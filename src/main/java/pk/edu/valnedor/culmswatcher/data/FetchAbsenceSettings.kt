package pk.edu.valnedor.culmswatcher.data

/** Fetches the absence settings through the API. */
internal suspend fun Api.fetchAbsenceSettings() = settings()
