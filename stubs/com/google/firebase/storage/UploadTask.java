/*
 * Stand-in for the Firebase Storage SDK (not served here): only its snapshot type is used, as the
 * result of a finished upload.
 */
package com.google.firebase.storage;

public class UploadTask {
    private UploadTask() {
    }

    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
