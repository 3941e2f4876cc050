// Replaces the Firestore service: a small in-memory working replacement (stubs/).
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** How set() writes: merge() merges every given field; mergeFields(...) writes only the named paths. */
public final class SetOptions {
    private static final SetOptions MERGE_ALL = new SetOptions(null);

    /** Dotted field paths to write, or null to merge everything given. */
    final List<String> fieldPaths;

    private SetOptions(List<String> fieldPaths) {
        this.fieldPaths = fieldPaths;
    }

    public static SetOptions merge() {
        return MERGE_ALL;
    }

    public static SetOptions mergeFields(String... fields) {
        return new SetOptions(Collections.unmodifiableList(Arrays.asList(fields)));
    }
}
