/*
 * a serializable record of five optional event fields, each null by default.
 */
package pk.edu.valnedor.culmswatcher.data

import kotlinx.serialization.Serializable

/**
 * the null defaults let kotlinx.serialization decode objects that leave out any of these keys.
 */
@Serializable
data class LmsEvent(
  val date: String? = null,
  val kind: String? = null,
  val title: String? = null,
  val done: Boolean? = null,
  val code: String? = null,
)
