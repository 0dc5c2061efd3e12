package app.auth3

import app.api2.ObreZoApi
import app.billing.flow.wrapError
import app.core2.ApiErrors
import app.domain.DomainEmailRequired
import app.domain.DomainError
import app.domain.DomainHttpError
import app.domain.DomainResult
import app.domain.DomainUpdateSuccess
import app.logfile.TaggedLogger
import app.member.AuthResult2
import app.member.EmailMissing
import app.member.ErrorResult
import app.member.SocialAlreadyLinked
import app.member.SuccessResult
import app.auth4.HttpErrorResult
import app.auth4.InvalidCredentials
import app.auth4.LoginResult
import app.auth4.NetworkError
import app.auth4.SessionSuccess
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.parcel.MemberSessionMapper
import app.parcel.ParcelHelpers
import com.obrezo.framework.networking.dataTransferObjects.MemberSessionDto
import com.obrezo.framework.networking.dataTransferObjects.SocialIdentityDto
import com.obrezo.framework.networking.errors.HttpResponseException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RemoteMemberSessionDataSource(
    val api: ObreZoApi,
    val ioDispatcher: CoroutineDispatcher,
) {

    val logger = TaggedLogger("RemoteMemberSessionDataSource")

    // Maps a login result to a domain result, marking the member of a session with the given flag.
    fun toDomainResult(result: LoginResult, isNewMember: Boolean): DomainResult {
        // Only the SessionSuccess branch uses isNewMember. It copies both the session and its
        // member so that only the new isNewlySignedUp value changes. The other branches copy their
        // fields across unchanged.
        return when (result) {
            is SessionSuccess -> {
                val session = result.session
                DomainUpdateSuccess(session.copy(member = session.member.copy(isNewlySignedUp = isNewMember)))
            }
            is InvalidCredentials -> DomainEmailRequired(result.email, result.password)
            is NetworkError -> DomainError(result.message, result.error)
            is HttpErrorResult -> DomainHttpError(result.error)
        }
    }

    suspend fun signIn(email: String, password: String): LoginResult {
        // The value returned by the API call is cast to Result<*>, so a value of any other type
        // throws here instead of reaching the branches below.
        val result = withContext(ioDispatcher) {
            api.createSession(email, password)
        } as Result<*>

        // On success the value must be a MemberSessionDto, and it is mapped with false as the
        // new-member flag.
        return when (result) {
            is Success -> SessionSuccess(MemberSessionMapper.toMemberSession(result.value as MemberSessionDto, false))
            is Failure -> {
                val throwable = result.throwable
                val httpException = throwable as? HttpResponseException
                // For example, an HttpResponseException whose fieldErrors has a password key gives
                // InvalidCredentials. One whose fieldErrors holds only a name key, or is null,
                // gives HttpErrorResult. A non-HTTP throwable gives NetworkError.
                if (httpException != null) {
                    // Field errors on email or password mean the credentials were rejected
                    val fieldErrors = httpException.errors?.fieldErrors?.takeIf {
                        it.containsKey("email") || it.containsKey("password")
                    }
                    if (fieldErrors != null) {
                        InvalidCredentials(email, password)
                    } else {
                        HttpErrorResult(httpException)
                    }
                } else {
                    NetworkError(throwable.localizedMessage, throwable)
                }
            }
        }
    }

    suspend fun linkSocialAlliance(
        platformId: String,
        providerToken: String,
        emailAddress: String,
        passwordHash: String?,
        uid: String?,
        usePost: Boolean,
    ): AuthResult2 {
        // Exceptions thrown by either endpoint are caught inside the retry block and turned into a
        // wrapped error, so the retry helper sees a Result rather than an exception.
        val result = withContext(ioDispatcher) {
            val payload = SocialIdentityDto(platformId, uid, providerToken, emailAddress, passwordHash)

            ParcelHelpers.retryWithDefaults {
                try {
                    Success(
                        if (usePost) {
                            api.postSocialIdentity(payload)
                        } else {
                            api.createSocialIdentity(payload)
                        }
                    )
                } catch (e: Throwable) {
                    wrapError(e, "exception", e)
                }
            }
        } as Result<*>

        return when (result) {
            is Success -> {
                // A Success holds a retrofit Response, which retrofit returns for non-2xx replies
                // as well. That is why success is checked again here and an empty body is also
                // treated as an error.
                val response = result.value as retrofit2.Response<*>
                val rawResponse = response.raw()
                val bodyDto = response.body() as MemberSessionDto?

                if (rawResponse.isSuccessful && bodyDto != null) {
                    // Status 201 marks a newly created member. For example, 201 gives isNewUser
                    // true and the new-member mapping flag, while 200 gives false for both.
                    val isNewEntity = rawResponse.code == 201
                    SuccessResult(
                        memberSession = MemberSessionMapper.toMemberSession(bodyDto, isNewEntity),
                        isNewUser = isNewEntity,
                    )
                } else {
                    // The error body is read as text for the message, and the raw response is
                    // converted into an HTTP exception tagged with social_identities.
                    val rawString = response.errorBody()?.string()
                    val apiError = ApiErrors.toHttpException(rawResponse, null, "social_identities")
                    ErrorResult(rawString, apiError)
                }
            }
            is Failure -> {
                val throwable = result.throwable
                val apiError = throwable as? HttpResponseException

                // Only exact pairs of status code and body text are recognised. For example, a 422
                // whose body exactly matches one of the two email_required forms becomes
                // EmailMissing, while a 422 with any other unlisted body maps to null.
                val mapped: AuthResult2? = if (apiError != null) {
                    val payload = apiError.responseBody
                    when {
                        apiError.statusCode == 422 && (payload == "{\"email\":[\"email_required\"]}" || payload == "\"Email is required\"") -> {
                            EmailMissing(
                                userToken = providerToken,
                                identityProvider = emailAddress,
                                displayName = passwordHash.orEmpty(),
                            )
                        }

                        (apiError.statusCode == 400 && payload == "Identity already linked to another member") ||
                                (apiError.statusCode == 422 && payload == "{\"email\":[\"is already in use\"]}") -> {
                            SocialAlreadyLinked
                        }

                        // A 403 whose body is exactly Access Denied is reported as an invalid
                        // password.
                        apiError.statusCode == 403 && payload == "Access Denied" -> {
                            ErrorResult(
                                message = "Invalid password",
                                error = apiError,
                            )
                        }

                        else -> null
                    }
                } else {
                    null
                }

                // Unmatched HTTP errors and every non-HTTP throwable fall back to an ErrorResult
                // that carries the throwable's localized message.
                mapped ?: ErrorResult(throwable.localizedMessage, throwable)
            }
        }
    }
}
