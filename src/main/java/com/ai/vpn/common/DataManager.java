/*
 * Builds the binary request packets a VPN client sends and parses the replies it receives, plus
 * the JSON bodies used to look up server addresses. Each packet built here starts with a 4-byte
 * header: a version byte of 0, a packet type byte, and the total packet length as a big-endian
 * 16-bit value. Control requests use type 1 and then an attribute header whose 16-bit length
 * counts its own 4 bytes plus the payload; tunnelled data uses type 2 and socket data type 3. Each
 * builder fills a scratch ByteBuffer and returns a copy cut to the header length. Parsers read a
 * result code at offset 4, an optional reason at offset 5, and then text or IPv4 addresses. The
 * only shared state is the singleton, so the methods can be called in any order.
 */
package com.ai.vpn.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ai.vpn.bean.CommonBean.AttrHeader;
import com.ai.vpn.bean.CommonBean.Auth;
import com.ai.vpn.bean.CommonBean.AuthServer;
import com.ai.vpn.bean.CommonBean.DnsS;
import com.ai.vpn.bean.CommonBean.PacketHeader;
import com.ai.vpn.bean.CommonBean.Parameter;
import com.ai.vpn.bean.CommonBean.PublicParam;
import com.ai.vpn.bean.CommonBean.ReqServer;
import com.ai.vpn.bean.CommonBean.ResServer;
import com.ai.vpn.bean.CommonBean.Response;
import com.ai.vpn.bean.CommonBean.ResponseAuth;
import com.ai.vpn.bean.CommonBean.Routes;
import com.ai.vpn.bean.CommonBean.SocketReq;
import com.ai.vpn.bean.CommonBean.VAddRes;
import com.ai.vpn.bean.CommonBean.WhiteApp;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * VPN 消息管理类
 */
public class DataManager {

    private static final String TAG = "DataManager";
    /**
     * Created on the first getInstance call and reused after that; the class holds no other
     * mutable state.
     */
    private static DataManager instance = null;
    private DataManager() {
    }

    /**
     * Lazily creates the single instance with a plain null check and no locking, then returns the
     * same object on every later call.
     */
    public static DataManager getInstance() {
        if(instance == null) instance = new DataManager();
        return instance;
    }


    /**
     * Decodes the 16-bit length field at offsets 2 and 3 of a packet header, the place where every
     * builder here writes phdr.len with putShort. It works through binary strings, but the result
     * equals high * 256 + low with both bytes read as unsigned. For example, bytes {0, 1, 0x01,
     * 0x2C} give high 1 and low 44, which build "1" + "00101100" and parse to 300. Arrays shorter
     * than 4 bytes give 0.
     */
    public static int hBytesToInt(byte[] bArr) {
        int[] lens = new int[bArr.length];
        for(int i = 0; i < bArr.length; i++){
            // Masking with 0xff turns a signed byte such as -1 into 255. The hex round trip then
            // gives back that same unsigned value.
            int nn = bArr[i] & 0xff;
            String hex1 = Integer.toHexString(nn);
            lens[i] = Integer.parseInt(hex1, 16);
        }
        if(lens.length < 4) return 0;
        int high = lens[2];
        int low = lens[3];
        int res = 0;
        // A zero high byte means the value fits in the low byte, so it is returned directly, e.g.
        // {x, x, 0, 8} returns 8.
        if(high <= 0) return low;
        StringBuffer sb = new StringBuffer();
        String binaryString1 = Integer.toBinaryString(high);
        String binaryString2 = Integer.toBinaryString(low);
        if(TextUtils.isEmpty(binaryString1) || TextUtils.isEmpty(binaryString2)){
            return 0;
        }
        if(binaryString2.length() > 8){
            return 0;
        }
        sb.append(binaryString1);
        // The low byte has to fill exactly 8 binary digits. Without the zero padding, high 1 and
        // low 1 would give "11" = 3 instead of "100000001" = 257.
        int temp = 8-binaryString2.length();
        for(int j = 0; j < temp; j++){
            sb.append("0");
        }
        sb.append(binaryString2);
        res = Integer.valueOf(sb.toString(), 2);
        return res;
    }


    /**
     * 获取服务器地址信息
     * @param orgname
     * @return
     */
    public String getServerAddr(String orgname){
        // Serialises a server-address request with version "1.0", method 4001 and the organisation
        // name nested under parameter.
        ReqServer serverAddr = new ReqServer();
        serverAddr.version = "1.0";
        serverAddr.method = 4001;
        Parameter para = new Parameter();
        para.orgname = orgname;
        serverAddr.parameter = para;

        GsonBuilder gsonBuilder = new GsonBuilder();
        // With this setting Gson writes only fields annotated with @Expose. A field added to
        // ReqServer or Parameter will not appear in the JSON unless it carries that annotation.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        return gson.toJson(serverAddr);
    }

    /**
     * 解析服务器地址响应信息
     * @param str
     * @return 服务器地址对象
     */
    public ResServer parseServerAddr(String str){
        // Uses the same Gson setup as the request side, so only @Expose fields of ResServer are
        // filled and the rest keep their defaults. Malformed JSON makes Gson throw
        // JsonSyntaxException.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        return gson.fromJson(str,ResServer.class);
    }

    /**
     * Builds the fixed-layout authentication packet. After the 4-byte packet header and the 4-byte
     * attribute header (type 3) come four 64-byte slots in this order: organization, username,
     * password, device id.
     */
    public byte[] getAuthReq(String username, String password, String organization, String deviceid) {
        Auth auth = new Auth();
        // copyOfRange with end index 64 pads shorter input with zero bytes and cuts longer input
        // at 64 bytes. Each slot therefore keeps its fixed offset whatever the string length.
        // getBytes uses the platform default charset.
        auth.organization = Arrays.copyOfRange(organization.getBytes(),0,64);
        auth.username = Arrays.copyOfRange(username.getBytes(),0,64);
        auth.password = Arrays.copyOfRange(password.getBytes(),0,64);
        auth.devId = Arrays.copyOfRange(deviceid.getBytes(),0,64);

        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 3;
        // The attribute length is its own 4-byte header plus the four 64-byte slots: 4 + 256 =
        // 260.
        atrhdr.len = 4 + 64*4;

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        // The packet length adds the 4-byte packet header: 4 + 260 = 264. The final copy trims the
        // 1024-byte buffer to exactly these 264 bytes.
        phdr.len = (short)(4+atrhdr.len);

        ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        sendBuffer.put(auth.organization);
        sendBuffer.put(auth.username);
        sendBuffer.put(auth.password);
        sendBuffer.put(auth.devId);

        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    /**
     * Builds a JSON authentication request against the radius authsite. The JSON text is the whole
     * attribute payload, with no fixed-width fields.
     */
    public byte[] getAuthReqNew(String username, String password, String organization, String state, String deviceid) {

        Map<String,String> map=new HashMap<String, String>();
        map.put("authsite","radius");
        // An empty or null state selects the first "prepare" step. A non-empty state selects
        // "confirm" and also sends the state. The attribute type below follows the same choice, 13
        // for prepare and 12 for confirm.
        if(TextUtils.isEmpty(state)){
            map.put("function","prepare");
        }else{
            map.put("function","confirm");
            map.put("state",state);
        }
        map.put("organization",organization);
        map.put("username",username);
        map.put("password",password);
        map.put("deviceid",deviceid);

        final String reqStr = JSONObject.toJSONString(map);

        AttrHeader atrhdr = new AttrHeader();
        if(TextUtils.isEmpty(state)){
            atrhdr.type = 13;
        }else{
            atrhdr.type = 12;
        }
        // Lengths are counted in encoded bytes, not chars, so multi-byte characters are counted
        // correctly. For example, a 100-byte JSON gives attribute length 104 and packet length
        // 108.
        atrhdr.len = (short)(reqStr.getBytes().length + 4);

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4+atrhdr.len);

        // The scratch buffer holds 1024 bytes, so at most 1016 bytes of JSON fit after the two
        // headers. A longer body makes put throw BufferOverflowException.
        ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        sendBuffer.put(reqStr.getBytes());

        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    /**
     * Parses a short status reply. Returns null for a null array, a declared length under 5, or an
     * array longer than the declared length. The length check guarantees the copy into a buffer of
     * myPacketLen bytes fits.
     */
    public Response parseAuth(byte[] responseBuffer, int myPacketLen) {
        if(responseBuffer == null) return null;
        if(myPacketLen < 5 || responseBuffer.length > myPacketLen) return null;

        Response response = new Response();
        ByteBuffer ipSealResponseBuffer = ByteBuffer.allocate(myPacketLen);
        ipSealResponseBuffer.put(responseBuffer);
        // Offset 4 is the first byte after the packet header. The signed byte widens to short, so
        // 0xFF reads as -1.
        short result = ipSealResponseBuffer.get(4);
        response.result = result;
        // The reason byte is read only for a non-success result and only when the packet goes past
        // offset 4. If the array is shorter than myPacketLen, the unfilled tail of the buffer
        // reads as zero.
        if (result != Response.SUCCESS_CODE && myPacketLen > 5) {
            response.reason = ipSealResponseBuffer.get(5);
        }
        Log.i(TAG," parseAuth code --> " + result);
        return response;
    }
    /**
     * Parses a reply whose trailing bytes are UTF-8 text, stored in response.comment. Unlike
     * parseAuth, it needs the array length to equal myPacketLen exactly, so the arraycopy ranges
     * below stay inside the array.
     */
    public Response parseOaAuth(byte[] responseBuffer, int myPacketLen) {
        if(responseBuffer == null) return null;
        if(myPacketLen < 5 || responseBuffer.length != myPacketLen) return null;
        Response response = new Response();
        ByteBuffer ipSealResponseBuffer = ByteBuffer.allocate(myPacketLen);
        ipSealResponseBuffer.put(responseBuffer);
        // The get calls use absolute indexes, so the position and limit set by flip do not affect
        // reading offsets 4 and 5.
        ipSealResponseBuffer.flip();
        short result = ipSealResponseBuffer.get(4);
        response.result = result;
        if (result != Response.SUCCESS_CODE) {
            // A failure reply needs the reason byte at offset 5 and returns null without it. The
            // text then starts at offset 6; for example, a 10-byte failure packet yields 4 bytes
            // of text.
            if (myPacketLen < 6) return null;
            response.reason = ipSealResponseBuffer.get(5);
            int len = myPacketLen-6;
            byte[] data = new byte[len];
            System.arraycopy(responseBuffer,6,data,0,len);

            Charset charset = Charset.forName("UTF-8");
            ByteBuffer buff = ByteBuffer.allocate(myPacketLen);
            buff.put(data);
            // The decode buffer is myPacketLen long but holds only len data bytes. flip sets the
            // limit to len, so decode stops at the data instead of also decoding the trailing zero
            // bytes.
            buff.flip();
            response.comment = charset.decode(buff).toString();
        }else{
            // On success there is no reason byte, so the text starts right after the result at
            // offset 5.
            int len = myPacketLen-5;
            byte[] data = new byte[len];
            System.arraycopy(responseBuffer,5,data,0,len);
            Charset charset = Charset.forName("UTF-8");
            ByteBuffer buff = ByteBuffer.allocate(myPacketLen);
            buff.put(data);
            buff.flip();
            response.comment = charset.decode(buff).toString();
        }
        System.out.println("----"+response.comment);
        Log.i(TAG," parseAuth code --> " + result);
        return response;
    }

    /**
     * Requests the virtual interface address with a bare attribute of type 4 and no payload, 8
     * bytes in all. The reply is read by parseTunif.
     */
    public byte[] getTunif() {
        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 4;
        atrhdr.len = 4;
        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4 + atrhdr.len);
        ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);
        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);
        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }
    /**
     * Requests DNS servers with a bare attribute of type 10, 8 bytes in all. The reply is read by
     * parseDnsS.
     */
    public byte[] getDNS(){
        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 10;
        atrhdr.len = 4;
        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4 + atrhdr.len);
        ByteBuffer dnsBuffer = ByteBuffer.allocate(1024);
        dnsBuffer.put(phdr.version);
        dnsBuffer.put(phdr.type);
        dnsBuffer.putShort(phdr.len);
        dnsBuffer.putShort(atrhdr.type);
        dnsBuffer.putShort(atrhdr.len);
        return Arrays.copyOfRange(dnsBuffer.array(),0,phdr.len);
    }
    /**
     * Keep-alive packet: a bare attribute of type 6, 8 bytes in all, rebuilt on each call.
     */
    public byte[] keepalive() {

        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 6;
        atrhdr.len = 4;
        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4 + atrhdr.len);

        ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);
        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    /**
     * Writes a data packet (type 2) into the caller's buffer at its current position. The length
     * field is 4 + myPacketLen, and only the first myPacketLen bytes of data are copied. The
     * caller owns the buffer and must leave room for 4 + myPacketLen bytes. The position moves
     * past what was written, so the caller flips it before reading it back out.
     */
    public void packetData(ByteBuffer _buf, byte[] data, int myPacketLen) {
        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 2;
        phdr.len =(short) (4 + myPacketLen);
        _buf.put(phdr.version);
        _buf.put(phdr.type);
        _buf.putShort(phdr.len);
        _buf.put(data, 0, myPacketLen);
    }
    /**
     * Reads the virtual IPv4 address from offsets 5–8 and the netmask from offsets 9–12. A field
     * missing because the reply is short keeps its default in VAddRes. The array must not be null,
     * since its length is read first.
     */
    public VAddRes parseTunif(byte[] recvBuffer) {
        VAddRes vAddr = new VAddRes();
        ByteBuffer tmpbuf = ByteBuffer.allocate(recvBuffer.length);
        tmpbuf.put(recvBuffer);
        // The code byte at offset 4 is only logged here. A reply of 4 bytes or fewer logs 0.
        short code = recvBuffer.length > 4 ? tmpbuf.get(4) : 0;
        Log.i(TAG," parseTunif code --> " + code);
        InetAddress tmpIp = null;
        try {
            if(recvBuffer.length >= 5 + 4) {
                byte[] dstip_buffer = new byte[]{tmpbuf.get(5), tmpbuf.get(6), tmpbuf.get(7), tmpbuf.get(8)};
                tmpIp = InetAddress.getByAddress(dstip_buffer);
                vAddr.vip = tmpIp.getHostAddress();
            }
            if(recvBuffer.length >= 9 + 4){
                byte[] dstmask_buffer = new byte[]{tmpbuf.get(9), tmpbuf.get(10), tmpbuf.get(11), tmpbuf.get(12)};
                tmpIp = InetAddress.getByAddress(dstmask_buffer);
                vAddr.mask = tmpIp.getHostAddress();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        return vAddr;
    }
    /**
     * Same layout as parseTunif: the primary DNS server at offsets 5–8 and the secondary at 9–12,
     * each filled only when the reply is long enough.
     */
    public DnsS parseDnsS(byte[] recvBuffer){
        DnsS dnsServers = new DnsS();
        ByteBuffer tmpbuf = ByteBuffer.allocate(recvBuffer.length);
        tmpbuf.put(recvBuffer);
        short code = recvBuffer.length > 4 ? tmpbuf.get(4) : 0;
        Log.i(TAG," parseDnsS code --> " + code);
        InetAddress tmpIp = null;
        try {
            if(recvBuffer.length >= 5 + 4) {
                byte[] dns_buffer_1 = new byte[]{tmpbuf.get(5), tmpbuf.get(6), tmpbuf.get(7), tmpbuf.get(8)};
                tmpIp = InetAddress.getByAddress(dns_buffer_1);
                dnsServers.dns1 = tmpIp.getHostAddress();
            }
            if(recvBuffer.length >= 9 + 4){
                byte[] dns_buffer_2 = new byte[]{tmpbuf.get(9), tmpbuf.get(10), tmpbuf.get(11), tmpbuf.get(12)};
                tmpIp = InetAddress.getByAddress(dns_buffer_2);
                dnsServers.dns2 = tmpIp.getHostAddress();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        return dnsServers;
    }
    /**
     * Turns the whole received array, from offset 0, into a string one byte per char. Any header
     * bytes left in the array by the caller end up in the route string.
     */
    public Routes parseRoutes(byte[] recvBuffer){
        Routes routes = new Routes();
        ByteBuffer tmpbuf = ByteBuffer.allocate(recvBuffer.length);
        tmpbuf.put(recvBuffer);
        try {
            StringBuffer str = new StringBuffer();
            for(int i = 0; i < recvBuffer.length; i++){
                // A byte widens to int with its sign, so only bytes 0x00–0x7F map to the same
                // char. For example, 0xC3 becomes -61 and then char U+FFC3, so multi-byte UTF-8 is
                // not decoded here.
                str.append(backchar(tmpbuf.get(i)));
            }
            routes.routes = str.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return routes;
    }

    /**
     * 得到地址池最大可用地址数
     * @param netMask 掩码
     * @return  地址数
     */
    public static int getPoolMax (int netMask){
        // Returns the number of host addresses for a prefix length, leaving out the network and
        // broadcast addresses. For example, /24 gives 2^8 - 2 = 254 and /30 gives 2. Prefix
        // lengths of 0 or less, or 32 or more, give 0.
        int max = 0;
        if(netMask <= 0 ||netMask >= 32) return max;
        int temp = 32 - netMask;
        max = (int)Math.pow(2.0,temp) - 2;  // 掩码的隐含意义
        return max;
    }

    /**
     * 根据子网掩码的十进制，得到在二进制表示中所有为1的个数，即网络号长度
     * @param strIp 默认以 x.x.x.x 的格式传入
     * @return 网络号长度
     */
    public static int getNetMask (String strIp){
        int netMask = 0;
        String[] ips = strIp.split("\\.");
        for (int i = 0; i < ips.length; i++ ){
            int ip = Integer.parseInt(ips[i]);
            // toBin produces the digits least significant first, so reversing them gives normal
            // binary. The 1-bit count would be the same either way.
            String bit = toBin(ip).reverse().toString();
            for (int j = 0; j < bit.length(); j++ ){
                // Setting j to the found index lets the loop's j++ continue just after that 1.
                // Each 1 is counted once, and the loop ends when no 1 remains.
                int idx = bit.indexOf('1', j);
                if(idx != -1){
                    j = idx; //跳到找到的1的位置，下次从其后继续查找
                    netMask++;
                }
                else break;
            }

        }
        return netMask;
    }

    /**
     * Builds the binary digits of a non-negative number, least significant first. For example, 6
     * gives "011" and 0 gives "0". Callers reverse the result to read it normally.
     */
    private static StringBuffer toBin (int num){
        StringBuffer sb = new StringBuffer();
        sb.append(num % 2);
        num = num / 2;
        while(num > 0){
            sb.append(num % 2);
            num = num / 2;
        }
        return sb;
    }


    /**
     * 错误码
     * @param code 错误码
     * @param context Context
     * @return
     */
    public String getfailReason(int code, Context context) {
        // Maps a connection failure code to a fixed Chinese message. The Utils cases must be
        // compile-time constants different from -1 and 99 for the switch to compile.
        String reason = "";
        switch (code){
            case -1:
                // The format string has no placeholder, so the extra empty argument is ignored and
                // the plain failure text is returned.
                reason = String.format("VPN连接失败！", "");
                break;

            case 99:
                reason = String.format("VPN连接失败！%s", "获取服务器地址失败！");
                break;

            case Utils.SSLSOCKET_FAIL:
                reason = String.format("VPN连接失败！%s", "连接服务器失败！");
                break;

            case Utils.INSTREAM_FAIL:
                reason = String.format("VPN连接失败！%s", "输入、输出数据流获取失败！");
                break;
            case Utils.AUTH_FAIL:
                reason = String.format("VPN连接失败！%s %s", "用户认证失败！", "code = 103");
                break;
            case Utils.VADD_FAIL:
                reason = String.format("VPN连接失败！%s", "获取虚拟路由失败！");
                break;
            case Utils.CONFIG_FAIL:
                reason = String.format("VPN连接失败！%s", "配置参数失败！");
                break;
            case Utils.SEND_PACKET_FAIL:
                reason = "数据包发送失败！";
                break;

            default:
                // Any unlisted code is reported as an authentication failure with the numeric code
                // added, e.g. "code = 7".
                reason = String.format("VPN连接失败！%s %s", "用户认证失败！", "code = " + code);
                break;
        }
        return reason;
    }


    /**
     * Requests the route list with a bare attribute of type 5, 8 bytes in all. The reply is read
     * by parseRoutes.
     */
    public byte[] getRouteAddress() {
        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 5;
        atrhdr.len = 4;
        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4 + atrhdr.len);
        ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);
        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);
        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }
    /**
     * The cast keeps the low 16 bits of the int. A negative byte passed here becomes a char in
     * U+FF80–U+FFFF.
     */
    public static char backchar(int unicode) {
        return (char) unicode;
    }

    /**
     * Produces JSON identical to getServerAddr, with method 4001 and the organisation name. Only
     * the type used to parse the response differs.
     */
    public String getAuthAddr(String orgname){
        ReqServer serverAddr = new ReqServer();
        serverAddr.version = "1.0";
        serverAddr.method = 4001;
        Parameter para = new Parameter();
        para.orgname = orgname;
        serverAddr.parameter = para;

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        return gson.toJson(serverAddr);
    }
    public AuthServer parseAuthAddr(String str){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        return gson.fromJson(str,AuthServer.class);
    }

    /**
     * Builds a proxied request with attribute type 0x0b. The payload is a 1-byte selector (1
     * here), a 64-byte organization slot, a 64-byte session slot and the JSON text with no
     * padding. The sibling builders below differ only in the selector and session contents.
     */
    public byte[] loginAuthReq(String organization, String jsonString) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        PublicParam req = new PublicParam();
        req.jsonStr = Arrays.copyOfRange(jsonString.getBytes(),0,jsonString.getBytes().length);
        // Zero-padded or cut to 64 bytes, like the fixed slots in getAuthReq.
        req.organization = Arrays.copyOfRange(organization.getBytes(),0,64);
        req.csvpnattrproxy = 1;
        // No session id is sent at this step; copyOfRange fills the 64-byte slot with zero bytes.
        req.sessionid = Arrays.copyOfRange("".getBytes(),0,64);

        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 0x0b;
        // 4 for the attribute header, the JSON bytes, 64 + 64 for the two slots and 1 for the
        // selector. For example, a 100-byte JSON gives attribute length 233 and packet length 237.
        atrhdr.len = (short)(4 + jsonString.getBytes().length + 64+64+1);

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4+atrhdr.len);

        // A 2048-byte buffer leaves room for up to 2048 - 8 - 129 = 1911 bytes of JSON. A longer
        // body overflows the buffer.
        ByteBuffer sendBuffer = ByteBuffer.allocate(2048);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        // The write order here defines the wire layout and must match the length sum above:
        // selector, organization, session, JSON.
        sendBuffer.put(req.csvpnattrproxy);
        sendBuffer.put(req.organization);
        sendBuffer.put(req.sessionid);
        sendBuffer.put(req.jsonStr);
        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    /**
     * 令牌认证请求
     * @param organization
     * @param jsonString
     * @param sessionid
     * @return
     */
    public byte[] tokenAuthReq(String organization, String jsonString,String sessionid){

        // Same layout as loginAuthReq but with selector 2. It also carries the caller's session
        // id, so the server can link this step to an earlier login.
        PublicParam req = new PublicParam();
        req.jsonStr = Arrays.copyOfRange(jsonString.getBytes(),0,jsonString.getBytes().length);
        req.organization = Arrays.copyOfRange(organization.getBytes(),0,64);
        req.csvpnattrproxy = 2;
        // A session id longer than 64 bytes is cut, and a shorter one is zero-padded.
        req.sessionid = Arrays.copyOfRange(sessionid.getBytes(),0,64);

        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 0x0b;
        atrhdr.len = (short)(4 + jsonString.getBytes().length + 64+64+1);

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4+atrhdr.len);

        ByteBuffer sendBuffer = ByteBuffer.allocate(2048);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        sendBuffer.put(req.csvpnattrproxy);
        sendBuffer.put(req.organization);
        sendBuffer.put(req.sessionid);
        sendBuffer.put(req.jsonStr);
        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    /**
     * 得到验证码请求
     * @param organization
     * @param jsonString
     * @return
     */
    public byte[] getVerifyCodeReq(String organization, String jsonString){
        // Same layout as loginAuthReq with selector 3 and an empty, zero-filled session slot.
        PublicParam req = new PublicParam();
        req.jsonStr = Arrays.copyOfRange(jsonString.getBytes(),0,jsonString.getBytes().length);
        req.organization = Arrays.copyOfRange(organization.getBytes(),0,64);
        req.csvpnattrproxy = 3;
        req.sessionid = Arrays.copyOfRange("".getBytes(),0,64);

        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 0x0b;
        atrhdr.len = (short)(4 + jsonString.getBytes().length + 64+64+1);

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4+atrhdr.len);

        ByteBuffer sendBuffer = ByteBuffer.allocate(2048);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        sendBuffer.put(req.csvpnattrproxy);
        sendBuffer.put(req.organization);
        sendBuffer.put(req.sessionid);
        sendBuffer.put(req.jsonStr);
        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    /**
     * 修改密码请求
     * @param organization
     * @param jsonString
     * @return
     */
    public byte[] insertPwdReq(String organization, String jsonString){

        // Same layout as loginAuthReq with selector 4 and an empty, zero-filled session slot.
        PublicParam req = new PublicParam();
        req.jsonStr = Arrays.copyOfRange(jsonString.getBytes(),0,jsonString.getBytes().length);
        req.organization = Arrays.copyOfRange(organization.getBytes(),0,64);
        req.csvpnattrproxy = 4;
        req.sessionid = Arrays.copyOfRange("".getBytes(),0,64);

        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 0x0b;
        atrhdr.len = (short)(4 + jsonString.getBytes().length + 64+64+1);

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4+atrhdr.len);

        ByteBuffer sendBuffer = ByteBuffer.allocate(2048);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        sendBuffer.put(req.csvpnattrproxy);
        sendBuffer.put(req.organization);
        sendBuffer.put(req.sessionid);
        sendBuffer.put(req.jsonStr);
        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    /**
     * 重置密码请求
     * @param organization
     * @param jsonString
     * @return
     */
    public byte[] resetPwdReq(String organization, String jsonString){

        // Same layout as loginAuthReq with selector 5 and an empty, zero-filled session slot.
        PublicParam req = new PublicParam();
        req.jsonStr = Arrays.copyOfRange(jsonString.getBytes(),0,jsonString.getBytes().length);
        req.organization = Arrays.copyOfRange(organization.getBytes(),0,64);
        req.csvpnattrproxy = 5;
        req.sessionid = Arrays.copyOfRange("".getBytes(),0,64);

        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 0x0b;
        atrhdr.len = (short)(4 + jsonString.getBytes().length + 64+64+1);

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4+atrhdr.len);

        ByteBuffer sendBuffer = ByteBuffer.allocate(2048);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        sendBuffer.put(req.csvpnattrproxy);
        sendBuffer.put(req.organization);
        sendBuffer.put(req.sessionid);
        sendBuffer.put(req.jsonStr);
        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    /**
     * 登录前查询请求
     * @param organization
     * @param jsonString
     * @return
     */
    public byte[] queryBeforeLoginReq(String organization, String jsonString){

        // Same layout as loginAuthReq with selector 6 and an empty, zero-filled session slot.
        PublicParam req = new PublicParam();
        req.jsonStr = Arrays.copyOfRange(jsonString.getBytes(),0,jsonString.getBytes().length);
        req.organization = Arrays.copyOfRange(organization.getBytes(),0,64);
        req.csvpnattrproxy = 6;
        req.sessionid = Arrays.copyOfRange("".getBytes(),0,64);

        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 0x0b;
        atrhdr.len = (short)(4 + jsonString.getBytes().length + 64+64+1);

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4+atrhdr.len);

        ByteBuffer sendBuffer = ByteBuffer.allocate(2048);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        sendBuffer.put(req.csvpnattrproxy);
        sendBuffer.put(req.organization);
        sendBuffer.put(req.sessionid);
        sendBuffer.put(req.jsonStr);
        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    /**
     * 检查帐号请求
     * @param organization
     * @param jsonString
     * @return
     */
    public byte[] checkAcctReq(String organization, String jsonString){

        // Also uses attribute type 0x0b, but without the selector byte or session slot. The
        // payload is only the 64-byte organization slot followed by the JSON.
        PublicParam req = new PublicParam();
        req.jsonStr = Arrays.copyOfRange(jsonString.getBytes(),0,jsonString.getBytes().length);
        req.organization = Arrays.copyOfRange(organization.getBytes(),0,64);

        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 0x0b;
        // There are 65 fewer payload bytes than in the selector form. For example, a 100-byte JSON
        // gives attribute length 168 and packet length 172.
        atrhdr.len = (short)(4 + jsonString.getBytes().length + 64);

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4+atrhdr.len);

        ByteBuffer sendBuffer = ByteBuffer.allocate(1024);

        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        sendBuffer.put(req.organization);
        sendBuffer.put(req.jsonStr);
        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    /**
     * Same null and length checks as parseAuth. It also turns every byte from offset 5 to the end
     * of the received array into content, one char per byte.
     */
    public ResponseAuth parsemsg(byte[] recvBuffer, int myPacketLen) {
        if(recvBuffer == null) return null;
        // An array longer than myPacketLen would not fit in the buffer allocated below, so it is
        // rejected.
        if(myPacketLen < 5 || recvBuffer.length > myPacketLen) return null;
        ResponseAuth response = new ResponseAuth();
        ByteBuffer ipSealResponseBuffer = ByteBuffer.allocate(myPacketLen);
        ipSealResponseBuffer.put(recvBuffer);
        short result = ipSealResponseBuffer.get(4);
        response.result = result;
        if (result != ResponseAuth.SUCCESS_CODE && myPacketLen > 5) {
            response.reason = ipSealResponseBuffer.get(5);
        }

        StringBuffer str = new StringBuffer();
        // The loop starts at offset 5, so on a failure reply the reason byte becomes the first
        // char of content. It stops at recvBuffer.length, so zero tail bytes of a longer declared
        // length are not included.
        for(int i = 5; i < recvBuffer.length; i++){
            str.append(backchar(ipSealResponseBuffer.get(i)));
        }
        response.content = str.toString();
        return response;

    }

    public byte[] getOaAuthReq(String username, String password, String organization, String deviceid,String authsite) {
        // Builds a JSON authentication request for the given authsite. It always uses attribute
        // type 12, with no prepare step.
        Map<String,String> map=new HashMap<String, String>();
        map.put("organization",organization);
        map.put("username",username);
        map.put("password",password);
        map.put("deviceid",deviceid);
        map.put("authsite",authsite);
        JSONObject jsonObject = new JSONObject();
        final String reqStr = JSONObject.toJSONString(map);

        AttrHeader atrhdr = new AttrHeader();
        // Type 12 is the same attribute type used for the confirm step in getAuthReqNew.
        atrhdr.type = 12;
        atrhdr.len = (short)(4 + reqStr.getBytes().length);

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4+atrhdr.len);

        ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        sendBuffer.put(Arrays.copyOfRange(reqStr.getBytes(),0,reqStr.getBytes().length));

        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    public byte[] getSocketReq(int ip, int port, int socketid) {
        // Asks the server to open a socket to an IPv4 address and port. The payload is 4 address
        // bytes, 2 port bytes and 2 socket-id bytes.
        SocketReq sockReq = new SocketReq();
        sockReq.addr = new byte[4];
        // The address is written most significant byte first. For example, 0xC0A80001 becomes 192,
        // 168, 0, 1.
        sockReq.addr[0] = (byte)((ip >> 24) & 0xFF);
        sockReq.addr[1] = (byte)((ip >> 16) & 0xFF);
        sockReq.addr[2] = (byte)((ip >> 8) & 0xFF);
        sockReq.addr[3] = (byte)((ip) & 0xFF);
        sockReq.port = new byte[2];
        // The port is big-endian. For example, 8080 (0x1F90) becomes 0x1F, 0x90.
        sockReq.port[0] = (byte)((port >> 8) & 0x00FF);
        sockReq.port[1] = (byte)(port & 0x00FF);
        sockReq.id = new byte[2];
        // The socket id is written low byte first, the opposite of address and port. For example,
        // 258 (0x0102) becomes 0x02, 0x01. getSocketRsp and getSocketClose use the same order.
        sockReq.id[0] = (byte)(socketid & 0x00FF);
        sockReq.id[1] = (byte)((socketid >> 8) & 0xFF);

        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 14;
        // 6 bytes of address and port, plus the 2-byte id and the 4-byte attribute header, give
        // 12. The total packet is 16 bytes.
        atrhdr.len = (short)(6 + 6);

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 0x01;
        phdr.len = (short)(4+atrhdr.len);

        ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        sendBuffer.put(sockReq.addr);
        sendBuffer.put(sockReq.port);
        sendBuffer.put(sockReq.id);

        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    public byte[] getSocketRsp(int id, byte[] data, int myPacketLen){
        // Wraps socket payload in a type 3 packet with no attribute header. The 4-byte packet
        // header is followed by the little-endian socket id and then the first myPacketLen bytes
        // of data.
        SocketReq sockReq = new SocketReq();
        sockReq.id = new byte[2];
        sockReq.id[0] = (byte)(id & 0x00FF);
        sockReq.id[1] = (byte)((id >> 8) & 0x00FF);

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 0x03;
        // For example, myPacketLen 100 gives 4 + 2 + 100 = 106. The 2048-byte buffer holds at most
        // 2042 bytes of data.
        phdr.len = (short)(2+4 + myPacketLen);

        ByteBuffer sendBuffer = ByteBuffer.allocate(2048);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);
        sendBuffer.put(sockReq.id);
        sendBuffer.put(data, 0, myPacketLen);
        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    public byte[] getSocketClose(int id) {
        // Closes a socket by id with attribute type 15. The payload is only the 2-byte
        // little-endian id, so the attribute is 6 bytes and the packet 10.
        SocketReq sockReq = new SocketReq();
        sockReq.id = new byte[2];
        sockReq.id[0] = (byte)(id & 0x00FF);
        sockReq.id[1] = (byte)((id >> 8) & 0x00FF);

        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 15;
        atrhdr.len = (short)(4 + 2);
        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 0x01;
        phdr.len = (short)(4+atrhdr.len);

        ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        sendBuffer.put(sockReq.id);
        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    public byte[] getAuthReqNew(String username, String password, String organization, String state,String authsite,String function, String deviceid) {

        // A general JSON authentication request. The caller chooses authsite and function, and
        // state is always added to the map.
        Map<String,String> map=new HashMap<String, String>();
        map.put("authsite",authsite);
        map.put("function",function);
        map.put("organization",organization);
        map.put("username",username);
        map.put("password",password);
        map.put("state",state);
        // The device id is sent only when it is non-empty; otherwise the key is left out of the
        // JSON.
        if(!TextUtils.isEmpty(deviceid)) {
            map.put("deviceid", deviceid);
        }
        final String reqStr = JSONObject.toJSONString(map);

        AttrHeader atrhdr = new AttrHeader();
        // Any function other than exactly "prepare" is sent as type 12. Calling equals on the
        // argument means a null function throws NullPointerException.
        if(function.equals("prepare")){
            atrhdr.type = 13;//prepare请求
        }else{
            atrhdr.type = 12;//confirm请求
        }
        Log.i(TAG," atrhdr.type --> " + atrhdr.type);
        atrhdr.len = (short)(reqStr.getBytes().length + 4);

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4+atrhdr.len);

        ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        sendBuffer.put(reqStr.getBytes());

        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    //探测请求
    public byte[] getAuthSite(String organization) {
        // Builds the probe sent before login. It uses authsite "authtype" with function "prepare"
        // under attribute type 13, so the server can report its authentication type.
        Map<String,String> map=new HashMap<String, String>();
        map.put("authsite","authtype");
        map.put("organization",organization);
        map.put("function","prepare");
        final String reqStr = JSONObject.toJSONString(map);

        Log.i(TAG," reqStr --> " + reqStr);
        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 13;//prepare请求
        atrhdr.len = (short)(reqStr.getBytes().length + 4);

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4+atrhdr.len);

        ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        sendBuffer.put(reqStr.getBytes());

        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }

    /**
     * 白名单列表请求
     * @return
     */
    public byte[] getWhiteAppList() {
        // Requests the app whitelist with a bare attribute of type 18, 8 bytes in all. The reply
        // is read by parseWhiteApp.
        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 18;
        atrhdr.len = 4;
        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4 + atrhdr.len);
        ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);
        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);
        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }
    public WhiteApp parseWhiteApp(byte[] recvBuffer){
        // Turns the whole received array into a string one byte per char, the same way as
        // parseRoutes. Only ASCII bytes come through unchanged.
        WhiteApp whiteApp = new WhiteApp();
        ByteBuffer tmpbuf = ByteBuffer.allocate(recvBuffer.length);
        tmpbuf.put(recvBuffer);
        try {
            StringBuffer str = new StringBuffer();
            for(int i = 0; i < recvBuffer.length; i++){
                str.append(backchar(tmpbuf.get(i)));
            }
            whiteApp.whiteApp = str.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return whiteApp;
    }

    //通用请求，只放入非空字段
    public byte[] getCommonReq(String authsite,String organization,String function,String username,String content) {
        // Leaves out any argument that is null or empty. If all five are empty the body is "{}",
        // which gives attribute length 6 and packet length 10.
        Map<String,String> map=new HashMap<String, String>();
        if(!TextUtils.isEmpty(authsite)) {
            map.put("authsite", authsite);
        }
        if(!TextUtils.isEmpty(organization)) {
            map.put("organization", organization);
        }
        if(!TextUtils.isEmpty(function)) {
            map.put("function", function);
        }
        if(!TextUtils.isEmpty(username)) {
            map.put("username", username);
        }
        if(!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        // The attribute type below is always 13, whatever function is passed in.
        final String reqStr = JSONObject.toJSONString(map);

        Log.i(TAG," reqStr --> " + reqStr);
        AttrHeader atrhdr = new AttrHeader();
        atrhdr.type = 13;//prepare请求
        atrhdr.len = (short)(reqStr.getBytes().length + 4);

        PacketHeader phdr = new PacketHeader();
        phdr.version = 0;
        phdr.type = 1;
        phdr.len = (short)(4+atrhdr.len);

        ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
        sendBuffer.put(phdr.version);
        sendBuffer.put(phdr.type);
        sendBuffer.putShort(phdr.len);

        sendBuffer.putShort(atrhdr.type);
        sendBuffer.putShort(atrhdr.len);

        sendBuffer.put(reqStr.getBytes());

        return Arrays.copyOfRange(sendBuffer.array(), 0, phdr.len);
    }
    public ResponseAuth getCommonRsp(byte[] recvBuffer, int myPacketLen)    {
        // Parses a reply whose bytes from offset 5 onward are UTF-8 content. The array length must
        // equal myPacketLen exactly; otherwise null is returned.
        if(recvBuffer == null) return null;
        // With the exact-length rule, the copy of myPacketLen - 5 bytes from offset 5 stays inside
        // the array. A 5-byte reply gives empty content.
        if(myPacketLen < 5 || recvBuffer.length != myPacketLen) return null;
        ResponseAuth response = new ResponseAuth();
        ByteBuffer ipSealResponseBuffer = ByteBuffer.allocate(myPacketLen);
        ipSealResponseBuffer.put(recvBuffer);
        short result = ipSealResponseBuffer.get(4);
        response.result = result;
        if (result != ResponseAuth.SUCCESS_CODE && myPacketLen > 5) {
            response.reason = ipSealResponseBuffer.get(5);
        }

        StringBuffer str = new StringBuffer();

        byte[] dest = new byte[myPacketLen-5];

        // The copy always starts at offset 5, so on a failure reply the reason byte is also the
        // first byte of content.
        System.arraycopy(recvBuffer, 5, dest, 0, myPacketLen-5);

        try {
            // Unlike parsemsg, this decodes proper UTF-8, so multi-byte characters come through
            // intact. UTF-8 is a charset Java always supports.
            response.content = new String(dest, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return response;

    }

}
