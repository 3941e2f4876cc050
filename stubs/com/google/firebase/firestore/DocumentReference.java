// Replaces the Firestore service: a small in-memory working replacement (stubs/).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.util.Objects;

/** One document path. Writes apply at once; their Tasks report on the main thread. */
public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return FirebaseFirestore.lastSegment(path);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.checkPath(
                path + "/" + Objects.requireNonNull(collectionPath, "Provided collection path must not be null."),
                true));
    }

    /** Succeeds also for a missing document, whose snapshot's exists() is false. */
    public Task<DocumentSnapshot> get() {
        JsonObject data;
        synchronized (firestore) {
            JsonObject stored = firestore.documents.get(path);
            data = stored == null ? null : stored.deepCopy();
        }
        // Already complete here; the real Task completes later, after a cache or server read.
        return Tasks.forResult(new DocumentSnapshot(firestore, path, data));
    }

    /** Replaces the whole document. */
    public Task<Void> set(Object data) {
        return firestore.batch().set(this, data).commit();
    }

    public Task<Void> set(Object data, SetOptions options) {
        return firestore.batch().set(this, data, options).commit();
    }

    /** Fails (as a failed Task) when the document does not exist. */
    public Task<Void> update(String field, Object value) {
        // One field per call here; the real update also takes more field-value pairs or a Map.
        return firestore.batch().update(this, field, value).commit();
    }
}
