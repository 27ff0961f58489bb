// Part of the replacement of the remote realtime database (see FirebaseDatabase): a failed read.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
