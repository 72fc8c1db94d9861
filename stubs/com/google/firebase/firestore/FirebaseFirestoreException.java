// Stand-in for Cloud Firestore's FirebaseFirestoreException (not served here): an in-process document store;
// see README. Used here only to fail the task of an update() on a missing document.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    FirebaseFirestoreException(String message) {
        super(message);
    }
}
