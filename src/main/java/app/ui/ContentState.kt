package app.ui

/**
 * What a screen shows for its data: a placeholder while it loads, the first-read prompt, the
 * error, or the data. The order is the one the screens test in.
 */
enum class ContentState { Loading, Empty, Error, Full }
