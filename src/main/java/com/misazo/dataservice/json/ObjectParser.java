/*
 * Turns a JSON string into an object of the configured type with a Jackson ObjectMapper, and can
 * first walk down a chain of object keys to reach a nested value. A failure to read the JSON is
 * reported by returning null.
 */
package com.misazo.dataservice.json;

import com.misazo.dataservice.interfaces.IParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.io.IOException;

/**
 * Parses JSON strings using Jackson JSON processor
 * @param <T> object type
 */
public class ObjectParser<T> implements IParser<T> {
    ObjectMapper mapper;
    Class<T> type;
    CollectionType collectionType;

    public ObjectParser(ObjectMapper mapper, Class<T> type) {
        this.mapper = mapper;

        this.type = type;
    }

    @Override public T parse(String json, String[] pathToObject) {
        T obj;

        try {
            // Example: the path Result, Trip on {"Result":{"Trip":{...}}} re-serializes the inner
            // object and parses only that; a missing key at any step returns null at once.
            if (pathToObject != null && pathToObject.length > 0) {
                JsonNode root = mapper.readTree(json);

                for (String path : pathToObject) {
                    root = root.get(path);
                    if (root == null) {
                        return null;
                    }
                }

                // use content of new root
                json = root.toString();
            }
            // A non-null collectionType takes precedence over type.
            if (collectionType != null) {
                obj = mapper.readValue(json, collectionType);
            } else {
                obj = mapper.readValue(json, type);
            }
        } catch (IOException e) {
            e.printStackTrace();
            obj = null;
        }

        return obj;
    }
}
