// Replaces the Firestore service: a small in-memory working replacement (stubs/).
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.List;

/** The documents a query found, in the query's order. */
public class QuerySnapshot {
    /**
     * The real QuerySnapshot is also Iterable over its documents; this one is not.
     */
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = Collections.unmodifiableList(documents);
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }
}
