package ui.wayfind

import androidx.compose.material3.Typography

/** The text styles of [WayfindSurface]: Material's defaults. */
val WayfindTypography = Typography()
