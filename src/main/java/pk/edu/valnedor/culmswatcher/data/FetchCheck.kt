package pk.edu.valnedor.culmswatcher.data

/** Runs the API check call and returns its result. */
internal suspend fun Api.fetchCheck() = check()
