/*
 * Adds password setting to Api by passing the value straight to updatePassword.
 */
package pk.edu.valnedor.culmswatcher.data

suspend fun Api.setRepositoryPassword(password: String) {
    updatePassword(password)
}
