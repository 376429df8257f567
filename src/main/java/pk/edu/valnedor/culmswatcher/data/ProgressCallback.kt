package pk.edu.valnedor.culmswatcher.data

/** Progress of a transfer: a fraction from 0 to 1, or null while the size is unknown. */
typealias ProgressCallback = (Float?) -> Unit
