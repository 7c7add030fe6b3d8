/*
 * Declares the Retrofit calls for the real-name check endpoints, and in Factory adapts their
 * wrapped replies into Msg values. Each endpoint posts form-encoded fields and emits a SecMsg
 * whose result carries a code, a message and data. Factory's methods copy the code and message,
 * then move either the real level or the random data into Msg. The DN check takes a stream number,
 * which getRandomData returns. Factory fills the idcard controls version with its own constant for
 * both of those calls.
 */
package gov.valbenix.iam.tacsdk.api.realname;

import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.Realname;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {

    /**
     * Sends both control versions; the reply data holds a stream number and random data.
     */
    @FormUrlEncoded
    @POST("rest/2.0/natural/getStreamNum")
    Observable<SecMsg<RandomData>> getRandomData(@Field("idcard_controls_version") String idcard_controls_version,@Field("picture_controls_version") String picture_controls_version);

    /**
     * Basic check by name, certificate number and validity dates; the reply data holds a real
     * level.
     */
    @FormUrlEncoded
    @POST("rest/2.0/natural/simplePattern")
    Observable<SecMsg<RealResult>> realname(@Field("user_name") String user_name,
                                            @Field("cert_no") String cert_no,
                                            @Field("eff_date") String eff_date,
                                            @Field("exp_date") String exp_date);


    /**
     * Same as the basic check, but it also posts a picture and its control version.
     */
    @FormUrlEncoded
    @POST("rest/2.0/natural/simplePatternWithPicture")
    Observable<SecMsg<RealResult>> realname(@Field("user_name") String user_name,
                                            @Field("cert_no") String cert_no,
                                            @Field("eff_date") String eff_date,
                                            @Field("exp_date") String exp_date,
                                            @Field("picture") String picture,
                                            @Field("picture_controls_version") String picture_controls_version);

    /**
     * Java picks among the realname overloads by argument count: 4, 6 or 9 Strings. This one adds
     * dn, the idcard control version and the stream number.
     */
    @FormUrlEncoded
    @POST("rest/2.0/natural/simplePatternWithDN")
    Observable<SecMsg<RealResult>> realname(
            @Field("user_name") String user_name,
            @Field("cert_no") String cert_no,
            @Field("eff_date") String eff_date,
            @Field("exp_date") String exp_date,
            @Field("picture") String picture,
            @Field("picture_controls_version") String picture_controls_version,
            @Field("dn") String dn,
            @Field("idcard_controls_version") String idcard_controls_version,
            @Field("stream_num") String stream_num

    );


    /**
     * Wraps one Api instance. Build the Api with create(Retrofit), then wrap it with create(Api)
     * or the constructor.
     */
    class Factory {

        /**
         * Factory sends this as idcard_controls_version in getRandomData and in the DN realname,
         * so callers cannot choose that value.
         */
        private static final String ICV = "4050";
        private Api api;

        public Factory(Api api) {
            this.api = api;
        }

        public static Api create(Retrofit retrofit) {
            return retrofit.create(Api.class);
        }

        public static Factory create(Api api) {
            return new Factory(api);
        }

        //简单认证
        public Observable<Msg<String>> realname(String user_name, String cert_no, String eff_date, String exp_date) {
            // Copies the code and msg from result. If the result has no RealResult, data stays
            // unset and the caller gets a Msg with null data. If getResult() returns null, apply
            // throws, and RxJava passes that to the subscriber as onError.
            return api.realname(user_name, cert_no,eff_date,exp_date).map(
                    new Function<SecMsg<RealResult>, Msg<String>>() {
                        @Override
                        public Msg<String> apply(SecMsg<RealResult> secMsg) {
                            Msg<String> msg = new Msg<>();
                            msg.setCode(secMsg.getResult().getCode());
                            msg.setMsg(secMsg.getResult().getMsg());
                            RealResult realResult = secMsg.getResult().getData();
                            if(realResult!=null) {
                                msg.setData(realResult.getRealLevel());
                            }
                            return msg;
                        }
                    }
            );
        }

        //人像认证
        public Observable<Msg<String>> realname(String user_name, String cert_no, String eff_date, String exp_date,String picture,String picture_controls_version) {
            // Maps the reply the same way as the basic check; only the request differs, adding the
            // picture and its control version.
            return api.realname(user_name, cert_no,eff_date,exp_date,picture,picture_controls_version).map(
                    new Function<SecMsg<RealResult>, Msg<String>>() {
                        @Override
                        public Msg<String> apply(SecMsg<RealResult> secMsg) {
                            Msg<String> msg = new Msg<>();
                            msg.setCode(secMsg.getResult().getCode());
                            msg.setMsg(secMsg.getResult().getMsg());
                            RealResult realResult = secMsg.getResult().getData();
                            if(realResult!=null) {
                                msg.setData(realResult.getRealLevel());
                            }
                            return msg;
                        }
                    }
            );
        }

        public Observable<Msg<Realname>> getRandomData(String picture_controls_version) {
            // Only the picture version comes from the caller; ICV fills the idcard version. Both
            // RandomData fields are copied into a new Realname that becomes the Msg data; with no
            // data, the Msg carries just the code and message.
            return api.getRandomData(ICV, picture_controls_version).map(
                    new Function<SecMsg<RandomData>, Msg<Realname>>() {
                        @Override
                        public Msg<Realname> apply(SecMsg<RandomData> secMsg) {
                            Msg<Realname> msg = new Msg<>();
                            msg.setCode(secMsg.getResult().getCode());
                            msg.setMsg(secMsg.getResult().getMsg());
                            RandomData result = secMsg.getResult().getData();
                            if (result != null) {
                                Realname realname = new Realname();
                                realname.setRandomData(result.getRandomData());
                                realname.setStreamNumber(result.getStreamNumber());
                                msg.setData(realname);
                            }
                            return msg;
                        }
                    }
            );
        }

        public Observable<Msg<String>> realname(String user_name, String cert_no, String eff_date, String exp_date, String picture, String picture_controls_version
                , String dn, String streamNum) {
            // ICV goes in the slot between dn and streamNum. Every parameter is a String, so a
            // swapped argument here would still compile but post the wrong field.
            return api.realname(user_name, cert_no, eff_date, exp_date, picture, picture_controls_version, dn, ICV, streamNum).map(
                    new Function<SecMsg<RealResult>, Msg<String>>() {
                        @Override
                        public Msg<String> apply(SecMsg<RealResult> secMsg) {
                            Msg<String> msg = new Msg<>();
                            msg.setCode(secMsg.getResult().getCode());
                            msg.setMsg(secMsg.getResult().getMsg());
                            RealResult realResult = secMsg.getResult().getData();
                            if(realResult!=null) {
                                msg.setData(realResult.getRealLevel());
                            }
                            return msg;
                        }
                    }
            );
        }
    }
}
