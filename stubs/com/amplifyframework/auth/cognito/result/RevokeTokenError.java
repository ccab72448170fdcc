// Stand-in for com.amplifyframework.auth.cognito.result.RevokeTokenError
// (Amplify Android's Cognito auth plugin, not used here): the error of the token revocation step
// in a partial sign-out.
package com.amplifyframework.auth.cognito.result;

import com.amplifyframework.auth.AuthException;

/**
 * Carries the exception of the token revocation step when a sign-out completes only partly.
 */
public final class RevokeTokenError {
    private final AuthException exception;

    public RevokeTokenError(AuthException exception) {
        this.exception = exception;
    }

    public AuthException getException() {
        return exception;
    }
}
