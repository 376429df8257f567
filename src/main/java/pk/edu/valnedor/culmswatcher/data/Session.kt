/*
 * Bundles server URL, token, regNo and a nullable name into one immutable value.
 */
package pk.edu.valnedor.culmswatcher.data

data class Session(val serverUrl: String, val token: String, val regNo: String, val name: String?)
