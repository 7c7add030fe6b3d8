/*
 * Holds a fixed table that maps plain parameter and header names to the names sent on the wire,
 * and looks names up in it. The table is parsed from JSON only once, when the class loads. The
 * interceptor sends every header, query and form field name through k, so changing an entry
 * changes that name on every signed request.
 */
package gov.valbenix.iam.tacsdk.rpc.transport;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class KV {
	/**
	 * Keys are case-sensitive, so pairs such as qrid/qrId and loginNo/loginNO are separate entries
	 * with different wire names. Each key must appear only once, because Gson rejects duplicate
	 * keys when it parses into a map.
	 */
	private static final String json = "{" + 
			"\"weiXinToken\": \"ce6PaoGlsYa\"," + 
			"    \"weiXinTicket\": \"MIensMBNB7Ul\"," + 
			"    \"verifyCode\": \"sHz5Z60njG\"," + 
			"    \"validateEndTime\": \"NQQqpCwZS84eheL\"," + 
			"    \"validateBeginTime\": \"CYLbUr39eP7OZ0wDQ\"," + 
			"    \"userNo\": \"SEPyUL\"," + 
			"    \"userName\": \"UoXb194n\"," + 
			"    \"type\": \"O3Gr\"," + 
			"    \"trustAcctNo\": \"juGFGvq3Z64\"," + 
			"    \"tokenSNO\": \"VYvBW2eq\"," + 
			"    \"ticketSNO\": \"yCKtWpa6y\"," + 
			"    \"streamNumber\": \"lYWYOycoobU0\"," + 
			"    \"signOrigin\": \"VoALx6cbLZ\"," + 
			"    \"sign\": \"Xs3j\"," + 
			"    \"serviceSn\": \"tCPOb3p18\"," + 
			"    \"security\": \"O6439nQa\"," + 
			"    \"result\": \"t6Y6Tx\"," + 
			"    \"qrid\": \"idjv\"," + 
			"    \"qrId\": \"rNdL\"," + 
			"    \"pictureControlsVersion\": \"oPREXtFsr1Mhrsznxt8zE3\"," + 
			"    \"photoBase64\": \"cJqCUgjskaW\"," + 
			"    \"password\": \"At5ANi6S\"," + 
			"    \"participation\": \"Z1x5ekIabUZOm\"," + 
			"    \"option\": \"tLIENI\"," + 
			"    \"oldPassword\": \"8oHLfpT8t1p\"," + 
			"    \"name\": \"wZd1\"," + 
			"    \"mobile\": \"TJ26Hg\"," + 
			"    \"loginPwd\": \"Ff1wgasC\"," + 
			"    \"loginNo\": \"xymqijd\"," + 
			"    \"loginNO\": \"sqDYp5H\"," + 
			"    \"idNumber\": \"xmEdh19O\"," + 
			"    \"idCardControlsVersion\": \"SP6oD0SJnlUsl8wnLLIB3\"," + 
			"    \"expDate\": \"uWhDRNg\"," + 
			"    \"endTime\": \"b5jefJ4\"," + 
			"    \"effDate\": \"Q9wgjxD\"," + 
			"    \"dn\": \"Me\"," + 
			"    \"deviceNo\": \"NvispqQU\"," + 
			"    \"corpType\": \"ObcOIwTL\"," + 
			"    \"corpNo\": \"nSj5zF\"," + 
			"    \"corpName\": \"3TkH2Lrb\"," + 
			"    \"code\": \"vSgf\"," + 
			"    \"certificateSno\": \"L8qJYgvegyU8ii\"," + 
			"    \"certificateSNO\": \"MWQiRAId2TIZxw\"," + 
			"    \"certificateKey\": \"YgpSZBqIYh0VwY\"," + 
			"    \"businessType\": \"cMat1lDpJgQg\"," + 
			"    \"bind\": \"E8w5\"," + 
			"    \"aliPayToken\": \"GU7NBcKSouV\"," + 
			"    \"aliPayTicket\": \"O0dM0f2YdC3A\"," + 
			"    \"agentName\": \"IpJsh5jP3\"," + 
			"    \"agentMobile\": \"g1lacost9p4\"," + 
			"    \"agentExpDate\": \"LsJVt4yarw3K\"," + 
			"    \"agentEffDate\": \"PXX2vtXxcGIl\"," + 
			"    \"agentCertEndDate\": \"xSktauR9d3AJKW0Z\"," + 
			"    \"agentCertBeginDate\": \"gKfhJK4izUfdPEDH4c\"," + 
			"    \"agentCert\": \"nOJNPfNxZ\"," + 
			"    \"acctPwd\": \"mdH0Qal\"," + 
			"    \"acctNoKey\": \"SL6QaVnRx\"," + 
			"    \"acctNo\": \"Jbmpu3\"," + 
			"    \"accessId\": \"MLez3gET\"," + 
			"    \"dataSign\": \"jfL8MSNf\"," + 
			"    \"dataStamp\": \"FQnbbwJ1H\"," + 
			"    \"deviceCode\": \"pwhbb2xzBl\"," + 
			"    \"nonce\": \"axtGM\"" + 
			"}";
	private static final Map<String, String> KV;
	static {
		// Parsing runs in the static initializer. A malformed entry makes class initialization
		// fail, and every later use of KV then throws.
		KV = new Gson().fromJson(json, new TypeToken<Map<String, String>>(){}.getType());
	}
	
	/**
	 * Maps a plain parameter name to its wire name; unknown names pass through unchanged.
	 */
	public static String k(String key) {
		// The match is exact. For example, "nonce" returns its mapped name, while "Content-Type"
		// has no entry and comes back as it is.
		if(KV.containsKey(key)) {
			return KV.get(key);
		}
		return key;
	}
}
