@file:OptIn(ExperimentalLayoutApi::class)

package r

import androidx.compose.foundation.layout.ExperimentalLayoutApi

/** foundation-layout's FlowRowScope under its shrunk name. */
typealias O_2 = androidx.compose.foundation.layout.FlowRowScope
