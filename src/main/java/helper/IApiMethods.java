/*
 * Retrofit service for Google Maps directions and geocoding JSON; these paths resolve against the
 * base URL configured where the service is built.
 */
package helper;

import java.util.Map;

import entities.GoogleDirectionSteps;
import entities.LocationGeocode;
import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface IApiMethods {
    @GET("maps/api/directions/json")
    Call<GoogleDirectionSteps> getGoogleDirectionSteps(@QueryMap Map<String, String> params);

    @GET("maps/api/geocode/json")
    Call<LocationGeocode> getAddressCoordinates(@QueryMap Map<String, String> params);

    /**
     * Same endpoint as getAddressCoordinates; only the caller's query map decides between forward
     * and reverse lookup.
     */
    @GET("maps/api/geocode/json")
    Call<LocationGeocode> getAddressFromLocation(@QueryMap Map<String, String> params);
}
