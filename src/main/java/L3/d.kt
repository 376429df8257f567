package L3

import okhttp3.HttpUrl

/** HttpUrl.host under its shrunk name. */
val HttpUrl.d: String get() = host
