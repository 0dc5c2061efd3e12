package app.sso

import app.bootstrap.AuthContext

/** The query parameter that signs the member in on a web page: name and the session's SSO token. */
class GetMemberSsoUrlQueryParameterUseCase {
    fun getQueryParameter(auth: AuthContext): Pair<String, String?> = "sso_token" to auth.memberSession.ssoToken
}
