/*
 * Declares the Retrofit HTTP endpoints for staff login, user info, ticket, token delay and logout,
 * each returning an RxJava Observable of a Msg wrapper. Relative paths resolve against the base
 * URL of the Retrofit instance that creates the proxy. Shared result-code and path strings sit
 * alongside as interface constants.
 */
package gov.valbenix.iam.module_govlogin.api;

import gov.valbenix.iam.tacsdk.rpc.msg.GovUser;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.transport.Enc;
import gov.valbenix.iam.tacsdk.rpc.transport.Session;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface GovService {


    /**
     * Interface fields are implicitly public static final, so these codes and paths are
     * compile-time constants other classes can read.
     */
    String RESULT_TOKEN_EXPIRED = "80011";
    String RESULT_TOKEN_INVALIDATE = "80012";
    String RESULT_TICKET_EXPIRED = "80013";
    String RESULT_REFRESH_TOKEN_FAILED = "80024";

    String API_STAFF_LOGIN = "staff/login";
    String API_GET_TICKET = "base/get_ticket";
    String API_DELAY_TOKEN = "base/delay_token";
    String API_LOGOUT = "staff/logout";

    @GET("http://203.0.113.2/fxyj-app/?uniformCode=110000990000000000&userId=demo001&userName=app%E6%B5%8B%E8%AF%95%E8%B4%A6%E5%8F%B7")
    Observable<Msg<String>> test();

    @FormUrlEncoded
    @POST(API_STAFF_LOGIN)
    Observable<Msg<LoginUser<GovUser>>> staffLogin(@Header("deviceCode") String deviceCode,
                                                   @Enc@Field("loginNo") String loginNo, @Enc@Field("loginPwd") String pwd);


    @POST("staff/get_user_info")
    @FormUrlEncoded
    Observable<Msg<GovUser>> getUserInfo(@Session@Field("tokenSNO")String tokenSNO);

    @POST(API_GET_TICKET)
    @FormUrlEncoded
    Observable<Msg<String>> getTicket(@Session @Field("tokenSNO")String tokenSNO);

    @POST(API_LOGOUT)
    @FormUrlEncoded
    Observable<Msg<Void>> logout(@Field("tokenSNO")String tokenSNO);

    @POST("staff/delay")
    @FormUrlEncoded
    Observable<Msg<String>> delayToken(@Session @Field("tokenSNO")String tokenSNO);
}
