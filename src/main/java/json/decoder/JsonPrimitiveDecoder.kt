/*
 * Decodes a single JSON primitive as the only element under a fixed "primitive" tag, so the tree
 * decoder's tag-based reads resolve to primitiveValue.
 */
package json.decoder

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Decoder for handling primitive values during deserialization.
 */
class JsonPrimitiveDecoder(
    json: Json,
    val primitiveValue: JsonElement,
    tag: String?
) : AbstractJsonTreeDecoder(json, tag) {

    init {
        // The tag is pushed at construction so that tag-based reads find it and route to
        // getElementForTag.
        tagStack.add("primitive")
    }

    override fun getElementForTag(tag: String): JsonElement {
        if (tag !== "primitive") {
            throw IllegalArgumentException(
                "This input can only handle primitives with 'primitive' tag"
            )
        }
        return primitiveValue
    }

    override fun getCurrentElement(): JsonElement  {
        return primitiveValue
    }

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        return 0
    }
}
