// Stand-in for the realtime database SDK (not served), with the methods the app calls.
// It reads one JSON file, named by the system property "firebase.database" (default: the sample
// stubs/database.json), in place of the remote database.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The reference at a "/"-separated path. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
