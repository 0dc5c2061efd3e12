/*
 * Declares one Retrofit GET that fetches the mobile notifications DTO wrapped in Result.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.MobileNotificationsDto
import retrofit2.http.GET

interface MobileNotificationApi {
    @GET("mobile/notification")
    suspend fun getMobileNotifications(): Result<MobileNotificationsDto>
}
