/*
 * Turns String-typed Retrofit parameters into their wire values. A parameter marked Enc is SM4-ECB
 * encrypted with the current access secret, one marked Session is replaced by the stored login
 * token's serial, and any other passes through. The nested factory supplies a converter only for
 * String parameters, and each converter reads its annotations once, when it is built.
 */
package gov.valbenix.iam.tacsdk.rpc.transport;

import gov.valbenix.iam.tacsdk.rpc.transport.sec.SM4Utils;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 数据加密
 */
public class ACLConverter implements Converter<String, String> {
	
	private boolean enc;
	
	private boolean session;
	
	public ACLConverter(Type type, Annotation[] annotations, Retrofit retrofit){
		for (Annotation annotation : annotations) {
			if( annotation.annotationType() == Enc.class) {
				enc = true;
			}else if( annotation.annotationType() == Session.class) {
				session = true;
			}
		}
	}

	@Override
	public String convert(String value) throws IOException {
		// Enc is tested first. When no access is held, a parameter with both annotations falls
		// back to the session branch. With neither access nor token available, the value goes out
		// unchanged.
		if(enc && RxUtil.getAccess() != null) {
			return new SM4Utils().encryptData_ECB(value, RxUtil.getAccess().sec);
		}else if(session && SpUtil.getLoginToken() != null) {
			return SpUtil.getLoginToken().getTokenSNO();
		}
		return value;
	}

	public static class Factory extends Converter.Factory {
		
		public static Factory create() {
			return new Factory();
		}

		@Override
		public Converter<?, String> stringConverter(Type type, Annotation[] annotations,
				Retrofit retrofit) {
			if(type == String.class ) {
				return new ACLConverter(type, annotations, retrofit);
			}
			return null;
		}
	}
}
