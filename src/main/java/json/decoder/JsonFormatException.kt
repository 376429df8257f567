/*
 * A SerializationException subtype that carries only a message, so existing serialization handlers
 * catch it.
 */
package json.decoder

import kotlinx.serialization.SerializationException

class JsonFormatException(message: String) : SerializationException(message)
