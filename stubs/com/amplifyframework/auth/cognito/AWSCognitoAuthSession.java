// Stand-in for com.amplifyframework.auth.cognito.AWSCognitoAuthSession (Amplify Android's Cognito
// auth plugin, not used here): the session that the local AWSCognitoAuthPlugin stand-in returns from
// fetchAuthSession.
package com.amplifyframework.auth.cognito;

import com.amplifyframework.auth.AWSAuthSessionBehavior;
import com.amplifyframework.auth.AWSCognitoUserPoolTokens;
import com.amplifyframework.auth.AWSCredentials;
import com.amplifyframework.auth.result.AuthSessionResult;

/**
 * A session of the local sign-in stand-in. The identity id and user sub results succeed while a
 * user is signed in and fail otherwise; AWS credentials and user pool tokens are not issued here.
 */
public final class AWSCognitoAuthSession extends AWSAuthSessionBehavior<AWSCognitoUserPoolTokens> {

    public AWSCognitoAuthSession(boolean isSignedIn,
                                 AuthSessionResult<String> identityIdResult,
                                 AuthSessionResult<AWSCredentials> awsCredentialsResult,
                                 AuthSessionResult<String> userSubResult,
                                 AuthSessionResult<AWSCognitoUserPoolTokens> userPoolTokensResult) {
        super(isSignedIn, identityIdResult, awsCredentialsResult, userSubResult, userPoolTokensResult);
    }

    @Override
    public String getAccessToken() {
        AWSCognitoUserPoolTokens tokens = getTokensResult().getValue();
        return tokens == null ? null : tokens.getAccessToken();
    }
}
