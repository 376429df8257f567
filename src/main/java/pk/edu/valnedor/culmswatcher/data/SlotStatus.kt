package pk.edu.valnedor.culmswatcher.data

/** Where a class slot stands against the clock; see [withStatus]. */
enum class SlotStatus { Unknown, Done, Now, Next, Later }
