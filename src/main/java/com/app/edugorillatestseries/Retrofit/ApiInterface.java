/*
 * Declares the app's HTTP endpoints for Retrofit, each returning a Call whose body is the raw
 * response string. The first four methods take a full @Url so callers can reach any address, and
 * the rest use fixed paths. Paths beginning with "/" resolve from the host root, while those
 * without it resolve against the base URL's path. Several multi-step flows pass a per-step token
 * in X-Device-Signup-Auth or X-Device-Test-Auth on top of the headers the client adds.
 */
package com.app.edugorillatestseries.Retrofit;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {
    /**
     * Every map entry is sent as one URL-encoded form field.
     */
    @FormUrlEncoded
    @POST
    Call<String> makePostRequestForm(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The caller builds the body, including its media type.
     */
    @POST
    Call<String> makePostRequest(@Url String url, @Body RequestBody param);

    @GET
    Call<String> makeGetRequest(@Url String url);

    @FormUrlEncoded
    @POST
    Call<String> paymentRequest(@Url String url, @FieldMap Map<String, String> param);

    /**
     * Written without a leading slash, so it resolves relative to the base URL's path.
     */
    @Headers("Accept: application/json")
    @POST("api/v1/auth/login")
    Call<String> Login(@Body RequestBody param);

    @POST("/api/v1/classroomAssistance")
    @Headers("Accept: application/json")
    Call<String> getUpcomingTest(@Body RequestBody param);

    @Headers("Accept: application/json")
    @POST("/payment/gateways/offline_mode")
    Call<String> COD(@Body RequestBody param);

    @GET("/logout")
    Call<String> Logout();

    @Headers("Accept: application/json")
    @POST("/api/v1/profile/passwordupdate")
    Call<String> ChangePassword(@Body RequestBody param);

    /**
     * Shares its path with VerifyOTPForgetPassword; only the fixed type query value differs.
     */
    @Headers("Accept: application/json")
    @POST("/api/v2/auth/forgotpasswordst2?type=update_password")
    Call<String> ChangePasswordForget(@Header("X-Device-Signup-Auth") String token, @Body RequestBody param);

    @Headers("Accept: application/json")
    @POST("/api/v1/auth/forgotpasswordst1")
    Call<String> ForgotPassword(@Body RequestBody param);

    @POST("/api/v1/testapp/teststart")
    Call<String> StartTest(@Body RequestBody params);

    /**
     * The id is substituted into the path segment.
     */
    @GET("/api/v1/cart/exam_package/{id}")
    Call<String> getCartItem(@Path("id") int id);

    @Headers("Accept: application/json")
    @POST("/api/v1/userfeedback")
    Call<String> SendFeedback(@Body RequestBody params);

    @GET("/api/v1/android/app_feature_status")
    Call<String> getContactDetails();

    /**
     * The image part has no name in the annotation, so its name and file name come from the
     * MultipartBody.Part itself.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("/api/v1/profile/profileupdate")
    Call<String> updateProfileWithImage(@Part("name") RequestBody name, @Part("state") RequestBody state,
                                        @Part("city") RequestBody city, @Part("coi") RequestBody body, @Part MultipartBody.Part image);

    /**
     * Same endpoint as updateProfileWithImage, sending only the four text parts.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("/api/v1/profile/profileupdate")
    Call<String> updateProfileWithoutImage(@Part("name") RequestBody name, @Part("state") RequestBody state,
                                           @Part("city") RequestBody city, @Part("coi") RequestBody body);

    /**
     * The test token goes in its own header alongside the submitted answers body.
     */
    @POST("/api/v1/testapp/testsubmit")
    @Headers("Accept: application/json")
    Call<String> PostAnswers(@Header("X-Device-Test-Auth") String token, @Body RequestBody params);

    @GET("/api/v1/testapp/testget/{id}")
    Call<String> getAllTestData(@Path("id") int test_id);

    @GET("/api/v1/testapp/testreport/{id}")
    Call<String> getReport(@Path("id") int id);

    @GET("/api/v1/mytests/attempted")
    Call<String> getAttempted();

    @POST("/api/v1/testapp/questionerrorreport")
    Call<String> ReportQuestion(@Body RequestBody param);

    @Headers("Accept: application/json")
    @POST("/api/v2/auth/signup/st1")
    Call<String> SignUp(@Body RequestBody param);

    @POST("/api/v1/auth/loginsignup/fb/go/st2")
    Call<String> SaveMobile(@Body RequestBody param);

    @POST("/api/v1/auth/loginsignup/fb/go/st3")
    Call<String> VerifySocialMobile(@Body RequestBody param);

    /**
     * Sends type=verify_OTP to the same path as ChangePasswordForget.
     */
    @Headers("Accept: application/json")
    @POST("/api/v2/auth/forgotpasswordst2?type=verify_OTP")
    Call<String> VerifyOTPForgetPassword(@Header("X-Device-Signup-Auth") String token, @Body RequestBody param);

    @Headers("Accept: application/json")
    @POST("/api/v1/auth/signup/st2")
    Call<String> VerifyOTP(@Header("X-Device-Signup-Auth") String token, @Body RequestBody param);

    @Headers("Accept: application/json")
    @POST("/api/v1/auth/signup/resendotp")
    Call<String> ResendOTP(@Header("X-Device-Signup-Auth") String token, @Body RequestBody params);

    /**
     * Three text parts are posted as a multipart form to the zero-amount route.
     */
    @Multipart
    @Headers("Accept: application/json")
    @POST("/payment/gateways/zero_amount_bypass")
    Call<String> unlockPackage(@Part("txnid") RequestBody txnid, @Part("amount") RequestBody body, @Part("status") RequestBody status);

    @GET("/api/v2/live_stats?p=homepage_popular_exams")
    Call<String> getPopuler();

    @GET("api/v1/ecatalog/L0")
    Call<String> getL0();

    @GET("/api/v1/ecatalog/L1/{id}")
    Call<String> getL1(@Path("id") int id);

    @GET("/api/v1/ecatalog/L2/{id}")
    Call<String> getL2(@Path("id") int id);

    @GET("/api/v1/ecatalog/L3/{id}")
    Call<String> getL3(@Path("id") int id);

    /**
     * The version=2 query is fixed in the path string.
     */
    @POST("/payment?version=2")
    Call<String> StartPayment(@Body RequestBody body);

    @Headers("Accept: application/json")
    @POST("/api/v1/mytests/submit_review_data")
    Call<String> SubmitRating(@Body RequestBody body);

    @GET("/static/json/cities.json")
    Call<String> getCities();

    @GET("/static/json/states.json")
    Call<String> getStates();

    @GET("/static/json/languages_map.json")
    Call<String> getLanguages();

    @GET("api/v1/social_signin_credentials")
    Call<String> getSocial();

    @GET("/api/v2/offers")
    Call<String> GetImage();

    /**
     * Both values are appended as rid and sid query parameters.
     */
    @GET("/api/v1/mytests/submitdata")
    Call<String> getAnswers(@Query("rid") int rid, @Query("sid") String sid);

    @GET("/api/v1/mytests/profilecard")
    Call<String> getProfileCard();

    @Headers("Accept: application/json")
    @POST("/api/v1/packageActivationCodeAjax")
    Call<String> ApplyPackageCouponCode(@Body RequestBody body);

    @Headers("Accept: application/json")
    @POST("/api/v1/couponApplyAjax")
    Call<String> ApplyCouponCode(@Body RequestBody body);

    @GET("/api/v1/mytests/transaction_details")
    Call<String> getPackageInfo(@Query("tid") int tid);

    @GET("/static/json/l5_instruction_lang_data.json")
    Call<String> instructionJson();

    @GET("/static/json/device_app_versions.json")
    Call<String> getVersion();

    @GET("/api/v1/auth/signup/getL1")
    Call<String> getAllInterests();

    @GET("/api/v1/ecatalog/unlock/{id}")
    Call<String> getPlan(@Path("id") int id);

    @Headers("Accept: application/json")
    @POST("/api/v1/ecatalog/examajaxsearch")
    Call<String> SearchAction(@Body RequestBody body);
}
