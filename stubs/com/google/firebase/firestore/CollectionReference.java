// Replaces the Firestore service: a small in-memory working replacement (stubs/).
package com.google.firebase.firestore;

/** A collection path; as a Query it sees the documents directly in this collection. */
public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public String getId() {
        return FirebaseFirestore.lastSegment(path);
    }

    /**
     * No add() here; the real class can also create documents with generated ids.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, FirebaseFirestore.checkPath(
                path + "/" + java.util.Objects.requireNonNull(documentPath, "Provided document path must not be null."),
                false));
    }
}
