/*
 * Retrofit endpoints for family events: listing them, creating one, and paging or summarising them
 * for one device.
 */
package app.api;

import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.FamilyEventSummary;
import com.dallenia.safepath.family.core.data.model.notification.NotificationType;

import java.util.List;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Path;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FamilyEventApi {

    /**
     * Returns the raw ResponseBody, which leaves parsing of the event list to the caller.
     */
    @GET("api/familyevent")
    Single<Response<ResponseBody>> getFamilyEvents();

    @POST("api/familyevent")
    Single<Response<Void>> createFamilyEvent(@Body FamilyEvent familyEvent);

    /**
     * Each element of types becomes a repeated type query parameter. Retrofit leaves out any query
     * argument passed as null, so after, before and size act as optional filters.
     */
    @GET("api/familyevent/{udid}")
    Single<Response<ResponseBody>> getFamilyEventsPage(
            @Path("udid") String udid,
            @Query("type") List<NotificationType> types,
            @Query("after") String after,
            @Query("before") String before,
            @Query("size") Integer size
    );

    @GET("api/familyevent/summary/{udid}")
    Single<Response<List<FamilyEventSummary>>> getFamilyEventSummary(
            @Path("udid") String udid,
            @Query("type") List<NotificationType> types
    );
}
