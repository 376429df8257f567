package l

/** animation's AnimatedContentTransitionScope under its shrunk name. */
typealias o_2 = androidx.compose.animation.AnimatedContentTransitionScope<*>
