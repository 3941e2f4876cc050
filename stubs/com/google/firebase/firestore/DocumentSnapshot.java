// Replaces the Firestore service: a small in-memory working replacement (stubs/).
package com.google.firebase.firestore;

import com.google.gson.JsonObject;

/** A document's fields as they were when it was read; data is null when it did not exist. */
public class DocumentSnapshot {
    private final FirebaseFirestore firestore;
    private final String path;
    final JsonObject data;

    DocumentSnapshot(FirebaseFirestore firestore, String path, JsonObject data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return FirebaseFirestore.lastSegment(path);
    }

    /** The stored fields read back into a new object of the class; null for a missing document. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : firestore.gson.fromJson(data, valueType);
    }

    /** The raw value at a dotted field path (numbers as Long or Double, dates as epoch millis). */
    public Object get(String field) {
        // Date fields come back as Long epoch millis here; the real client returns a Timestamp.
        return data == null ? null : FirebaseFirestore.toPlain(FirebaseFirestore.getField(data, field));
    }
}
