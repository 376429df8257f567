package x

/** foundation's KeyboardActionScope under its shrunk name. */
typealias V_2 = androidx.compose.foundation.text.KeyboardActionScope
