package z0

import androidx.compose.ui.platform.coreshims.ContentCaptureSessionCompat

/** ui's ContentCaptureSessionCompat under its shrunk name. */
typealias d_2 = ContentCaptureSessionCompat
