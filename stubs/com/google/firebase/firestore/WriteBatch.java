// Replaces the Firestore service: a small in-memory working replacement (stubs/).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Collects writes; commit() applies all of them together, or none when one fails. */
public class WriteBatch {
    /**
     * This stub has no delete() write, which the real WriteBatch offers.
     */
    private interface Write {
        /** The document after this write, from the one before it (null: missing). */
        JsonObject apply(JsonObject before);
    }

    private final FirebaseFirestore firestore;
    private final List<String> paths = new ArrayList<>();
    private final List<Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        JsonObject doc = firestore.toDocument(data);
        return add(ref, before -> doc.deepCopy());
    }

    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        JsonObject given = firestore.toDocument(data);
        if (options.fieldPaths == null) {
            return add(ref, before -> {
                JsonObject after = before == null ? new JsonObject() : before;
                FirebaseFirestore.deepMerge(after, given);
                return after;
            });
        }
        for (String field : options.fieldPaths) {
            if (FirebaseFirestore.getField(given, field) == null) {
                throw new IllegalArgumentException("Field '" + field
                        + "' is specified in your field mask but missing from your input data.");
            }
        }
        return add(ref, before -> {
            JsonObject after = before == null ? new JsonObject() : before;
            for (String field : options.fieldPaths) {
                FirebaseFirestore.setField(after, field, FirebaseFirestore.getField(given, field).deepCopy());
            }
            return after;
        });
    }

    /** Writes one dotted field of an existing document; FieldValue.arrayUnion adds missing items. */
    public WriteBatch update(DocumentReference ref, String field, Object value) {
        FieldValue fieldValue = value instanceof FieldValue ? (FieldValue) value : null;
        JsonElement plain = fieldValue == null ? firestore.toJson(value) : null;
        return add(ref, before -> {
            if (before == null) {
                throw new IllegalStateException("NOT_FOUND: No document to update: " + ref.path);
            }
            if (fieldValue == null) {
                FirebaseFirestore.setField(before, field, plain.deepCopy());
                return before;
            }
            JsonElement old = FirebaseFirestore.getField(before, field);
            JsonArray array = old != null && old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
            for (Object element : fieldValue.unionElements) {
                JsonElement item = firestore.toJson(element);
                if (!array.contains(item)) array.add(item);
            }
            FirebaseFirestore.setField(before, field, array);
            return before;
        });
    }

    /** Applies every write at once; the Task fails, and nothing is written, when one write fails. */
    public Task<Void> commit() {
        // The writes land before this returns and the Task is already complete; the real client
        // completes it only after the server acknowledges the batch.
        checkNotCommitted();
        committed = true;
        synchronized (firestore) {
            Map<String, JsonObject> staged = new HashMap<>();
            try {
                for (int i = 0; i < writes.size(); i++) {
                    String path = paths.get(i);
                    JsonObject before = staged.containsKey(path) ? staged.get(path) : firestore.documents.get(path);
                    staged.put(path, writes.get(i).apply(before == null ? null : before.deepCopy()));
                }
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
            firestore.documents.putAll(staged);
        }
        return Tasks.forResult(null);
    }

    private WriteBatch add(DocumentReference ref, Write write) {
        checkNotCommitted();
        paths.add(ref.path);
        writes.add(write);
        return this;
    }

    private void checkNotCommitted() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }
}
