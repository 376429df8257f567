package app.session

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** ui-graphics' SolidColor under a shrunk name: N_2(color) takes the colour's packed value. */
fun N_2(color: Long): SolidColor = SolidColor(Color(color.toULong()))
