// Stands in for the sign-in service (the FirebaseUI sign-in screen): builds the Intent that opens
// the stand-in's own sign-in screen, SignInActivity (email and an optional name, no password,
// no network).
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;

import java.util.List;

public final class AuthUI {
    private final Context context;

    private AuthUI(Context context) {
        this.context = context;
    }

    /**
     * Like the real one, bound to the default FirebaseApp, which gives the application context.
     * Nothing is cached, so a test's new application is always the one used.
     */
    public static AuthUI getInstance() {
        return new AuthUI(FirebaseApp.getInstance().getApplicationContext());
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public final class SignInIntentBuilder {
        private SignInIntentBuilder() {
        }

        /** Whatever the list, the stand-in's screen signs in with an email. */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            return this;
        }

        public Intent build() {
            return new Intent(context, SignInActivity.class);
        }
    }

    public static final class IdpConfig {
        private final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }
}
