/*
 * Wraps an ElementMarker whose callback flags elements that are both non-optional and nullable,
 * and keeps that verdict readable after marking.
 */
package json.decoder

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.ElementMarker

/**
 * Wraps an [ElementMarker] and records whether the element it last reported
 * as absent is a non-optional nullable one.
 */
class OptionalFieldTracker(descriptor: SerialDescriptor) {
    var optionalAbsent: Boolean = false

    val indexReader = ElementMarker(descriptor) { child, i ->
        val absent = !child.isElementOptional(i) && child.getElementDescriptor(i).isNullable
        // This is overwritten on every callback, so it reflects only the most recently checked
        // element.
        optionalAbsent = absent
        absent
    }
}
