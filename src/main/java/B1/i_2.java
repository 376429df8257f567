package B1;

import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

/** kotlinx.serialization's JsonObjectBuilder under its shrunk name: i_2(n) starts an object (n is unused), b() builds it. */
public final class i_2 {
    public final JsonObjectBuilder builder = new JsonObjectBuilder();

    public i_2(int unused) {
    }

    public JsonObject b() {
        return builder.build();
    }
}
