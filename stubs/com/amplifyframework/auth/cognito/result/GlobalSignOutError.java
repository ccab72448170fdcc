// Stand-in for com.amplifyframework.auth.cognito.result.GlobalSignOutError
// (Amplify Android's Cognito auth plugin, not used here): the error of the global sign-out step
// in a partial sign-out.
package com.amplifyframework.auth.cognito.result;

import com.amplifyframework.auth.AuthException;

/**
 * Carries the exception of the global sign-out step when a sign-out completes only partly.
 */
public final class GlobalSignOutError {
    private final AuthException exception;

    public GlobalSignOutError(AuthException exception) {
        this.exception = exception;
    }

    public AuthException getException() {
        return exception;
    }
}
