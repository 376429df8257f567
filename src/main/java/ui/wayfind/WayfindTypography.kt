package ui.wayfind

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The text styles of [WayfindSurface]: Material's defaults. */
val WayfindTypography = Typography()

/** The weight of emphasised text: titles inside cards and rows. */
val TitleWeight = FontWeight.SemiBold

/** Small capitals-like text on a badge. */
val badgeTextStyle = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp)

/** A large count beside its label, such as the days left. */
val CountTextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, lineHeight = 26.sp)
