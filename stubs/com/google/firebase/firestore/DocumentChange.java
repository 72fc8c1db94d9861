// Stand-in for Cloud Firestore's DocumentChange (not served here): an in-process document store; see README.
// Every QuerySnapshot reports one (ADDED-style) change per document; the app only counts them.
package com.google.firebase.firestore;

/**
 * Has no getType or getDocument, unlike Firestore's change.
 */
public class DocumentChange {
    DocumentChange() {
    }
}
