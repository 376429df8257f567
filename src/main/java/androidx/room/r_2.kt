package androidx.room

import json.decoder.JsonBuffer
import json.decoder.JsonEscapes

public class r_2 {
    /** The wrapped value: a [JsonBuffer] to write into, or a string. */
    @JvmField
    public val a: Any?

    @JvmField
    public var b: Boolean

    public constructor(a: String?, b: Boolean) {
        this.a = a
        this.b = b
    }

    /** Writes into [a], starting with [b] set. */
    public constructor(a: JsonBuffer) {
        this.a = a
        b = true
    }

    public constructor(b: Boolean, a: String?) {
        this.b = b
        this.a = a
    }

    /** Sets [b]. */
    public fun a() {
        b = true
    }

    /** Clears [b]. */
    public fun b() {
        b = false
    }

    /** Clears [b]. */
    public fun c() {
        b = false
    }

    /** Append a string value in quotes, escaping characters as needed. */
    public fun j(value: String) {
        // Casts fail with ClassCastException when a holds a String, so every append method needs
        // the JsonBuffer constructor.
        val sink = a as JsonBuffer
        // Ensure space for both quotes + text.
        sink.ensureCapacity(sink.pos, value.length + 2)
        val chars = sink.chars as CharArray
        var i = sink.pos
        chars[i++] = '"'
        val start = i
        // Copies the whole value up front; the scan below only rewrites it if an escape is found.
        value.toCharArray(chars, start, 0, value.length)
        // Look for escape characters.
        val end = start + value.length
        while (i < end) {
            val markers = JsonEscapes.escapeMarkers
            // Codes at or beyond the marker table never need escaping.
            if (chars[i].code < markers.size && markers[chars[i].code] != 0.toByte()) {
                // Rewrite the text from the first character that needs escaping.
                for (index in i - start until value.length) {
                    // Ensure space for a two-character escape.
                    sink.ensureCapacity(i, 2)
                    val char = value[index]
                    if (char.code >= markers.size) {
                        (sink.chars as CharArray)[i++] = char
                    } else {
                        // Marker 0 means copy as is, 1 means use the escapeStrings sequence, and
                        // any other byte is written after a backslash.
                        when (val escape: Byte = markers[char.code]) {
                            0.toByte() -> (sink.chars as CharArray)[i++] = char
                            1.toByte() -> {
                                // Replace with a full escape sequence.
                                val sequence: String = JsonEscapes.escapeStrings[char.code]!!
                                // A full sequence can be longer than the two characters reserved
                                // above.
                                sink.ensureCapacity(i, sequence.length)
                                sequence.toCharArray(sink.chars as CharArray, i, 0, sequence.length)
                                i += sequence.length
                                sink.pos = i
                            }
                            else -> {
                                // Backslash followed by the escape character.
                                val target = sink.chars as CharArray
                                target[i] = '\\'
                                // The marker byte itself is the character written after the
                                // backslash.
                                target[i + 1] = escape.toInt().toChar()
                                i += 2
                                sink.pos = i
                            }
                        }
                    }
                }
                // Append closing quote.
                sink.ensureCapacity(i, 1)
                (sink.chars as CharArray)[i] = '"'
                sink.pos = i + 1
                return
            }
            // Proceed with next character.
            i++
        }
        // Append closing quote.
        chars[end] = '"'
        // Fits within the len + 2 reserved above, since end is pos + 1 + len.
        sink.pos = end + 1
    }

    /** Append a byte value. */
    public fun d(v: Byte) {
        (a as JsonBuffer).append(v.toInt().toString())
    }

    /** Append a short value. */
    public fun i(v: Short) {
        (a as JsonBuffer).append(v.toInt().toString())
    }

    /** Append an int value. */
    public fun f(v: Int) {
        (a as JsonBuffer).append(v.toLong().toString())
    }

    /** Append a single character. */
    public fun e(v: Char) {
        val sink = a as JsonBuffer
        // Reserves one slot before writing at pos and advancing it.
        sink.ensureCapacity(sink.pos, 1)
        (sink.chars as CharArray)[sink.pos++] = v
    }

    /** Append a long value. */
    public fun g(v: Long) {
        (a as JsonBuffer).append(v.toString())
    }

    /** Append a string as is, without quoting. */
    public fun h(v: String) {
        (a as JsonBuffer).append(v)
    }

    public fun k() {
    }

    public fun l() {
    }
}
