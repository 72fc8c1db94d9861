// Stand-in for Cloud Firestore's EventListener (not served here): an in-process document store; see README.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

public interface EventListener<T> {
    /** The stand-in always passes a value and never an error. */
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
