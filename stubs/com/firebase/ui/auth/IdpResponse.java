// Stands in for the sign-in service (the FirebaseUI sign-in screen): what SignInActivity returns.
package com.firebase.ui.auth;

import android.content.Intent;

public final class IdpResponse {
    static final String EXTRA_EMAIL = "com.firebase.ui.auth.IdpResponse.email";

    private final String email;

    private IdpResponse(String email) {
        this.email = email;
    }

    /** Null when the screen was left without signing in. */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_EMAIL))
            return null;
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_EMAIL));
    }

    public String getEmail() {
        return email;
    }
}
