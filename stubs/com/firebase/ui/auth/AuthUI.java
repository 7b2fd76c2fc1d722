// Stand-in for FirebaseUI's com.firebase.ui.auth.AuthUI: the sign-in intent opens the stand-in phone sign-in screen.
package com.firebase.ui.auth;

import android.content.Intent;

import com.google.firebase.FirebaseApp;

import java.util.List;

public final class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public final class SignInIntentBuilder {
        private SignInIntentBuilder() {
        }

        /** Phone is the only provider there is (IdpConfig.PhoneBuilder). */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            // The list is ignored here, unlike FirebaseUI, which keeps the given providers for its
            // sign-in flow.
            return this;
        }

        public Intent build() {
            return new Intent(FirebaseApp.getInstance().getApplicationContext(), SignInActivity.class);
        }
    }

    public static final class IdpConfig {
        private IdpConfig() {
        }

        public static final class PhoneBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }
}
