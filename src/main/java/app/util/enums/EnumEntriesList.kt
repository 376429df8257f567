/*
 * Wraps an enum's constants array as a read-only, serializable list that also serves as
 * EnumEntries. Membership and index lookups use each constant's ordinal as its index rather than
 * scanning the array.
 */
package app.util.enums

import java.io.Serializable
import kotlin.enums.EnumEntries

// EnumEntries is a sealed interface of the standard library.
@Suppress("SEALED_INHERITOR_IN_DIFFERENT_PACKAGE", "SEALED_INHERITOR_IN_DIFFERENT_MODULE")
class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) :
    AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        // True only when the slot at the element's ordinal holds that same instance; an ordinal
        // past the end gives null, so false.
        return entries.getOrNull(ordinal) === element
    }

    override fun get(index: Int): T {
        val size = entries.size
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Only the ordinal slot is ever checked, so the first and last index are the same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
