package X2;

import kotlin.collections.CollectionsKt;

/** kotlin's CollectionsKt under a shrunk name: P(iterable, default) is collectionSizeOrDefault. */
public final class n_2 {
    private n_2() {
    }

    public static int P(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
