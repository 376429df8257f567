package L3;

import okhttp3.HttpUrl;

/** okhttp's HttpUrl.Builder under a shrunk name: e(base, input) parses, c() builds. */
public final class l_2 {
    public final HttpUrl.Builder builder = new HttpUrl.Builder();

    public l_2 e(HttpUrl base, String input) {
        builder.parse$okhttp(base, input);
        return this;
    }

    public HttpUrl c() {
        return builder.build();
    }
}
