// Stand-in for com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult (Amplify
// Android's Cognito auth plugin, not used here): the outcome of signOut, which callers tell apart
// with instanceof.
package com.amplifyframework.auth.cognito.result;

import com.amplifyframework.auth.AuthException;
import com.amplifyframework.auth.result.AuthSignOutResult;

/**
 * The result of a sign-out: complete, partial (the user is signed out locally, but some step
 * failed) or failed.
 */
public abstract class AWSCognitoAuthSignOutResult extends AuthSignOutResult {

    private AWSCognitoAuthSignOutResult() {
    }

    /** The user was signed out without errors. */
    public static final class CompleteSignOut extends AWSCognitoAuthSignOutResult {
        public CompleteSignOut() {
        }
    }

    /** The user was signed out locally; any of the three step errors may be null. */
    public static final class PartialSignOut extends AWSCognitoAuthSignOutResult {
        private final HostedUIError hostedUIError;
        private final GlobalSignOutError globalSignOutError;
        private final RevokeTokenError revokeTokenError;

        public PartialSignOut(HostedUIError hostedUIError, GlobalSignOutError globalSignOutError,
                              RevokeTokenError revokeTokenError) {
            this.hostedUIError = hostedUIError;
            this.globalSignOutError = globalSignOutError;
            this.revokeTokenError = revokeTokenError;
        }

        public HostedUIError getHostedUIError() {
            return hostedUIError;
        }

        public GlobalSignOutError getGlobalSignOutError() {
            return globalSignOutError;
        }

        public RevokeTokenError getRevokeTokenError() {
            return revokeTokenError;
        }
    }

    /** The sign-out failed; the user is still signed in. */
    public static final class FailedSignOut extends AWSCognitoAuthSignOutResult {
        private final AuthException exception;

        public FailedSignOut(AuthException exception) {
            this.exception = exception;
        }

        public AuthException getException() {
            return exception;
        }
    }
}
