// Replaces the Firestore service: a small in-memory working replacement (stubs/), not the real
// client. Documents live in this process only, by path, as Gson JSON trees of their fields.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Every document by its full path ("coll/doc/coll/doc"); guarded by this object. */
    final Map<String, JsonObject> documents = new HashMap<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    /** Dates are kept as epoch millis, so they compare and order as the real service orders them. */
    final Gson gson = new GsonBuilder()
            .serializeNulls()
            .registerTypeHierarchyAdapter(Date.class, new TypeAdapter<Date>() {
                @Override
                public void write(JsonWriter out, Date date) throws IOException {
                    if (date == null) out.nullValue();
                    else out.value(date.getTime());
                }

                @Override
                public Date read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return new Date(in.nextLong());
                }
            })
            .registerTypeHierarchyAdapter(FieldValue.class, new TypeAdapter<FieldValue>() {
                @Override
                public void write(JsonWriter out, FieldValue value) {
                    // FieldValue in set() data throws here, while the real client also accepts
                    // arrayUnion and other sentinels inside set() data.
                    throw new IllegalArgumentException("FieldValue is supported here only as an update() value");
                }

                @Override
                public FieldValue read(JsonReader in) {
                    throw new UnsupportedOperationException();
                }
            })
            .create();

    private FirebaseFirestore() {
    }

    /** Like the real one, needs the default FirebaseApp (throws IllegalStateException without it). */
    public static synchronized FirebaseFirestore getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        // Accepted at any time here; the real client throws IllegalStateException once the
        // instance has already been used.
        this.settings = Objects.requireNonNull(settings, "Provided settings must not be null.");
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath, true));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** For tests: forgets every stored document. */
    public static synchronized void resetForTests() {
        if (instance != null) {
            synchronized (instance) {
                instance.documents.clear();
            }
        }
    }

    // ---- helpers shared by the classes of this package ----

    /** Checks a slash-separated path: no empty segment, odd count for a collection, even for a document. */
    static String checkPath(String path, boolean collection) {
        Objects.requireNonNull(path, "Provided path must not be null.");
        String[] segments = path.split("/", -1);
        for (String segment : segments) {
            if (segment.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (empty segment): " + path);
            }
        }
        if ((segments.length % 2 == 1) != collection) {
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document")
                    + " reference, wrong number of segments: " + path);
        }
        return path;
    }

    static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    JsonElement toJson(Object value) {
        return value == null ? JsonNull.INSTANCE : gson.toJsonTree(value);
    }

    JsonObject toDocument(Object data) {
        JsonElement tree = toJson(data);
        if (!tree.isJsonObject()) {
            throw new IllegalArgumentException("Document data must be an object or a map, was " + data);
        }
        return tree.getAsJsonObject();
    }

    /** The value at a dotted field path ("a.b"), or null when some part is missing. */
    static JsonElement getField(JsonObject data, String fieldPath) {
        JsonElement current = data;
        for (String part : fieldPath.split("\\.")) {
            if (current == null || !current.isJsonObject()) return null;
            current = current.getAsJsonObject().get(part);
        }
        return current;
    }

    /** Writes value at a dotted field path, making (or replacing non-map) parents as maps. */
    static void setField(JsonObject data, String fieldPath, JsonElement value) {
        String[] parts = fieldPath.split("\\.");
        JsonObject current = data;
        for (int i = 0; i < parts.length - 1; i++) {
            JsonElement child = current.get(parts[i]);
            if (child == null || !child.isJsonObject()) {
                child = new JsonObject();
                current.add(parts[i], child);
            }
            current = child.getAsJsonObject();
        }
        current.add(parts[parts.length - 1], value);
    }

    /** Merges source into target: nested maps merge, every other value replaces. */
    static void deepMerge(JsonObject target, JsonObject source) {
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            JsonElement old = target.get(entry.getKey());
            if (old != null && old.isJsonObject() && entry.getValue().isJsonObject()) {
                deepMerge(old.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                target.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
    }

    /** A stored value as the real client gives it: Long or Double, String, Boolean, List, Map, null. */
    static Object toPlain(JsonElement value) {
        if (value == null || value.isJsonNull()) return null;
        if (value.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : value.getAsJsonArray()) list.add(toPlain(item));
            return list;
        }
        if (value.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                map.put(e.getKey(), toPlain(e.getValue()));
            }
            return map;
        }
        JsonPrimitive p = value.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        // A stored double with no fraction comes back as a Long here: 2.0 gives BigDecimal 2.0,
        // longValueExact() succeeds, and the caller gets Long 2, where the real client keeps it a
        // Double.
        BigDecimal number = new BigDecimal(p.getAsNumber().toString());
        try {
            return number.longValueExact();
        } catch (ArithmeticException notWhole) {
            return number.doubleValue();
        }
    }

    private static int typeRank(JsonElement v) {
        if (v == null || v.isJsonNull()) return 0;
        if (v.isJsonArray()) return 4;
        if (v.isJsonObject()) return 5;
        JsonPrimitive p = v.getAsJsonPrimitive();
        return p.isBoolean() ? 1 : p.isNumber() ? 2 : 3;
    }

    /** Orders values across types (null, boolean, number/date, string, array, map), then within one. */
    static int compareValues(JsonElement a, JsonElement b) {
        int rank = Integer.compare(typeRank(a), typeRank(b));
        if (rank != 0) return rank;
        switch (typeRank(a)) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
            // Numbers and epoch-millis dates share one rank here, so they compare with each other;
            // the real service orders every number before every timestamp.
            case 2:
                return new BigDecimal(a.getAsNumber().toString()).compareTo(new BigDecimal(b.getAsNumber().toString()));
            case 3:
                return a.getAsString().compareTo(b.getAsString());
            case 4: {
                JsonArray x = a.getAsJsonArray(), y = b.getAsJsonArray();
                for (int i = 0; i < Math.min(x.size(), y.size()); i++) {
                    int c = compareValues(x.get(i), y.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(x.size(), y.size());
            }
            default:
                // Maps compare by equality and then by JSON text here; the real service orders
                // maps key by key, then by value.
                return a.equals(b) ? 0 : a.toString().compareTo(b.toString());
        }
    }

    static boolean sameType(JsonElement a, JsonElement b) {
        return typeRank(a) == typeRank(b);
    }
}
