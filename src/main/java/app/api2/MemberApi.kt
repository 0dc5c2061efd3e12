/*
 * Declares Retrofit calls for member accounts and sessions, covering sign-in through a social
 * identity, sign-up, password login, unregistered and SSO sessions, and session lookup and
 * deletion. Several pairs send the same request to the same endpoint and differ only in whether
 * they carry the Unauthenticated marker. Sign-up and login values go as form fields with bracketed
 * keys such as member[email].
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.MemberAvailabilityDto
import com.obrezo.framework.networking.dataTransferObjects.MemberSessionDto
import com.obrezo.framework.networking.dataTransferObjects.SocialIdentityDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@Suppress("ktlint:standard:no-wildcard-imports")
interface MemberApi {
    /**
     * This call matches postSocialIdentity except for the Unauthenticated marker. Both return
     * Retrofit's Response, so the caller reads the status and body itself.
     */
    @Unauthenticated
    @POST("social_identities")
    suspend fun createSocialIdentity(@Body socialIdentity: SocialIdentityDto): Response<MemberSessionDto>

    @POST("social_identities")
    suspend fun postSocialIdentity(@Body socialIdentity: SocialIdentityDto): Response<MemberSessionDto>

    @FormUrlEncoded
    @POST("members/username_available")
    suspend fun checkUsernameAvailable(@Field("username") username: String): Result<MemberAvailabilityDto>

    /**
     * Sends the same request as registerMember, and only the Unauthenticated marker differs.
     * Password and confirmation go as separate form fields.
     */
    @Unauthenticated
    @FormUrlEncoded
    @POST("members")
    suspend fun createMember(
        @Field("member[email]") email: String,
        @Field("member[password]") password: String,
        @Field("member[password_confirmation]") passwordConfirmation: String,
        @Field("source_type") sourceType: String,
    ): Result<Unit>

    @FormUrlEncoded
    @POST("members")
    suspend fun registerMember(
        @Field("member[email]") email: String,
        @Field("member[password]") password: String,
        @Field("member[password_confirmation]") passwordConfirmation: String,
        @Field("source_type") sourceType: String,
    ): Result<Unit>

    @Unauthenticated
    @FormUrlEncoded
    @POST("member_sessions")
    suspend fun createSession(
        @Field("member_session[username]") username: String,
        @Field("member_session[password]") password: String,
    ): Result<MemberSessionDto>

    /**
     * Posts only the unregistered flag, with no username or password, to the same member_sessions
     * endpoint as createSession.
     */
    @FormUrlEncoded
    @POST("member_sessions")
    suspend fun createUnregisteredSession(@Field("member_session[unregistered]") unregistered: Boolean): Result<MemberSessionDto>

    /**
     * The session key appears twice, in the path and as the api_key query parameter, and the
     * caller supplies each value separately.
     */
    @DELETE("member_sessions/{sessionKey}")
    suspend fun deleteSession(
        @Path("sessionKey") sessionKey: String,
        @Query("api_key") sessionKey2: String,
    ): Response<Unit>

    @FormUrlEncoded
    @POST("members/send_reset_password")
    suspend fun sendResetPassword(@Field("username") username: String): Response<Unit>

    @GET("member_sessions/{sessionKey}")
    suspend fun getSession(@Path("sessionKey") sessionKey: String): Result<MemberSessionDto>

    /**
     * Sends the SSO token under the form key member_session[id].
     */
    @FormUrlEncoded
    @POST("member_sessions/sso_token")
    suspend fun loginWithSsoToken(@Field("member_session[id]") id: String): Result<MemberSessionDto>
}
