// Stand-in for Cloud Firestore's ListenerRegistration (not served here): an in-process document store; see README.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the snapshot listener; it gets no further events. */
    void remove();
}
