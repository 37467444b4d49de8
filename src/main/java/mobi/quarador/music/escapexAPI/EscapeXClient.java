/*
 * Declares the Retrofit requests this app sends to its remote service. Each method only describes
 * a request and returns a Call, which the caller must execute or enqueue. Fixed-path methods
 * resolve against the Retrofit base URL and send the store_package_name header plus a map whose
 * entries become query parameters. Methods marked @Url take their target address at call time.
 * Every method except downloadFile reads its response as a String.
 */
package mobi.quarador.music.escapexAPI;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface EscapeXClient {
    @Headers("Content-Type:application/json")
    @GET
    Call<String> translate(@Url String url);

    @Headers("Content-Type:application/json")
    @GET
    Call<String> jalneniaListQuery(@Header("store_package_name") String header, @Url String url);

    /**
     * Although this is a POST, the map entries go into the query string and no body parameter is
     * declared, so the request body stays empty.
     */
    @Headers("Content-Type:application/json")
    @POST("EMS/dmo_ntz_upload")
    Call<String> feedUpload(@Header("store_package_name") String header,
                            @QueryMap Map<String, String> map);

    @Headers("Content-Type:application/json")
    @POST("EMS/fanboardq")
    Call<String> jalneniaQuery(@Header("store_package_name") String header,
                               @QueryMap Map<String, String> map);

    /**
     * No Content-Type header is set here; the body is returned as a ResponseBody for the caller to read.
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @Headers("Content-Type:application/json")
    @POST("EMS/ialist")
    Call<String> getSticker(@Header("store_package_name") String header,
                            @QueryMap Map<String, String> map);

    /**
     * The url argument must already contain the whole target, including any identifiers, since no
     * other parameter shapes this DELETE.
     */
    @DELETE
    @Headers("Content-Type:application/json")
    Call<String> deleteDalbeViaCommentMessage(@Url String url);

    @Headers("Content-Type:application/json")
    @POST("EMS/dmo_ntz_delete")
    Call<String> feedDelete(@Header("store_package_name") String header,
                            @QueryMap Map<String, String> map);

    /**
     * Uses the same query-map pattern as the other POSTs, with an extra client_version header that
     * carries the caller's version string.
     */
    @Headers("Content-Type:application/json")
    @POST("EMS/heart_add")
    Call<String> addCreditByEvent(@Header("store_package_name") String header,
                                  @Header("client_version") String version,
                                  @QueryMap Map<String, String> map);

    /**
     * Content-Length:0 states the empty body outright for this bodiless POST to a caller-supplied
     * URL.
     */
    @Headers("Content-Length:0")
    @POST
    Call<String> activityForeground(@Url String url);

    @PUT
    @Headers("Content-Length:0")
    Call<String> activityRead(@Url String url);

    @Headers("Content-Type:application/json")
    @POST("EMS/dmo_ntz_c_add")
    Call<String> commentMsgAdd(@Header("store_package_name") String header,
                               @QueryMap Map<String, String> map);

    @Headers("Content-Type:application/json")
    @POST("EMS/dmo_ntz_c_delete")
    Call<String> commentMsgDelete(@Header("store_package_name") String header, @QueryMap Map<String, String> map);

    @Headers("Content-Type:application/json")
    @POST("EMS/dmo_ntz_r_add")
    Call<String> commentReplyAdd(@Header("store_package_name") String header,
                               @QueryMap Map<String, String> map);

    @Headers("Content-Type:application/json")
    @POST("EMS/dmo_ntz_r_delete")
    Call<String> replyMsgDelete(@Header("store_package_name") String header,
                               @QueryMap Map<String, String> map);
    @Headers("Content-Type:application/json")
    @POST("EMS/dmo_ntz_s_like")
    Call<String> superStarAdd(@Header("store_package_name") String header,
                               @QueryMap Map<String, String> map);
}
