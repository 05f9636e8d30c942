package com.zalsaro.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the in-memory store, tables of JSON records loaded from seed.jsonl (one object
 * a line, its "t" naming the table; blank lines and lines starting with '#' are skipped). Handlers
 * run one at a time, so they may read and change tables freely.
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    void load(File seed) throws IOException {
        if (!seed.isFile()) {
            return;
        }
        int n = 0;
        for (String line : Files.readAllLines(seed.toPath(), StandardCharsets.UTF_8)) {
            n++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            JsonObject record;
            try {
                record = JsonParser.parseString(line).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new IllegalStateException(seed + ":" + n + ": not a JSON object: " + e.getMessage(), e);
            }
            JsonElement t = record.remove("t");
            if (t == null) {
                throw new IllegalStateException(seed + ":" + n + ": no \"t\" (table)");
            }
            table(t.getAsString()).add(record);
        }
    }

    /** The live list of a table's records (created empty when new). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> table = tables.get(name);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(name, table);
        }
        return table;
    }

    /** First record whose field, as a string, equals value; null if none. */
    public synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject o : table(table)) {
            if (String.valueOf(value).equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** Records whose field, as a string, equals value (a new list, in table order). */
    public synchronized List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (String.valueOf(value).equals(str(o, field))) {
                result.add(o);
            }
        }
        return result;
    }

    /** Next number for a numeric id field: highest present + 1. */
    public synchronized long nextId(String table, String idField) {
        long max = 0;
        for (JsonObject o : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, idField)));
            } catch (NumberFormatException e) {
                // not numeric: ignored
            }
        }
        return max + 1;
    }

    /** Adds a record; when idField is given and absent from it, numbers it with nextId. */
    public synchronized JsonObject insert(String table, JsonObject record, String idField) {
        if (idField != null && !record.has(idField)) {
            record.addProperty(idField, nextId(table, idField));
        }
        table(table).add(record);
        return record;
    }

    /** Removes the records whose field equals value; returns how many. */
    public synchronized int remove(String table, String field, Object value) {
        int n = 0;
        for (Iterator<JsonObject> it = table(table).iterator(); it.hasNext(); ) {
            if (String.valueOf(value).equals(str(it.next(), field))) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** A field as a string (numbers and booleans too); null when absent, null or not a primitive. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
