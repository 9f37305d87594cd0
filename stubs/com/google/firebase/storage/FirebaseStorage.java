/*
 * Stand-in for the Firebase Storage server and SDK (not served here): the stored objects are files
 * under one local folder, firebase-storage in java.io.tmpdir, each at its object's path.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private final File folder = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(folder);
    }
}
