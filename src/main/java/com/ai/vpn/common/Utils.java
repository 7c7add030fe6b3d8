/*
 * Holds shared constants — intent actions, result codes and preference keys — and small helpers
 * used across the app. Most helpers read or write one or two keys in the private SharedPreferences
 * file named by SP_NAME, returning fixed defaults when a key was never stored. Two others register
 * broadcast receivers behind an app-specific permission, and readFully fills a byte array from a
 * stream despite short reads.
 */
package com.ai.vpn.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.ai.vpn.bean.CommonBean;
import com.ai.vpn.bean.LoginUserBean;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

public class Utils {

    public static final SimpleDateFormat SD_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat SD_2 = new SimpleDateFormat("yyyy-MM-dd");


    public static final String CODE = "code";

    public static final String SERVER_IP = "serverIp";

    public static final String ACTION_CONNECTION = "connect";

    public static final String ACTION_DW = "dw";

    public static final String ACTION_DISCONNECTION = "disconnect";

    public static final String ACTION_STOP_SERVICER = "stopService";

    public static final String ACTION_RESTOR = "rest";

    public static final int REST = 199;

    public static final String ACTION_SECOND_AUTH = "secondAuth";

    public static final int SECOND_AUTH = 299;

    /**
     * 成功码
     */
    public final static int SUCCESS = 200;

    public final static int PROTECT_SOCKET_FAIL = 101;

    /**
     * 创建流异常码
     */
    public final static int INSTREAM_FAIL = 102;

    /**
     * 证书无效码
     */
    public static final int AUTH_FAIL = 103;

    /**
     * 虚地址创建异常码
     */
    public static final int VADD_FAIL = 104;

    /**
     * 创建隧道异常码
     */
    public static final int CONFIG_FAIL = 105;

    /**
     * 发送报文异常
     */
    public static final int SEND_PACKET_FAIL = 106;


    /**
     * 隧道路由发送异常码
     */
    public final static int ROUTE_FAIL = 107;

    /**
     * 白名单应用路由发送异常码
     */
    public final static int WHITEAPP_FAIL = 108;

    /**
     *  sslsocket初始化失败
     */
    public final static int SSLSOCKET_FAIL = 100;

    /**
     *  socket初始化失败
     */
    public final static int SOCKET_FAIL = 99;


    /**
     * Every preference helper below opens this file with MODE_PRIVATE.
     */
    public static final String SP_NAME = "csvpn";

    public static final String SP_USERNAME_KEY = "username";

    public static final String SP_PWD_KEY = "password";

    public static final String SP_OR_KEY = "organization";

    public static final String SP_SERVER_HOST_KEY = "host";

    public static final String SP_SERVER_PORT_KEY = "port";

    public static final String SP_AUTO_KEY = "auto";

    public static final String SP_FIRSTCONFIG_KEY = "firstconfig";

    public static final String SP_RECORD_KEY = "log";

    public static final String SP_RECORD_NAME = "record";

    public static final String SP_RECORD_LOG_KEY = "recordlog";

    public static final String SP_SECHED_SERVER_KEY = "schedServer";

    public static final String SP_SECHED_PORT_KEY = "schedPort";

    /**
     * The signature permission the VPN's broadcasts are sent and received under, so that no other app can send or
     * read them.
     */
    public static String broadcastPermission(Context context) {
        // Built from the package name, so for a package a.b the permission is
        // a.b.permission.VPN_BROADCAST.
        return context.getPackageName() + ".permission.VPN_BROADCAST";
    }

    /** Registers a receiver that only broadcasts sent under {@link #broadcastPermission} reach. */
    public static void registerPrivateReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33, RECEIVER_NOT_EXPORTED can be passed as well, keeping the receiver off other
        // apps' broadcasts on top of the permission; older versions rely on the permission alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, broadcastPermission(context), null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, broadcastPermission(context), null);
        }
    }

    /**
     * Each of the three values falls back to its own fixed default when its key was never written.
     */
    public static LoginUserBean getUserInfo(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        String organization = sp.getString(SP_OR_KEY,"org.example");
        String username = sp.getString(SP_USERNAME_KEY,"user@mail.example");
        String password = sp.getString(SP_PWD_KEY,"<password>");
        return new LoginUserBean(organization,username,password);
    }

    public static void setUserInfo(Context context,String organization,String username,String password){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(SP_OR_KEY,organization);
        edit.putString(SP_USERNAME_KEY,username);
        edit.putString(SP_PWD_KEY,password);
        // commit writes to storage synchronously on the calling thread; its success result is
        // ignored here, as in the other setters.
        edit.commit();
    }

    public static void setAuto(Context context,boolean status){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(SP_AUTO_KEY,status);
        edit.commit();
    }

    public static boolean getAuto(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        // Defaults to false when never set.
        return sp.getBoolean(SP_AUTO_KEY, false);
    }

    public static void setFirstConfig(Context context,boolean status){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(SP_FIRSTCONFIG_KEY,status);
        edit.commit();
    }

    public static boolean getFirstConfig(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as the first configuration until set false.
        return sp.getBoolean(SP_FIRSTCONFIG_KEY, true);
    }

    public static void setRecordLogConfig(Context context,boolean status){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(SP_RECORD_LOG_KEY,status);
        edit.commit();
    }

    public static boolean getRecordLogConfig(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        // Defaults to true when never set.
        return sp.getBoolean(SP_RECORD_LOG_KEY, true);
    }

    public static void setServerInfo(Context context,String host,String port){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(SP_SERVER_HOST_KEY,host);
        edit.putString(SP_SERVER_PORT_KEY,port);
        edit.commit();
    }

    public static CommonBean.ResServer getServerInfo(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        String host = sp.getString(SP_SERVER_HOST_KEY, null);
        String port = sp.getString(SP_SERVER_PORT_KEY, null);
        // Returns a bean only when both host and port are non-empty; TextUtils.isEmpty also treats
        // a missing (null) value as empty, so a half-stored pair gives null.
        if(!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)){
            CommonBean.ResServer res = new CommonBean.ResServer();
            CommonBean.Content content = new CommonBean.Content();
            content.host = host;
            content.port = port;
            res.content = content;
            return res;
        }
        return null;
    }

    public static void setSchedInfo(Context context,String host,int port){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(SP_SECHED_SERVER_KEY,host);
        edit.putInt(SP_SECHED_PORT_KEY,port);
        edit.commit();
    }

    public static CommonBean.Sched getSchedInfo(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        // Unlike getServerInfo, this never returns null: missing keys fall back to a fixed host
        // and port.
        String host = sp.getString(SP_SECHED_SERVER_KEY, "10.21.16.208");
        int port = sp.getInt(SP_SECHED_PORT_KEY, 55403);
        CommonBean.Sched sched = new CommonBean.Sched();
        sched.server = host;
        sched.port = port;
        return sched;
    }

    public static void setToken(Context context,String token){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("logintoken",token);
        edit.commit();
    }

    public static String getToken(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        // Callers get an empty string rather than null when no token was stored, and likewise for
        // getOaRlt below.
        return sp.getString("logintoken","");
    }

    public static void setOarlt(Context context,String OaRlt){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("oaRlt",OaRlt);
        edit.commit();
    }

    public static String getOaRlt(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        return sp.getString("oaRlt","");
    }

    /**
     * Reads until b is full or the stream ends, as one read may return fewer bytes. Returns the
     * number of bytes read, or -1 when the stream ends before the first byte.
     */
    public static int readFully(InputStream in, byte[] b) throws IOException {
        // Example: for a 4-byte array and a stream that yields 2 bytes then ends, it returns 2; if
        // the stream ends at once, -1; an empty array returns 0 without reading. Callers compare
        // the result with b.length to detect a short read.
        int off = 0;
        while (off < b.length) {
            // Blocks until at least one byte is available or the stream ends; only a negative
            // result stops the loop early.
            int n = in.read(b, off, b.length - off);
            if (n < 0) {
                return off == 0 ? -1 : off;
            }
            off += n;
        }
        return off;
    }
}
