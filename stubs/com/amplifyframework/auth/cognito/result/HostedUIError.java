// Stand-in for com.amplifyframework.auth.cognito.result.HostedUIError
// (Amplify Android's Cognito auth plugin, not used here): the error of the hosted UI sign-out step
// in a partial sign-out.
package com.amplifyframework.auth.cognito.result;

import com.amplifyframework.auth.AuthException;

/**
 * Carries the exception of the hosted UI sign-out step when a sign-out completes only partly.
 */
public final class HostedUIError {
    private final AuthException exception;

    public HostedUIError(AuthException exception) {
        this.exception = exception;
    }

    public AuthException getException() {
        return exception;
    }
}
