// Stand-in for Firestore's FirebaseFirestoreException (Firestore is not served), with its code.
package com.google.firebase.firestore

class FirebaseFirestoreException(message: String, val code: L3.h) : Exception(message)
