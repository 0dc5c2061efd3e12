/*
 * Declares Retrofit calls that list mobile plans, or fetch the active plan, for a product type key
 * and device. It also declares calls that read or activate the DrariVia pass for a member on a
 * device. Plan lookups pass the device uid as a query parameter, while the pass calls put it in
 * the path.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.MobilePlanDto
import com.obrezo.framework.networking.dataTransferObjects.DrariViaDto
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@Suppress("ktlint:standard:no-wildcard-imports")
interface PlanApi {
    /**
     * Differs from getActiveMobilePlan only in the all versus active path segment and in returning
     * a list instead of one plan.
     */
    @GET("plans/all/mobile/{mobileProductTypeKey}")
    suspend fun getMobilePlans(
        @Path("mobileProductTypeKey") mobileProductTypeKey: String,
        @Query("device_uid") deviceUid: String,
    ): Result<List<MobilePlanDto>>

    @GET("plans/active/mobile/{mobileProductTypeKey}")
    suspend fun getActiveMobilePlan(
        @Path("mobileProductTypeKey") mobileProductTypeKey: String,
        @Query("device_uid") deviceUid: String,
    ): Result<MobilePlanDto>

    /**
     * Read counterpart of activateDrariVia, on the same URL.
     */
    @GET("members/{memberId}/premium_pass/{deviceUid}")
    suspend fun getDrariVia(
        @Path("memberId") memberId: Long,
        @Path("deviceUid") deviceUid: String,
    ): Result<DrariViaDto>

    /**
     * Same URL as getDrariVia; POST activates the pass instead of reading it, and sends no
     * body.
     */
    @POST("members/{memberId}/premium_pass/{deviceUid}")
    suspend fun activateDrariVia(
        @Path("memberId") memberId: Long,
        @Path("deviceUid") deviceUid: String,
    ): Result<DrariViaDto>
}
