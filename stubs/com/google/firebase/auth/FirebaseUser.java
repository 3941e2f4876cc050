// Stands in for the sign-in service (Firebase Authentication): an account of FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

/** A signed-in account: anonymous (no email, no name) or signed in with an email. */
public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;

    FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    /** The name typed at sign-in, or null when none was given (and for anonymous accounts). */
    public String getDisplayName() {
        return displayName;
    }

    /** Null for anonymous accounts. */
    public String getEmail() {
        return email;
    }

    /** No account of this stand-in has a photo. */
    public Uri getPhotoUrl() {
        return null;
    }

    public boolean isAnonymous() {
        return email == null;
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", email=" + email + ", name=" + displayName + "}";
    }
}
