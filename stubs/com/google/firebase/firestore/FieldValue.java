// Replaces the Firestore service: a small in-memory working replacement (stubs/).
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

/** arrayUnion: as an update() value, adds each element that the stored array does not hold yet. */
public final class FieldValue {
    final List<Object> unionElements;

    private FieldValue(List<Object> unionElements) {
        this.unionElements = unionElements;
    }

    /**
     * Only arrayUnion exists here; the real class has other sentinels.
     */
    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(Arrays.asList(elements));
    }
}
