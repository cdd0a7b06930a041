package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication, which no registry here serves. The app only declares a
 * field of this type and never signs in through it, so the class is empty.
 */
public abstract class FirebaseAuth {
}
