/*
 * Rewrites and signs each outgoing request aimed at the Retrofit base host once access credentials
 * exist. Header, query and form field names are mapped through KV. A timestamp, a random nonce and
 * the access id are added as headers. The signature covers those three values plus the rewritten
 * query and form fields, is keyed by the access key, and goes in one more header. Requests to
 * other hosts, or sent before access is set, pass through untouched.
 */
package gov.valbenix.iam.tacsdk.rpc.transport;

import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.rpc.transport.sec.Access;
import gov.valbenix.iam.tacsdk.rpc.transport.sec.SignUtil;
import gov.valbenix.iam.tacsdk.utils.RxUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SecOkHttpInterceptor implements Interceptor{
	
	private static final String TAG = SecOkHttpInterceptor.class.getSimpleName();
	
	private static final String TIME = "dataStamp";
	private static final String NONCE = "nonce";
	private static final String ACCESSID = "accessId";
	private static final String SIGN = "dataSign";

	public static SecOkHttpInterceptor create(){
		return new SecOkHttpInterceptor();
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		// Only the host is compared; scheme and port play no part in the decision.
		if(!chain.request().url().host()
				.equals(RxUtil.getRetrofit().baseUrl().host())){
			return chain.proceed(chain.request());
		}
		Access access = RxUtil.getAccess();
		if(access == null) {
			return chain.proceed(chain.request());
		}
		
		RequestBody reqbody = chain.request().body();
		Request.Builder reqbuild = chain.request().newBuilder();

		String time = String.valueOf(System.currentTimeMillis());
		String nonce = UUID.randomUUID().toString();
		Headers headers = chain.request().headers();
		Headers.Builder headerbuild = new Headers.Builder();
		// Existing headers are renamed here but never enter the signature.
		for (int i = 0; i < headers.size(); i++) {
			String key = headers.name(i);
			String value = headers.value(i);
			headerbuild.add(KV.k(key), value);
		}
		headerbuild.add(KV.k(TIME), time);
		headerbuild.add(KV.k(NONCE), nonce);
		headerbuild.add(KV.k(ACCESSID), access.id);

		Map<String, String> signMap = new HashMap<>();

		signMap.put(KV.k(TIME), time);
		signMap.put(KV.k(NONCE), nonce);
		signMap.put(KV.k(ACCESSID), access.id);

		HttpUrl oldUrl = chain.request().url();
		HttpUrl.Builder urlBuild = new HttpUrl.Builder();
		// Only host, port, scheme, fragment and path are copied, so any user info in the old URL
		// is not carried over.
		urlBuild.host(oldUrl.host())
				.port(oldUrl.port())
				.scheme(oldUrl.scheme())
				.fragment(oldUrl.fragment());
		urlBuild.addEncodedPathSegments(oldUrl.encodedPath());
		// The first segment of the rebuilt path is removed before the query is added.
		urlBuild.removePathSegment(0);

		int size = oldUrl.querySize();
		for (int i = 0; i < size; i++) {
			urlBuild.addQueryParameter(KV.k(oldUrl.queryParameterName(i)),
					oldUrl.queryParameterValue(i));
		}
		HttpUrl urlNew = urlBuild.build();
		// The query is read back from the rebuilt URL so the signed names are the mapped ones. In
		// the HashMap a repeated name keeps only its last value, and a query name equal to a stamp
		// key overwrites it.
		for (int i = 0; i < size; i++) {
			signMap.put(
					urlNew.queryParameterName(i),
					urlNew.queryParameterValue(i));
		}

		// Only FormBody bodies are renamed and signed; any other body is sent as is and left out
		// of the signature.
		if (reqbody instanceof FormBody) {
			FormBody oldBody = (FormBody) reqbody;
			FormBody.Builder build = new FormBody.Builder();
			int bodySize = oldBody.size();
			for (int i = 0; i < bodySize; i++) {
				build.add(KV.k(oldBody.name(i)),
						oldBody.value(i));
			}
			FormBody newBody = build.build();
			
			
			// For a method other than POST, DELETE or PUT, the builder keeps the original body,
			// but the renamed fields below are still signed.
			switch (chain.request().method()) {
			case "POST":
				reqbuild.post(newBody);
				break;
			case "DELETE":
				reqbuild.delete(newBody);
				break;
			case "PUT":
				reqbuild.put(newBody);
				break;
			}
			for (int i = 0; i < bodySize; i++) {
				signMap.put(newBody.name(i),newBody.value(i));
			}

			TacSdk.isDebug();
		}
		// The signature is computed after every entry is in signMap. The rebuilt header set then
		// replaces the request's headers wholesale.
		headerbuild.add(KV.k(SIGN), SignUtil.signMap(signMap, access.key));
		reqbuild.headers(headerbuild.build());
		reqbuild.url(urlNew);
		
		Request request = reqbuild.build();
		return chain.proceed(request);
	}
	
}
