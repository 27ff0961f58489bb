// Part of the replacement of the remote realtime database (see FirebaseDatabase): the callback of
// a read.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
