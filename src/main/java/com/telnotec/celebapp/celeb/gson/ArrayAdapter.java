package com.telnotec.celebapp.celeb.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an ArrayList of adapterClass from either a JSON array or a single value (which becomes a
 * one-item list), and writes it back as a JSON array.
 */
public class ArrayAdapter<T> extends TypeAdapter<List<T>> {
    private final Gson gson = new Gson();
    private final Class<?> adapterClass;

    public ArrayAdapter(Class<?> adapterClass) {
        this.adapterClass = adapterClass;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        List<T> list = new ArrayList<>();
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                list.add((T) gson.fromJson(reader, adapterClass));
            }
            reader.endArray();
        } else {
            list.add((T) gson.fromJson(reader, adapterClass));
        }
        return list;
    }

    @Override
    public void write(JsonWriter writer, List<T> value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginArray();
        for (T item : value) {
            gson.toJson(item, adapterClass, writer);
        }
        writer.endArray();
    }
}
