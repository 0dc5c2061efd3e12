/*
 * Declares Retrofit calls for member subscriptions: reading active subscriptions, fetching one
 * payment and buying a mobile plan. Some calls take the member id as a String and getPayment takes
 * it as a Long, so callers convert the id to match each call.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.PaymentDto
import com.obrezo.framework.networking.dataTransferObjects.SubscriptionDto
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@Suppress("ktlint:standard:no-wildcard-imports")
interface SubscriptionApi {
    /**
     * Takes the member id as a String, not a Long.
     */
    @GET("members/{memberId}/subscriptions/active")
    suspend fun getActiveSubscriptions(@Path("memberId") memberId: String): Result<List<SubscriptionDto>>

    /**
     * Sends a member key as the api_key query parameter alongside the ids in the path.
     */
    @GET("members/{memberId}/subscriptions/payments/{paymentId}")
    suspend fun getPayment(
        @Path("memberId") memberId: Long,
        @Path("paymentId") paymentId: Long,
        @Query("api_key") memberKey: String,
    ): Result<PaymentDto>

    /**
     * The product type value fills the mobileProductTypeKey path segment. Purchase data and
     * signature go as form fields, while api_key stays in the URL query.
     */
    @FormUrlEncoded
    @POST("members/{memberId}/subscriptions/mobile/{mobileProductTypeKey}/{planKey}")
    suspend fun purchaseMobilePlan(
        @Path("memberId") memberId: String,
        @Path("mobileProductTypeKey") mobileProductTypeId: String,
        @Path("planKey") planKey: String,
        @Field("purchase_data") purchaseData: String,
        @Field("purchase_signature") purchaseSignature: String,
        @Query("api_key") apiKey: String,
    ): Result<PaymentDto>
}
