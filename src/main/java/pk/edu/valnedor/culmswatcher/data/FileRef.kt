package pk.edu.valnedor.culmswatcher.data

/** a downloadable file: its id and display name */
data class FileRef(val id: String, val name: String)
