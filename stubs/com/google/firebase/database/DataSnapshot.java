// Part of the replacement of the remote realtime database (see FirebaseDatabase): the value read
// at one node, null where nothing is stored, turned back into a Java object through Gson.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueClass) {
        return value == null ? null : DatabaseReference.GSON.fromJson(value, valueClass);
    }
}
