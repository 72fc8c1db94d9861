// Stand-in for Firebase Realtime Database's DatabaseReference (not served here): the app only declares two
// unused fields of this type, so it is a bare type; see README.
package com.google.firebase.database;

public class DatabaseReference {
}
