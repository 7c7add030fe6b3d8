/*
 * Runs an Android VPN tunnel whose connection settings come from intent extras given to onBind or
 * onStartCommand, which start a worker thread that executes run(). That thread opens a TLS socket
 * trusting only a bundled keystore, authenticates, requests routes, an app allow-list, a virtual
 * address and DNS servers, establishes the TUN interface, and then pumps packets from the
 * interface to the socket in sendRecPacket while ReadDataThread is given the other direction.
 * Outgoing TCP is rewritten in place to loop through a local NIO listener, with checksums
 * recomputed by the helpers at the end. The code returned by startRun decides whether run()
 * reconnects, asks for second authentication or tears down; unbind, destroy and a "stopService"
 * broadcast all close the interface, stop the threads, broadcast the last code and release the
 * wake lock taken in onCreate.
 */
package com.ai.vpn;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.net.wifi.WifiConfiguration;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ai.vpn.bean.CommonBean;
import com.ai.vpn.bean.ResultInfo;
import com.ai.vpn.common.AuthUtil;
import com.ai.vpn.common.DataManager;
import com.ai.vpn.common.NioSocketServer;
import com.ai.vpn.common.ReadDataThread;
import com.ai.vpn.common.Utils;
import com.ai.vpn.common.nbChannel;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.WritableByteChannel;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Acts as its own Handler.Callback for messages posted to mHandler and as the Runnable executed by
 * the worker thread mThread.
 */
public class CSVpnService extends VpnService implements Handler.Callback, Runnable {

    private static final String TAG = "CSVpnService";

    /**
     * Set true just before startRun and checked at the top of every pass of the packet loop, which
     * closes the socket and returns SUCCESS once it is false; public static, so other classes can
     * read or clear it.
     */
    public static boolean isRunning = false;
    /**
     * Created lazily on the thread that calls onBind or onStartCommand; messages posted to it are
     * handled by handleMessage.
     */
    private Handler mHandler;
    /**
     * Worker thread executing run(); every start path interrupts and discards the previous one
     * before creating a new one.
     */
    private Thread mThread;
    /**
     * TUN descriptor returned by Builder.establish in configure; each teardown path closes it and
     * sets it to null so the next configure builds a fresh interface.
     */
    private ParcelFileDescriptor mInterface;
    
    /**
     * Created once and reused on every registration; unRegistReceiver does not clear it.
     */
    private BroadcastReceiver mReceiver;

    String address;

    /**
     * Defaults only until the first bind or start; getStringExtra yields null for a missing extra,
     * so after that any of these may be null.
     */
    private String mName = "guest";
    private String mPassword = "PASSWORD_PLACEHOLDER";
    private String mOrganization = "203.0.113.10";
    /**
     * Never overwritten from the intent, so the auth request always carries this default device
     * id.
     */
    private String mDevId = "default";
    private String mServerName = "test";
    private String mServerPort = "test";
    private String mSecondAuth = "test";

    private String mAuthSite = "";
    private String mFunction = "";
    private String mState = "";
    /**
     * Filled from the authentication result and added to the connect broadcast only when
     * non-empty.
     */
    private String sessionId = "";
    private ResultInfo resultInfo;

    /**
     * Parameter string used to build the current interface; configure compares against it to reuse
     * mInterface, and every close of the interface resets it to null.
     */
    private String mParameters = "";
    
    /**
     * Last result of startRun; run() uses it to choose between reconnect, second authentication
     * and teardown, and it is sent as the "code" extra of the disconnect broadcast.
     */
    int mCode = Utils.SUCCESS;
    
    /**
     * Android release string; a value starting with "4" switches to the path that rewrites source
     * addresses instead of redirecting TCP, and skips server routes.
     */
    String version=android.os.Build.VERSION.RELEASE;

    private boolean dwflag = false;
    
    /**
     * Set after successful authentication; in the packet loop's exception handler, when the
     * service is not bound, it is cleared and the session ends with SUCCESS.
     */
    private boolean ycflag = false;

    /**
     * Raised to at least 1 each time a packet is forwarded to the server.
     */
    public static int timer = 0;
    /**
     * Cleared whenever a packet is forwarded; the idle reconnect in sendRecPacket needs it and
     * idle to be true, and both are public static so other classes can set them.
     */
    public static boolean resetFlag = false;
    /**
     * Idle counter in units of 100 per empty read; reset on every forwarded packet and at the
     * start of each packet loop and reconnect.
     */
    public static int resetTime = 0;
    /**
     * Cleared when a packet is read from the interface; when true on API 21 and later each loop
     * pass sleeps 10 ms.
     */
    public static boolean idle = true;

    boolean  before=true;
    /**
     * Keyed by an app's original TCP source port as a decimal string; each value is an Address
     * holding the original addresses and destination port, stored on SYN by chanageTcp and read
     * back when the local listener replies. Also handed to NioSocketServer.
     */
    private Map<String,Object> map = new HashMap<String, Object>();
    /**
     * Shared with both NioSocketServer and ReadDataThread; this class only passes it on.
     */
    private Map<String,Object> socketMap = new HashMap<String, Object>();
    /**
     * Virtual address assigned by the server; on 4.x releases every non-redirected packet gets it
     * as its source address.
     */
    private String vaIp = "";

    /**
     * Returned from every onBind call; clients reach the running service through
     * CSVpnBinder.getService.
     */
    private final IBinder mBinder = new CSVpnBinder();
    
    /**
     * True means the next onBind reads the intent and starts a worker; onBind clears it and
     * onUnbind restores it. While it is false, an exception in the packet loop requests a
     * reconnect.
     */
    boolean bindFlag = true;

    InputStream is = null;
    OutputStream os = null;
    /**
     * Current TLS connection, assigned in startRun and closed by the cleanup threads in onUnbind
     * and in the stop receiver.
     */
    SSLSocket socket = null;
    /**
     * Reader started by sendRecPacket; the stop paths clear its isFlag before dropping the
     * reference.
     */
    ReadDataThread readDataThread = null;

    /**
     * Set in onCreate so other code can reach the live service through getInstance.
     */
    private static CSVpnService instance;
    
    /**
     * Returns null until onCreate has run.
     */
    public static CSVpnService getInstance() {
        return instance;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Only the first bind after creation or after onUnbind initialises the tunnel; later binds
        // just return the binder and leave the running worker alone.
        if (bindFlag){
            Log.d(TAG, " onBind------------------------------------------ ");
            if (mHandler == null) {
                mHandler = new Handler(this);
            }

            // Interrupting the previous worker before replacing it keeps only one mThread
            // reference, though run() is synchronized and a still-running one keeps the monitor.
            if (mThread != null) {
                mThread.interrupt();
                mThread = null;
            }

            registReceiver();

            // Each extra key is the package name, a dot and the ESuffix constant name, for example
            // the package name followed by ".NAME".
            String prefix = getPackageName();
            TelephonyManager mTelephonyManager=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
            mName = intent.getStringExtra(prefix + "." + ESuffix.NAME);
            mPassword = intent.getStringExtra(prefix + "." + ESuffix.PASSWORD);
            mOrganization = intent.getStringExtra(prefix + "." + ESuffix.ORGANIZATION);
            mServerName = intent.getStringExtra(prefix + "." + ESuffix.SERVERNAME);
            mServerPort = intent.getStringExtra(prefix + "." + ESuffix.SERVERPORT);
            mSecondAuth = intent.getStringExtra(prefix + "." + ESuffix.SECONDAUTH);
            mState = intent.getStringExtra(prefix + "." + ESuffix.STATE);
            mAuthSite = intent.getStringExtra(prefix + "." + ESuffix.AUTHSITE);
            mFunction = intent.getStringExtra(prefix + "." + ESuffix.FUNCTION);

            // The new worker immediately calls run(), which reads the fields just assigned, so
            // they must be set before start().
            mThread = new Thread(this, "CSVpnThread");
            mThread.start();
            
            // Cleared only after the worker is started, so a bind that throws while reading extras
            // leaves the next bind free to try again.
            bindFlag = false;
        }
        
        return mBinder;
    }

    /**
     * Local binder letting a bound client in the same process call methods on this service
     * directly.
     */
    public class CSVpnBinder extends Binder {
        public CSVpnService getService() {
            return CSVpnService.this;
        }
    }

    /**
     * Teardown order: close the interface, interrupt the worker, stop the reader, close the socket
     * off-thread, then broadcast, unregister, drop foreground state, release the wake lock and
     * call onRevoke.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, " onUnbind------------------------------------------ ");
        if (mInterface != null) {
            try {
                mInterface.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mInterface = null;
        }


        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        
        // Clearing isFlag before dropping the reference leaves the reader's own loop to notice the
        // stop.
        if (readDataThread!=null){
            readDataThread.isFlag = false;
            
            System.out.println("readDataThread.isFlag---- "+readDataThread.isFlag);
            readDataThread = null;
            System.out.println("readDataThread---- "+readDataThread);
        }

        // The close runs on a separate thread and this thread waits a fixed second before
        // interrupting it, so onUnbind never waits on the close for more than about one second.
        Thread clrThread=new Thread(new Runnable() {


            @Override
            public void run() {
                closeResource(os, is, socket);
            }
        });
        clrThread.start();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        clrThread.interrupt();
        // Clearing isRunning makes the packet loop return SUCCESS on its next pass if it is still
        // alive.
        isRunning = false;
        Log.i(TAG, " current statue is STOP_RUN mCode = " + mCode);
        // Reports the last startRun result to listeners holding the broadcast permission.
        disConnectBroadcast(mCode);
        unRegistReceiver();
        stopForeground(true);
        tryReleaseWakeLock();
        closeVPN();
        
        // Restored so a later bind reads fresh extras and starts a new worker.
        bindFlag = true;

        // Returning false means onRebind is not called; a later client goes through onBind again.
        return false;
    }

    /**
     * Partial wake lock taken in onCreate and released by tryReleaseWakeLock from onUnbind and
     * onDestroy.
     */
    PowerManager.WakeLock wakeLock;

    /**
     * Acquires a partial wake lock without a timeout so the CPU stays on while the service exists;
     * it is not reference-counted, so one release frees it whatever the number of acquires.
     */
    @SuppressLint("InvalidWakeLockTag")
        @Override
        public void onCreate() {
            super.onCreate();
            Log.d(TAG, " onCreate() ");
            showNotification();
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CSVpnService");
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
            instance = this;
        }
    /**
     * The isHeld check keeps repeated calls from onUnbind and onDestroy from releasing a lock that
     * is no longer held.
     */
    protected void tryReleaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Same setup as onBind but done on every start; on a null intent it returns after interrupting
     * the old worker and registering the receiver, without starting a new thread.
     */
    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, " onStartCommand ()");

        // The connectivity result is only logged; start proceeds whether or not a network is up.
        boolean isConnectNet = isConnectInternet();
        Log.d(TAG, "isConnectInternet-------"+isConnectNet);
        if (mHandler == null) {
            mHandler = new Handler(this);
        }

        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }

        registReceiver();

        String prefix = getPackageName();
        
        // A null intent occurs when the system restarts the service; START_NOT_STICKY tells it not
        // to recreate the service after it is killed.
        if (intent == null){
            return START_NOT_STICKY;
        }

        mName = intent.getStringExtra(prefix + "." + ESuffix.NAME);
        mPassword = intent.getStringExtra(prefix + "." + ESuffix.PASSWORD);
        mOrganization = intent.getStringExtra(prefix + "." + ESuffix.ORGANIZATION);
        mServerName = intent.getStringExtra(prefix + "." + ESuffix.SERVERNAME);
        mServerPort = intent.getStringExtra(prefix + "." + ESuffix.SERVERPORT);
        mSecondAuth = intent.getStringExtra(prefix + "." + ESuffix.SECONDAUTH);
        mState = intent.getStringExtra(prefix + "." + ESuffix.STATE);
        mAuthSite = intent.getStringExtra(prefix + "." + ESuffix.AUTHSITE);
        mFunction = intent.getStringExtra(prefix + "." + ESuffix.FUNCTION);

        // Unlike onBind this does not touch bindFlag, so a started but unbound service takes the
        // not-bound branches of the packet loop's exception handler.
        mThread = new Thread(this, "CSVpnThread");
        mThread.start();
        return START_NOT_STICKY;
    }

    /**
     * Also called directly by the stop receiver and by run()'s finally block, so it can run more
     * than once per session; each call repeats the disconnect broadcast.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, " onDestroy ()");
        Log.i(TAG, " mThread-- " + mThread);

        if (mInterface != null) {
            try {
                mInterface.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mInterface = null;
        }

        // Cleared before the worker is interrupted so the packet loop sees the stop on its next
        // pass.
        isRunning = false;

        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }

        Log.i(TAG, " current statue is STOP_RUN mCode = " + mCode);
        disConnectBroadcast(mCode);
        unRegistReceiver();
        stopForeground(true);
        super.onDestroy();
        tryReleaseWakeLock();
        // Stops the service if it was started; onRevoke, reached through closeVPN, also stops it.
        stopSelf();
        System.out.println("stopSelf-----");
        closeVPN();
    }

    /**
     * Constant names form the suffixes of the intent extra keys read in onBind and onStartCommand,
     * so renaming one changes the key callers must use.
     */
    public enum ESuffix {
        NAME,
        PASSWORD,
        ORGANIZATION,
        SERVERNAME,
        SERVERPORT,
        SECONDAUTH,
        STATE,
        AUTHSITE,
        FUNCTION
    }

    /**
     * Handles the "stopService" action, compared case-insensitively: it posts VPN_CANCEL, stops
     * the reader, closes the socket off-thread with a one-second wait, interrupts the worker and
     * then calls onDestroy directly.
     */
    class CustomReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (ACTION_STOP_SERVICER.equalsIgnoreCase(action)) {
                    Log.i(TAG, " onReceive ACTION_STOP_SERVICER ");
                    // The message is queued, so handleMessage runs it later on the handler's
                    // looper rather than inside this call.
                    mHandler.sendMessage(mHandler.obtainMessage(VPN_CANCEL));
                    System.out.println("readDataThread---- "+readDataThread);
                    if (readDataThread!=null){
                        readDataThread.isFlag = false;
                        System.out.println("readDataThread.isFlag---- "+readDataThread.isFlag);
                        readDataThread = null;
                        System.out.println("readDataThread---- "+readDataThread);
                    }

                    Thread clrThread=new Thread(new Runnable() {


                        @Override
                        public void run() {
                            closeResource(os, is, socket);
                        }
                    });
                    clrThread.start();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    clrThread.interrupt();
                    // mThread must be non-null here; the stop paths elsewhere set it to null, so a
                    // stop broadcast arriving after them reaches this call with a null reference.
                    mThread.interrupt();
                    mThread = null;
                    onDestroy();
                }
            }
        }
    }

    /**
     * Called on every bind and start; registration goes through Utils.registerPrivateReceiver with
     * a filter for the stop action only, and any failure is logged and ignored.
     */
    private void registReceiver() {
        // 注册广播
        if (mReceiver == null) {
            mReceiver = new CustomReceiver();
        }

        try {
            IntentFilter itf = new IntentFilter();
            itf.addAction(ACTION_STOP_SERVICER);
            Utils.registerPrivateReceiver(this, mReceiver, itf);
            Log.i(TAG, " registReceiver success");
        } catch (Exception e) {
            Log.e(TAG, " registReceiver error");
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the catch lets onUnbind and onDestroy both call this.
     */
    private void unRegistReceiver() {
        if (mReceiver == null) {
            return;
        }
        try {
            unregisterReceiver(mReceiver);
            Log.i(TAG, " unregisterReceiver success");
        } catch (Exception e) {
            Log.e(TAG, " unRegistReceiver error");
        }
    }

    /**
     * VpnService.onRevoke by default stops the service, so this ends the service as well as the
     * VPN.
     */
    public void closeVPN() {
        Log.d(TAG, " closeVPN()");
        onRevoke();
    }

    /**
     * Sent without a target package, so any receiver holding the permission from
     * Utils.broadcastPermission can get the code.
     */
    private void disConnectBroadcast(int code) {
        Intent mintent;
        mintent = new Intent(ACTION_DISCONNECT_BROADCAST);
        mintent.putExtra("code", code);
        sendBroadcast(mintent, Utils.broadcastPermission(this));
    }

    /**
     * Restricted to this package by setPackage; the serverIp extra carries whatever the caller
     * passes, which in startRun is the virtual address, not the server host.
     */
    private void connectBroadcast(String serIp) {
        Intent intent;
        intent = new Intent(ACTION_CONNECT_BROADCAST);
        intent.setPackage(getPackageName());
        intent.putExtra("serverIp", serIp);
        if (!TextUtils.isEmpty(sessionId)) {
            intent.putExtra("sessionId", sessionId);
        }
        sendBroadcast(intent, Utils.broadcastPermission(this));
    }
    
    private void dwBroadcast() {
        sendBroadcast(new Intent(ACTION_DW_BROADCAST), Utils.broadcastPermission(this));
    }
    
    /**
     * Sent from run() when startRun yields -1.
     */
    private void secondAuthBroadcast() {
        System.out.println("secondAuthBroadcast-------------");
        sendBroadcast(new Intent(ACTION_SECONDAUTH_BROADCAST), Utils.broadcastPermission(this));
    }

    /**
     * Action strings are plain words rather than package-qualified names; the stop action is the
     * only one this service listens for.
     */
    private static final String ACTION_STOP_SERVICER = "stopService";
    private static final String ACTION_CONNECT_BROADCAST = "connect";
    private static final String ACTION_SECONDAUTH_BROADCAST = "secondAuth";
    private static final String ACTION_DISCONNECT_BROADCAST = "disconnect";
    private static final String ACTION_DW_BROADCAST = "dw";
    /**
     * Handler message code only; run() separately compares mCode with the literal -1 to request
     * second authentication.
     */
    private static final int VPN_CANCEL = -1;


    /**
     * VPN_CANCEL stops the worker if one is recorded; code 1 carries a string that is read and
     * discarded, and code 2 posted by startRun matches no case. Returning true marks every message
     * as handled.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message != null) {
            switch (message.what) {
                case VPN_CANCEL:
                    Log.d(TAG, " mThread interrupt");
                    if (mThread != null) {
                        isRunning = false;
                        mThread.interrupt();
                        mThread = null;
                    }
                    break;
                case 1:
                    String msg = (String) message.obj;
                    break;
            }
        }
        return true;

    }

    /**
     * Synchronized on the service, so a second worker started while this one runs blocks until it
     * returns. The nested calls from its finally block and from networkReconnection happen on the
     * same thread and re-enter the monitor.
     */
    @Override
    public synchronized void run() {
        try {
            // Drops an interface left from a previous session so configure cannot reuse it.
            if (mInterface != null) {
                mInterface.close();
                mInterface = null;
                mParameters = null;
            }

            /**
             * 认证 获得vip,dns,路由表,应用白名单
             */
            Log.i(TAG, " run start ~");

            isRunning = true;
            mCode = startRun();
            
            Log.i(TAG, " run mCode ~" + mCode);
            // A socket failure only clears the worker reference here; the finally block still
            // calls onDestroy because 100 is neither the reconnect code nor -1.
            if (mCode == SSLSOCKET_FAIL){
                if (mThread != null) {
                    isRunning = false;
                    mThread.interrupt();
                    mThread = null;
                }
            }

        } catch (InterruptedException e1) {
            Log.i(TAG, " Thread cancel");
            mCode = Utils.SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, " run Exception !");
        } finally {
            // Runs for every outcome, so the interface is always released before deciding what to
            // do next.
            if (mInterface != null) {
                try {
                    mInterface.close();
                } catch (Exception e) {
                    // ignore
                }
            }
            mInterface = null;
            mParameters = null;
            Log.i(TAG, " run start ~11111111111111111" + mCode);
 
            // Reconnect: wait three seconds, then run again on this same thread; the return keeps
            // the rest of this finally block from executing.
            if (mCode==VPN_REST){
                resetTime = 0;
                Log.d(TAG, " REST ");
                // Handled as code 1, which handleMessage reads and ignores.
                mHandler.sendMessage(mHandler.obtainMessage(1, "VPN重新连接"));
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                run();
                return;
            }else if (mCode==-1){
                if (mThread != null) {
                    mThread.interrupt();
                    mThread = null;
                }
                secondAuthBroadcast();
                unRegistReceiver();
                closeVPN();
                return;
            }else{
                // Every other code, including SUCCESS and the failure codes below, ends the
                // service through onDestroy.
                onDestroy();
            }
        }
    }

    /**
     * Result codes returned by startRun besides Utils.SUCCESS and the server's own auth reason
     * values, which startAuth passes through unchanged.
     */
    private static final int GET_SERVER_INFO_FAIL = 99;//获取服务器信息失败
    private static final int SSLSOCKET_FAIL = 100;//创建socket失败
    private static final int PROTECT_SOCKET_FAIL = 101;//保留socket失败
    private static final int INSTREAM_FAIL = 102;//创建IO流失败
    private static final int AUTH_FAIL = 103;//认证失败
    private static final int VADD_FAIL = 104;//获取vip失败
    private static final int CONFIG_FAIL = 105;//VPN配置失败
    private static final int ROUTE_FAIL = 107;//下发路由表失败
    private static final int WHITEAPP_FAIL = 108;//下发white应用失败
    /**
     * Returned by the packet loop to make run() reconnect after a three-second pause.
     */
    private static final int VPN_REST = 199;//重新连接VPN
    public static boolean isReset = false;

    /**
     * Each step must succeed before the next, and the requests share one socket in a fixed order:
     * auth, routes, allow-list, virtual address, DNS, because each step writes its request and
     * then reads its reply straight off the same stream.
     */
    private int startRun() throws Exception {
        // Server info comes from the intent extras; since reason is always "success" here, the
        // stored server info from Utils.getServerInfo is used only when host or port is empty or
        // null.
        CommonBean.ResServer resServer = new CommonBean.ResServer();
        resServer.reason = "success";
        CommonBean.Content content = new CommonBean.Content();
        content.host = mServerName;
        content.port = mServerPort;
        resServer.content = content;
        if (!"success".equalsIgnoreCase(resServer.reason) || resServer.content == null || TextUtils.isEmpty(resServer.content.host) || TextUtils.isEmpty(resServer.content.port)){
            resServer = Utils.getServerInfo(getApplicationContext());
            if (resServer == null) {
                return GET_SERVER_INFO_FAIL;
            }
        }

        Log.i(TAG, " start sslsocket() ");
        Log.i(TAG, " resServer.content.host " + resServer.content.host);
        Log.i(TAG, " resServer.content.port " + resServer.content.port);
        // Integer.valueOf in getSSLSocket is outside its catch blocks, so a non-numeric port
        // throws out of startRun to run()'s generic handler.
        socket = getSSLSocket(resServer.content.host, resServer.content.port);

        if (socket == null) {
            Log.w(TAG, " SSLSOCKET_FAIL");
            return SSLSOCKET_FAIL;
        }
        Log.d(TAG, " start sslsocket() "+socket.getReceiveBufferSize());
        // Persisted only after the TLS socket is obtained, so only reachable endpoints are saved.
        Utils.setServerInfo(getApplicationContext(), resServer.content.host, resServer.content.port);

        Log.d(TAG, " start protect() ");
        // protect() keeps this socket's traffic outside the VPN; without it the tunnel's own
        // packets would be routed back into the interface.
        if (!protect(socket)) {
            Log.w(TAG, " PROTECT_SOCKET_FAIL");
            return PROTECT_SOCKET_FAIL;
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            Log.w(TAG, " INSTREAM_FAIL");
            return INSTREAM_FAIL;
        }

        Log.d(TAG, " start startAuth() ");
        short authCode = startAuth(inputStream, outputStream, socket);
        if (authCode != Utils.SUCCESS) {
            Log.w(TAG, " authCode = " + authCode);
            return authCode;
        }

        // Marks that authentication succeeded, which changes how the packet loop's exception
        // handler ends an unbound session.
        ycflag = true;
        Log.d(TAG, " start getRoutes() ");
        CommonBean.Routes routes = getRoutes(inputStream, outputStream, socket);
        if (routes == null) {
            Log.w(TAG, " ROUTE_FAIL");
            return ROUTE_FAIL;
        }
        Log.w(TAG, routes.toString());
        CommonBean.WhiteApp whiteApp = getWhiteApp(inputStream, outputStream, socket);
        if (whiteApp == null) {
            Log.w(TAG, " WHITEAPP_FAIL");
            return WHITEAPP_FAIL;
        }
        Log.w(TAG, whiteApp.toString());

        Log.d(TAG, " start getVAddRes() ");
        CommonBean.VAddRes vAddRes = getVAddRes(inputStream, outputStream, socket);
        if (vAddRes == null || TextUtils.isEmpty(vAddRes.vip) || TextUtils.isEmpty(vAddRes.mask)) {
            Log.w(TAG, " VADD_FAIL");
            return VADD_FAIL;
        }
        vaIp = vAddRes.vip;
        // A null DNS result is allowed; getParamters then adds no DNS entries.
        CommonBean.DnsS dnsS = getDnsS(inputStream, outputStream, socket);

        Log.d(TAG, " start configure() ");
        // configure returns SUCCESS or CONFIG_FAIL, so any other result is a failure here.
        if (configure(getParamters(vAddRes.vip, vAddRes.mask, dnsS), routes, whiteApp) != Utils.SUCCESS) {
            Log.w(TAG, " CONFIG_FAIL");
            return CONFIG_FAIL;
        }
        connectBroadcast(vAddRes.vip);
        // Code 2 matches no case in handleMessage, so this message is dropped.
        mHandler.sendMessage(mHandler.obtainMessage(2, "VPN已连接"));
        Log.d(TAG, " start sendRecPacket() ");
        // The packet loop's result becomes the session result that run() acts on.
        return sendRecPacket(inputStream, outputStream, socket);

    }

    private CommonBean.ResServer getServerInfo() {

        // Opens a plain TCP socket to the configured host and port with a 20-second read timeout,
        // sends the organization request from DataManager and parses one reply.
        Log.d(TAG, " getServerInfo() start ");
        CommonBean.ResServer serverAddr = null;
        Socket socket = null;
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            socket = new Socket(mServerName, Integer.valueOf(mServerPort));
            socket.setSoTimeout(20000);
            inStream = socket.getInputStream();
            outStream = socket.getOutputStream();
            String sendStr = DataManager.getInstance().getServerAddr(mOrganization);
            Log.d(TAG, " sendStr: " + sendStr);
            outStream.write(sendStr.getBytes());
            // The reply is taken from a single read of at most 1024 bytes; if the stream ends
            // first, read returns -1, the String constructor throws and the method returns null.
            byte[] recvMsg = new byte[1024];
            int r = inStream.read(recvMsg);
            String recvMsgStr = new String(recvMsg, 0, r);
            Log.d(TAG, " recvStr = " + recvMsgStr);
            serverAddr = DataManager.getInstance().parseServerAddr(recvMsgStr);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return serverAddr;
    }


    private SSLSocket getSSLSocket(String sip, String sport) {
        SSLSocket socket1 = null;
        try {
            // Trust comes only from the BKS keystore in the raw resource, so the handshake
            // succeeds only for server certificates that chain to an entry in it.
            KeyStore keyStore = KeyStore.getInstance("BKS");
            // 打开证书(证书)，获取一个输入流
            InputStream is1 = getResources().openRawResource(R.raw.csvpn);
            // 读取证书
            try {
                keyStore.load(is1, "KEYSTORE_PASSWORD".toCharArray());
            } finally {
                is1.close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            // 参数为密钥库
            tmf.init(keyStore);
            TrustManager[] tm = tmf.getTrustManagers();

            SSLContext sslc = SSLContext.getInstance("SSL");
            // No key managers are supplied, so no client certificate is offered; a null
            // SecureRandom uses the default source.
            sslc.init(null, tm, null);

            // createSocket connects immediately; the handshake is started explicitly so
            // certificate failures surface here as IOException rather than on the first write.
            socket1 = (SSLSocket) sslc.getSocketFactory().createSocket(sip, Integer.valueOf(sport));
            socket1.setKeepAlive(true);
            System.out.println("111111111111111111-----------------");

            socket1.startHandshake();
            // After the handshake the host name and socket are passed to AuthUtil.verifyHost.
            AuthUtil.verifyHost(sip, socket1);
        } catch (KeyStoreException e) {
            e.printStackTrace();
            closeResource(null, null, socket1);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            closeResource(null, null, socket1);
        } catch (CertificateException e) {
            e.printStackTrace();
            closeResource(null, null, socket1);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            closeResource(null, null, socket1);
        } catch (IOException e) {
            // Only this branch nulls the reference; connect, handshake and verification failures
            // are IOExceptions, so those yield null and startRun reports SSLSOCKET_FAIL.
            e.printStackTrace();
            closeResource(null, null, socket1);
            socket1 = null;
        } catch (KeyManagementException e) {
            e.printStackTrace();
            closeResource(null, null, socket1);
        }

        return socket1;
    }

    /**
     * Reads the 4-byte frame header and returns the body length: the header value from
     * DataManager.hBytesToInt minus the 4 header bytes. A header decoding to 20 gives 16; a short
     * read gives 0, which callers treat as failure.
     */
    private int getDataLen(InputStream inputStream) throws IOException {
        Log.d(TAG, "avaliable? " + inputStream.available());
        byte[] head = new byte[4];
        int headlen = Utils.readFully(inputStream, head);
        if (headlen != 4) {
            Log.d(TAG, " getDataLen() headlen = " + headlen);
            return 0;
        }
        Log.d(TAG, " getDataLen head2 = " + head[2] + " , head3 = " + head[3]);
        int datalen = DataManager.hBytesToInt(head);

        return datalen - 4;
    }
    
    /**
     * Reads a header of one version byte, one type byte and a big-endian 16-bit length. Closing
     * dis also closes the wrapped stream, so the socket input cannot be read after this call.
     */
    private int getDataLens(InputStream inputStream) throws IOException {
        DataInputStream dis = new DataInputStream(inputStream);
        byte version11 = dis.readByte();
        byte pkttype = dis.readByte();
        short len = dis.readShort();

        Log.d(TAG, "version:" + version11);
        Log.d(TAG, "pkttype:" + pkttype);
        Log.d(TAG, "len:" + len);

        dis.close();

        return len;
    }

    /**
     * OA 认证
     */
    private short startAuth(InputStream inputStream, OutputStream outputStream, SSLSocket socket1) {
        // The request carries name, password, organization, state, auth site, function and device
        // id; mDevId keeps its field default.
        byte[] buff = DataManager.getInstance().getAuthReqNew(mName, mPassword, mOrganization, mState, mAuthSite,mFunction, mDevId);
        // Stores the fixed string "token" as the token before any reply is read.
        Utils.setToken(getApplicationContext(), "token");

        // toString on a byte array logs its type and identity hash, not its contents.
        Log.i(TAG, " buff = " + buff.toString());

                try {
            outputStream.write(buff);
            // The reply is a 4-byte length header followed by a body of that many bytes minus
            // four.
            int datalen = getDataLen(inputStream);
            Log.d(TAG, " startAuth datalen = " + datalen);
            if (datalen <= 0) {
                Log.e(TAG, " startAuth() datalen <0 ");
                return AUTH_FAIL;
            }
            byte[] cdata = new byte[datalen];
            // readFully blocks until the whole body arrives or throws EOFException, which the
            // catch turns into AUTH_FAIL.
            new DataInputStream(inputStream).readFully(cdata);
            int clen = cdata.length;
            Log.d(TAG, " startAuth clen = " + clen);
            if (clen != datalen) {
                Log.e(TAG, " datalen != clen ");
                return AUTH_FAIL;
            }

            CommonBean.Response authResponse = DataManager.getInstance().parseOaAuth(cdata, clen);


            Log.i(TAG, " authResponse = " + authResponse);
            // The comment field is parsed as JSON into resultInfo before the result is checked.
            resultInfo = JSONObject.parseObject(authResponse.comment, ResultInfo.class);

            // On failure the server's reason code is returned as the result, which is how -1
            // reaches run() as a second-auth request.
            if (authResponse.result != CommonBean.Response.SUCCESS_CODE) {
                return authResponse.reason;
            }

            if (!TextUtils.isEmpty(resultInfo.getSessionid())) {
                sessionId = resultInfo.getSessionid();
            }

            return Utils.SUCCESS;

        } catch (Exception e) {
            // Any exception closes the streams and socket, so every later step on this connection
            // would fail; startRun stops here with AUTH_FAIL.
            e.printStackTrace();
            closeResource(outputStream, inputStream, socket1);
            return AUTH_FAIL;
        }

    }

    /**
     * 获取 vip
     */
    private CommonBean.VAddRes getVAddRes(InputStream inputStream, OutputStream outputStream, SSLSocket socket1) {
        // Same exchange as startAuth: write the request, read a 4-byte header, then exactly the
        // announced body, and parse it into a virtual address and mask.
        byte[] tunif = DataManager.getInstance().getTunif();
        CommonBean.VAddRes vAddRes = null;
        try {
            outputStream.write(tunif);
            int datalen = getDataLen(inputStream);
            Log.d(TAG, " getVAddRes datalen = " + datalen);
            if (datalen <= 0) {
                Log.e(TAG, " getVAddRes() datalen <0 ");
                return null;
            }
            byte[] cdata = new byte[datalen];
            new DataInputStream(inputStream).readFully(cdata);
            int clen = cdata.length;
            Log.d(TAG, " getVAddRes clen = " + clen);
            if (clen != datalen) {
                Log.e(TAG, " datalen != clen ");
                return null;
            }
            Log.d(TAG, " getVAddRes clen = " + clen);
            vAddRes = DataManager.getInstance().parseTunif(cdata);
            Log.i(TAG, " VAddRes = " + vAddRes);
        } catch (IOException e) {
            e.printStackTrace();
            closeResource(outputStream, inputStream, socket1);
        }
        return vAddRes;
    }

    /**
     * 获取 dns
     */
    private CommonBean.DnsS getDnsS(InputStream inputStream, OutputStream outputStream, SSLSocket socket1) {

        // Same exchange for the DNS servers; a null result does not stop the session.
        byte[] dns = DataManager.getInstance().getDNS();
        CommonBean.DnsS dnsS = null;
        try {
            outputStream.write(dns);
            int datalen = getDataLen(inputStream);
            Log.d(TAG, " getDnsS datalen = " + datalen);
            if (datalen <= 0) {
                Log.e(TAG, " getDnsS() datalen <0 ");
                return null;
            }
            byte[] cdata = new byte[datalen];
            new DataInputStream(inputStream).readFully(cdata);
            int clen = cdata.length;
            Log.d(TAG, " getDnsS clen = " + clen);
            if (clen != datalen) {
                Log.e(TAG, " datalen != clen ");
                return null;
            }

            Log.d(TAG, " getDnsS clen = " + clen);
            dnsS = DataManager.getInstance().parseDnsS(cdata);
            Log.i(TAG, " getDnsS = " + dnsS);
        } catch (IOException e) {
            e.printStackTrace();
            closeResource(outputStream, inputStream, socket1);
        }
        return dnsS;
    }

    /**
     * 下发 路由表
     */
    private CommonBean.Routes getRoutes(InputStream inputStream, OutputStream outputStream, SSLSocket socket1) {
        // Routes use a different reply format from the length-prefixed one: a 4-byte packet header
        // followed, for type 1, by an attribute of 2-byte type, 2-byte length, 1-byte result and,
        // only when result is 0, a 1-byte reason.
        byte[] getRouteAddress = DataManager.getInstance().getRouteAddress();
        CommonBean.Routes routes = null;
        try {

            outputStream.write(getRouteAddress);
            DataInputStream dis = new DataInputStream(inputStream);
            byte version = dis.readByte();
            byte pkttype = dis.readByte();
            // len is logged only; the body size comes from the attribute length instead.
            short len = dis.readShort();

            Log.d(TAG, "version:" + version);
            Log.d(TAG, "pkttype:" + pkttype);
            Log.d(TAG, "pktlen:" + len);
            // Any packet type other than 1 returns null and leaves its remaining bytes unread on
            // the stream.
            if (pkttype == 1) {
                short atrtype = dis.readShort();
                Log.d(TAG, "atrtype:" + atrtype);
                short atrlen = dis.readShort();
                Log.d(TAG, "atrlen:" + atrlen);
                byte result = dis.readByte();
                Log.d(TAG, "result:" + result);
                byte reason = 0;
                // The attribute length counts its own 4-byte header and the result byte. For
                // atrlen 50 and result 1 the body is 45 bytes; with result 0 the reason byte is
                // read and it is 44.
                int bodylen = atrlen - 4 - 1;
                if (result == 0) {
                    reason = dis.readByte();
                    Log.d(TAG, "reason:" + reason);
                    bodylen -= 1;
                }
                Log.d(TAG, "bodylen:" + bodylen);
                byte[] body = new byte[bodylen];
                dis.readFully(body);
                // The body text is later split by configure into comma-separated address:prefix
                // pairs.
                routes = DataManager.getInstance().parseRoutes(body);
                Log.i(TAG, " getRoutes = " + routes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            closeResource(outputStream, inputStream, socket1);
        }
        return routes;
    }
    
    /**
     * 下发 white应用
     */
    private CommonBean.WhiteApp getWhiteApp(InputStream inputStream, OutputStream outputStream, SSLSocket socket1) {
        // Same framing as getRoutes; the parsed body's whiteApp string is a comma-separated
        // package list, or "any".
        byte[] getWhiteAppList = DataManager.getInstance().getWhiteAppList();
        CommonBean.WhiteApp whiteApp = null;
        try {

            outputStream.write(getWhiteAppList);
            DataInputStream dis = new DataInputStream(inputStream);
            byte version = dis.readByte();
            byte pkttype = dis.readByte();
            short len = dis.readShort();

            Log.d(TAG, "version:" + version);
            Log.d(TAG, "pkttype:" + pkttype);
            Log.d(TAG, "pktlen:" + len);
            if (pkttype == 1) {
                short atrtype = dis.readShort();
                Log.d(TAG, "atrtype:" + atrtype);
                short atrlen = dis.readShort();
                Log.d(TAG, "atrlen:" + atrlen);
                byte result = dis.readByte();
                Log.d(TAG, "result:" + result);
                byte reason = 0;
                // Body length is the attribute length minus its 4-byte header and the result byte,
                // and one more when a reason byte is present.
                int bodylen = atrlen - 4 - 1;
                if (result == 0) {
                    reason = dis.readByte();
                    Log.d(TAG, "reason:" + reason);
                    bodylen -= 1;
                }
                Log.d(TAG, "bodylen:" + bodylen);
                byte[] body = new byte[bodylen];
                dis.readFully(body);
                whiteApp = DataManager.getInstance().parseWhiteApp(body);
                Log.i(TAG, " getWhiteApp = " + whiteApp.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
            closeResource(outputStream, inputStream, socket1);
        }
        return whiteApp;
    }

    /**
     * 组合VPN配置
     */
    private String getParamters(String vip, String mask, CommonBean.DnsS dnsS) {

        // Whatever DataManager.getNetMask returns for mask is used as the prefix length.
        int prefixLength = DataManager.getNetMask(mask);
        Log.i(TAG, " prefixLength = " + prefixLength);
        final StringBuilder parameter = new StringBuilder();
        // Builds space-separated tokens of a letter and comma-separated values: m for MTU, a for
        // address and prefix, r for a route, z and w for the two DNS servers. For virtual address
        // V and prefix 24 with one DNS server D the string is "m,1500 a,V,24 r,V,32 z,D ".
        parameter.append('m').append(",").append(1500).append(" ");
        parameter.append('a').append(",").append(vip).append(",").append(prefixLength);
        parameter.append(" ");
        parameter.append('r').append(",").append(vip);
        parameter.append(",").append(32);
        parameter.append(" ");

        // Each DNS entry is appended only when present, so a missing DNS reply just drops the z
        // and w tokens.
        if (dnsS != null) {
            if (!TextUtils.isEmpty(dnsS.dns1)) {
                parameter.append('z').append(",").append(dnsS.dns1).append(" ");
            }
            if (!TextUtils.isEmpty(dnsS.dns2)) {
                parameter.append('w').append(",").append(dnsS.dns2).append(" ");
            }
        }

        return parameter.toString();
    }


    /**
     * Turns the parameter string into a VpnService.Builder and establishes the interface; routes
     * and whiteApp must be non-null, which startRun ensures before calling.
     */
    private int configure(String parameters, CommonBean.Routes routes, CommonBean.WhiteApp whiteApp) {
        if (parameters == null) {
            return CONFIG_FAIL;
        }

        // If the old interface has exactly the same parameters, use it!
        if (mInterface != null && parameters.equals(mParameters)) {
            Log.i(TAG, "Using the previous interface");
            return Utils.SUCCESS;
        }

        // Configure a builder while parsing the parameters.
        String mSession = getString(R.string.app_name);
        Builder builder = new Builder();
        // split drops the trailing empty string left by the final space, so every token has at
        // least one character.
        for (String parameter : parameters.split(" ")) {
            String[] fields = parameter.split(",");
            switch (fields[0].charAt(0)) {
                case 'm':
                    // The MTU of 1500 also bounds the size of each read in sendRecPacket, whose
                    // buffer holds 2048 bytes.
                    builder.setMtu(Short.parseShort(fields[1]));
                    break;
                case 'a':
                    // The interface always gets a fixed /16 address here; the virtual address from
                    // the token is used only as the session label.
                    builder.addAddress("10.21.0.0", 16);
                    mSession = fields[1];
                    break;
                // The r token's own values are ignored. On non-4.x releases the server route text
                // has its quotes removed and is split on commas into address:prefix pairs, for
                // example "A:16,B:24" gives two routes; on 4.x releases no server routes are
                // added.
                case 'r':
                    if (!version.startsWith("4")){
                        String replaces = routes.routes.replace("\"","");
                        String[] ss = replaces.split(",");
                        for (int i=0; i<ss.length;i++){
                            String[] split = ss[i].split(":");
                            builder.addRoute(split[0], Integer.parseInt(split[1]));
                            Log.i(TAG,"addRoute---" + split[0]+":"+Integer.parseInt(split[1]));
                        }
                    }
                    break;
                case 'd':
                    builder.addDnsServer(fields[1]);
                    builder.addSearchDomain("baidu.com");
                    break;
                // z and w each add a DNS server together with the same fixed search domain.
                case 'z':
                    builder.addDnsServer(fields[1]);
                    builder.addSearchDomain("baidu.com");
                    break;
                case 'w':
                    builder.addDnsServer(fields[1]);
                    builder.addSearchDomain("baidu.com");
                    break;
            }
        }

        // From API 21 the interface is switched to blocking mode, so reads in sendRecPacket wait
        // for a packet instead of returning empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder.setBlocking(true);
        }

        // Close the old interface since the parameters have been changed.
        try {
            // Closed after the builder is ready but before establish; a null mInterface throws a
            // NullPointerException that is swallowed here.
            mInterface.close();
        } catch (Exception e) {
            // ignore
        }
        
        // An empty list or "any" leaves every app on the VPN; otherwise getAppProcessName excludes
        // each launcher app not on the list.
        if (!TextUtils.isEmpty(whiteApp.whiteApp) && !"any".equals(whiteApp.whiteApp)){
            getAppProcessName(getApplicationContext(), builder, whiteApp.whiteApp);
        }
        
        // Create a new interface using the builder and save the parameters.
        if (version.startsWith("4")){
            // 设置为cilent IP
            mInterface = builder.setSession(mSession).addAddress("10.21.16.0", 24).establish();
        } else {
            // Non-4.x releases establish with the address and server routes added above; the 4.x
            // branch adds an extra fixed /24 address instead of routes.
            mInterface = builder.setSession(mSession).establish();
        }
        // establish returns null when the app has not been prepared as the VPN, which is reported
        // as CONFIG_FAIL.
        if (mInterface == null) {
            return CONFIG_FAIL;
        }
        // Saved only after establish succeeds, so a failed attempt never matches a later identical
        // request.
        mParameters = parameters;
        Log.i(TAG, "New interface: " + parameters);
        return Utils.SUCCESS;
    }

    /**
     * Forwards packets read from the TUN interface until it returns a result code; ReadDataThread
     * is given the socket, the TUN output and socketMap, and the finally block closes the
     * listener, both stream pairs and evt for every exit.
     */
    private int sendRecPacket(InputStream inputStream, OutputStream outputStream, SSLSocket socket1) throws Exception {
        FileInputStream in = null;
        FileOutputStream out = null;
        Selector selector=null;
        ServerSocketChannel ss = null;
        nbChannel evt = null;
        try {
            evt = new nbChannel(socket1, inputStream, outputStream);
            // The same descriptor backs both the reader of outgoing packets and the writer for
            // packets handed back to the device.
            FileDescriptor vpnFileDescriptor = mInterface.getFileDescriptor();
            in = new FileInputStream(vpnFileDescriptor);
            out = new FileOutputStream(vpnFileDescriptor);
            int i=0;
            int localport = 0;

            // Local listener for redirected TCP connections; on failure the tunnel still runs without it.
            try {
                // Binding to port 0 picks a free ephemeral port, which becomes localport and the
                // redirect target in chanageTcp; if setup fails localport stays 0 and the tunnel
                // runs without the listener.
                ss = ServerSocketChannel.open();
                ss.configureBlocking(false);
                ss.socket().bind(new InetSocketAddress(0));
                System.out.println(ss.socket().getLocalPort());
                localport = ss.socket().getLocalPort();
                selector = Selector.open();
                ss.register(selector, SelectionKey.OP_ACCEPT);	
                // The listener gets the selector, the socket output stream and both maps;
                // SocketListen is then called on it.
                NioSocketServer ns = new NioSocketServer(selector,outputStream, map, socketMap);
                ns.SocketListen();
            } catch (Exception e) {
                if (ss != null) {
                    ss.close();
                }
                if (selector != null) {
                    selector.close();
                }
            }

            readDataThread = new ReadDataThread(inputStream, outputStream, socket1, out, socketMap, this);
            readDataThread.beginListen();

            // One read returns one IP packet; with the MTU of 1500 it fits in 2048 bytes.
            byte[] packet = new byte[2048];

            resetTime=0;
            DataManager dataManager = DataManager.getInstance();
            while(true){
                try {
                    // Checked before each read, so clearing isRunning ends the loop after the
                    // current read returns.
                    if (!isRunning){
                        closeResource(outputStream, inputStream, socket1);
                        System.out.println("closeResource------------");
                        return Utils.SUCCESS;
                    }

                    i = in.read(packet);
                    if (i > 0) {
                        idle = false;

                        Log.i(TAG, " Read the outgoing packet from the input stream--:" + i);
                        // Byte 9 of an IPv4 header is the protocol number, and 6 is TCP; the
                        // header is treated as IPv4 throughout.
                        int ipproto = packet[9] & 0xff;
                        Log.i(TAG,"ip protocol: %d\n" + ipproto);
                        Log.i(TAG,"version---------"+version);
                        // On non-4.x releases TCP packets are rewritten by chanageTcp and written
                        // back into the TUN interface, not to the server, so they re-enter the
                        // device addressed to the local listener.
                        if(ipproto == 6 && !version.startsWith("4")){
                            chanageTcp(localport,packet,evt);

                            out.write(packet, 0, i);

                        }else {
                            // On 4.x releases every non-redirected packet gets the virtual address
                            // as its source before being sent.
                            if (version.startsWith("4")){
                                Log.i(TAG,"modifySaddr---------------------- ");
                                int oldipsaddr = (packet[12] & 0xff) << 24;
                                oldipsaddr |= (packet[13] & 0xff) << 16;
                                oldipsaddr |= (packet[14] & 0xff) << 8;
                                oldipsaddr |= packet[15] & 0xff;
                                InetAddress oldipsaddr2 = InetAddress.getByAddress(
                                        new byte[]{packet[12], packet[13], packet[14], packet[15]});
                                Log.i(TAG, "oldipsaddr:--------" + oldipsaddr);
                                Log.i(TAG, "" + oldipsaddr2.getHostAddress());
                                chanageSaddr(vaIp, packet);
                                int newipsaddr = (packet[12] & 0xff) << 24;
                                newipsaddr |= (packet[13] & 0xff) << 16;
                                newipsaddr |= (packet[14] & 0xff) << 8;
                                newipsaddr |= packet[15] & 0xff;
                                InetAddress newipsaddr2 = InetAddress.getByAddress(
                                        new byte[]{packet[12], packet[13], packet[14], packet[15]});
                                Log.i(TAG, "oldipsaddr11: ------" + oldipsaddr);
                                Log.i(TAG, "" + oldipsaddr2.getHostAddress());
                            }

                            // packetData fills a buffer of i + 4 bytes, and the entire backing
                            // array is written to the socket, whatever the buffer's position.
                            ByteBuffer es = ByteBuffer.allocate(i + 4);
                            dataManager.packetData(es, packet, i);
                            es.flip();
                            outputStream.write(es.array());
                            es.clear();
                            // Any forwarded packet resets the idle counters, so a reconnect needs
                            // a long run of empty reads.
                            resetFlag=false;
                            resetTime = 0;
                            if (timer <1) {
                                timer = 1;
                            }
                        }
                    } else {
                        // Each empty read adds 100, so more than 4000 consecutive empty reads pass
                        // the 400000 limit; the reconnect happens only if resetFlag and idle are
                        // also true.
                        resetTime += 100;//控制空闲时间，一段时间无读写就重连vpn
                        if (resetTime > 400000 && (resetFlag&&idle)){
                            return VPN_REST;
                        }
                    }
                    // Only on API 21 and later and only while idle, a 10 ms pause keeps the loop
                    // from spinning.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&& idle) {
                        Thread.sleep(10);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "isConnectInternet ---------------------" + isConnectInternet());
                    // With no active network the loop reports disconnect code 0, then blocks in
                    // networkReconnection, which re-runs the tunnel on this thread before this
                    // returns SUCCESS.
                    if (isConnectInternet() == false){
                        Log.i(TAG, "isConnectInternet-----error");
                        disConnectBroadcast(0);
                        networkReconnection();
                        return Utils.SUCCESS;
                    }
                    Log.i(TAG, "while run " + e.toString());
                    // While bound, any other exception ends the session with VPN_REST so run()
                    // reconnects.
                    if (!bindFlag){
                        return VPN_REST;
                    }
                    // Unbound: the first exception after authentication ends the session with
                    // SUCCESS; when ycflag is already false the loop goes on reading.
                    if (ycflag){
                        ycflag = false;
                        return Utils.SUCCESS;
                    }
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
            Log.i(TAG, "Got " + e1.toString());
        }
        finally {
            // Listener and selector are closed first so the accept loop stops before the streams
            // go away.
            try {
                if (ss != null) {
                    ss.close();
                }
                if (selector != null) {
                    selector.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closes are in one try, so the first failing close skips the rest; evt is closed
            // last.
            try {
                System.out.println("finally---------------------");
                outputStream.close();
                inputStream.close();
                out.close();
                in.close();
                evt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Utils.SUCCESS;
    }

    /**
     * Each non-null argument is closed separately and its IOException logged, so one failed close
     * does not prevent the others.
     */
    private void closeResource(OutputStream outputStream, InputStream inputStream, SSLSocket socket1) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (socket1 != null) {
            try {
                socket1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * True only when there is an active network that is both available and connected.
     */
    public boolean isConnectInternet() {
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); // 获取网络服务
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();           // 获取网络状态
        if (networkInfo != null) {                                                           // 判断是否有网络
            return networkInfo.isAvailable() && networkInfo.isConnected();
        }
        return false;
    }

    /**
     * Uses reflection to reach the WifiConfiguration's public linkProperties field and that
     * object's private mDnses list, replacing all entries with the single given server; returns
     * quietly when linkProperties is null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void setDNS(InetAddress dns, WifiConfiguration config)
            throws SecurityException, IllegalArgumentException, NoSuchFieldException,
            IllegalAccessException {
        Object linkProperties = getField(config, "linkProperties");
        if (linkProperties == null) return;
        ArrayList mDnses = (ArrayList) getDeclaredField(linkProperties, "mDnses");
        mDnses.clear();
        mDnses.add(dns);
    }

    /**
     * getField finds only public fields, inherited ones included, and throws NoSuchFieldException
     * when the platform lacks the name.
     */
    public static Object getField(Object obj, String name)
            throws SecurityException, NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException {
        Field f = obj.getClass().getField(name);
        return f.get(obj);
    }

    /**
     * getDeclaredField looks only at fields declared by the object's own runtime class, not its
     * superclasses; setAccessible lets private fields be read.
     */
    public static Object getDeclaredField(Object obj, String name)
            throws SecurityException, NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException {
        Field f = obj.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(obj);
    }

    /**
     * Runs on the worker thread from the packet loop's error path; it drops the interface so
     * configure cannot reuse it, then polls until a network is back.
     */
    public void networkReconnection() throws Exception {

        if (mInterface != null) {
            try {
                mInterface.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mInterface = null;
            mParameters = null;
        }

        while(true){
            // Poll every two seconds until a network is connected, then restart the tunnel.
            Thread.sleep(2000);
            boolean isWork = false;
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // From API 21 it needs both an active connected network and some network named "WIFI"
            // or "MOBILE" that is available and connected; only then does it run the tunnel again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] netArr = cm.getAllNetworks();
                StringBuilder sbLog = new StringBuilder();
                if (netArr.length > 0) {
                    NetworkInfo netInfo = null;
                    for (int i = 0; i < netArr.length; i++) {
                        netInfo = cm.getNetworkInfo(netArr[i]);
                        Log.i(TAG,"networkInfo**************************"+(netInfo != null ? netInfo.getTypeName() : null));
                        if(netInfo != null) {
                            Log.i(TAG,"networkInfo-----------------------"+netInfo.getTypeName());
                            Log.i(TAG,"isConnectInternet-----------------------"+isConnectInternet());
                            Log.i(TAG,"networkInfo.isAvailable()-----------------------"+netInfo.isAvailable());
                            Log.i(TAG,"networkInfo.isConnected()-----------------------"+netInfo.isConnected());
                            Log.i(TAG,"networkInfo.getState()-----------------------"+(netInfo.getState() == NetworkInfo.State.CONNECTED));
                            if (isConnectInternet()){
                                Log.i(TAG,"isConnectInternet****************"+isConnectInternet());
                                if ( (netInfo.getTypeName().equals("WIFI") && netInfo.isAvailable() && netInfo.isConnected() && netInfo.getState() == NetworkInfo.State.CONNECTED) ||(netInfo.getTypeName().equals("MOBILE")&& netInfo.isAvailable() && netInfo.isConnected() && netInfo.getState() == NetworkInfo.State.CONNECTED)){
                                    isWork = true;
                                    break;
                                }
                            }else {
                                Log.i(TAG,"isConnectInternet-----------------------"+": false");
                            }

                        }
                    }
                    if (isWork){
                        // The nested run() executes a whole new session on this thread; when it
                        // returns, the earlier sendRecPacket returns SUCCESS and the outer run()
                        // ends through its own finally block.
                        run();
                        break;
                    }
                }
            } else{
                // Before API 21 the mobile and Wi-Fi entries are checked directly, and any
                // connected combination restarts the tunnel; with neither connected it keeps
                // polling.
                NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mobNetInfo.isConnected()&&!wifiNetInfo.isConnected()) {
                    Log.i(TAG,"mobNetInfo.isConnected()-----------------------");
                    run();
                    break;
                } else if(wifiNetInfo.isConnected()&&!mobNetInfo.isConnected()) {
                    Log.i(TAG,"wifiNetInfo.isConnected()-----------------------");
                    run();
                    break;
                } else if (wifiNetInfo.isConnected()&&mobNetInfo.isConnected()){
                    Log.i(TAG,"wifiNetInfo.isConnected()-----------------mobNetInfo.isConnected()------");
                    run();
                    break;
                }
            }
        }
    }

    /**
     * Turns an outgoing TCP packet into one the kernel delivers to the local listener. Example:
     * app A:p to server B:q becomes B:p to A:localport after swapping addresses and ports, and the
     * SYN stores q under key p. The listener's reply A:localport to B:p matches key p and becomes
     * B:q to A:p, so the app sees B:q.
     */
    public void chanageTcp(int localport,byte[] packet,WritableByteChannel channel) throws Exception {
        int oldipsaddr = (packet[12] & 0xff) << 24;
        oldipsaddr |= (packet[13] & 0xff) << 16;
        oldipsaddr |= (packet[14] & 0xff) << 8;
        oldipsaddr |= packet[15] & 0xff;
        InetAddress oldipsaddr2 = InetAddress.getByAddress(
                new byte[]{packet[12], packet[13], packet[14], packet[15]});
        Log.i(TAG,"oldipsaddr: %X\n:" + oldipsaddr);
        Log.i(TAG,""+oldipsaddr2.getHostAddress());

        int oldipdaddr = (packet[16] & 0xff) << 24;
        oldipdaddr |= (packet[17] & 0xff) << 16;
        oldipdaddr |= (packet[18] & 0xff) << 8;
        oldipdaddr |= packet[19] & 0xff;
        InetAddress oldipdaddr2 = InetAddress.getByAddress(
                new byte[]{packet[16], packet[17], packet[18], packet[19]});

        Log.i(TAG,"oldipdaddr: %X\n" + oldipdaddr);
        Log.i(TAG,""+oldipdaddr2.getHostAddress());

        byte[] oldsaddr = new byte[4];
        byte[] olddaddr = new byte[4];
        oldsaddr[0] = packet[12];
        oldsaddr[1] = packet[13];
        oldsaddr[2] = packet[14];
        oldsaddr[3] = packet[15];
        olddaddr[0] = packet[16];
        olddaddr[1] = packet[17];
        olddaddr[2] = packet[18];
        olddaddr[3] = packet[19];

        // Source and destination addresses are swapped so the rewritten packet reads as inbound
        // traffic to the app's own address.
        packet[12] = olddaddr[0];
        packet[13] = olddaddr[1];
        packet[14] = olddaddr[2];
        packet[15] = olddaddr[3];
        packet[16] = oldsaddr[0];
        packet[17] = oldsaddr[1];
        packet[18] = oldsaddr[2];
        packet[19] = oldsaddr[3];

        int newipsaddr = (packet[12] & 0xff) << 24;
        newipsaddr |= (packet[13] & 0xff) << 16;
        newipsaddr |= (packet[14] & 0xff) << 8;
        newipsaddr |= packet[15] & 0xff;
        InetAddress newipsaddr2 = InetAddress.getByAddress(
                new byte[]{packet[12], packet[13], packet[14], packet[15]});

        Log.i(TAG,"saddr: %X\n" + newipsaddr);
        Log.i(TAG,""+newipsaddr2.getHostAddress());

        int newipdaddr = (packet[16] & 0xff) << 24;
        newipdaddr |= (packet[17] & 0xff) << 16;
        newipdaddr |= (packet[18] & 0xff) << 8;
        newipdaddr |= packet[19] & 0xff;
        InetAddress newipdaddr2 = InetAddress.getByAddress(
                new byte[]{packet[16], packet[17], packet[18], packet[19]});

        Log.i(TAG,"daddr: %X\n" + newipdaddr);
        Log.i(TAG,""+newipdaddr2.getHostAddress());

        // The low nibble of byte 0 is the header length in 32-bit words; 0x45 gives 5 words, 20
        // bytes, the offset of the TCP header.
        int iplen = ((packet[0]) & 0xf) * 4;

        long checksum11= ((packet[10]) & 0xff) << 8;
        checksum11 |= ((packet[11]) & 0xff);
        Log.i(TAG,"ip checksum: %x\n" + checksum11);

        long totlen= ((packet[2]) & 0xff) << 8;
        totlen |= ((packet[3]) & 0xff);
        Log.i(TAG,"ip totlen: %d\n" + totlen);
        // Segment length is the IP total length minus the IP header; a total of 60 with a 20-byte
        // header gives 40, which the checksum covers.
        int tcptolen = (int) (totlen - iplen);
        Log.i(TAG,"tcpoffset: %d tcptotlen: %d\n" + iplen + "," + tcptolen);

        // Byte 13 of the TCP header holds the flags: 0x02 is SYN, 0x10 is ACK and 0x04 is RST;
        // only SYN affects the rewrite.
        int tcpsyn = ((packet[iplen+13])&0x02)>>1;
        Log.i(TAG,"tcp syn: %x\n" + tcpsyn);

        int tcpack = ((packet[iplen+13])&0x1f)>>4;
        Log.i(TAG,"tcp ack: %x\n" + tcpack);

        int tcpreset = ((packet[iplen+13])&0x04)>>2;
        Log.i(TAG,"tcp reset: %x\n" + tcpreset);

        long tcpseq = ((packet[iplen+4]) & 0xff) << 24;
        tcpseq |= ((packet[iplen+5]) & 0xff) << 16;
        tcpseq |= ((packet[iplen+6]) & 0xff) << 8;
        tcpseq |= ((packet[iplen+7]) & 0xff);
        Log.i(TAG,"tcp_seq: %x\n" + tcpseq);

        int sport= ((packet[iplen])&0xff)<<8;
        sport |=(packet[iplen+1])&0xff;

        int dport=((packet[iplen+2])&0xff)<<8;
        dport |=(packet[iplen+3])&0xff;

        // A packet from the listener's port is a reply; its destination port is the app's original
        // source port and the lookup key.
        if (sport==localport) {
            String key=String.valueOf(dport);
            // An unknown key leaves the ports unchanged, though the addresses stay swapped and
            // checksums are still recomputed.
            if (map.get(key)!=null){
                CSVpnService.Address address=(CSVpnService.Address) map.get(key);
                int nport1=address.getPort();
                long newport1=nport1;
                // The source port becomes the app's original destination, and the destination port
                // is written back unchanged.
                packet[iplen]=(byte) ((newport1&0xff00)>>8);
                packet[iplen+1]=(byte) (newport1&0x00ff);
                long newport2=dport;
                Log.i(TAG,"sport: %d dport: %d\n" + sport + "," + dport);
                packet[iplen+2]=(byte) ((newport2&0xff00)>>8);
                packet[iplen+3]=(byte) (newport2&0x00ff);
                int nport2= ((packet[iplen+2])&0xff)<<8;
                nport2 |= (packet[iplen+3])&0xff;

                Log.i(TAG,"sport: %d newdport: %d\n" + nport1 + "," + nport2);
            }
        }else {
            
            // Only SYN packets create an entry, keyed by source port; a later SYN from the same
            // port replaces the earlier entry.
            if (tcpsyn==1) {
                Address address=new Address();
                address.setSaddr(oldipsaddr);
                address.setDaddr(oldipdaddr);
                address.setPort(dport);
                map.put(String.valueOf(sport),address);
            }
            
            // Every outgoing packet of a redirected connection, not just the SYN, gets the
            // listener's port as destination.
            long nport1=localport;
            byte newportHigh  = (byte) ((nport1 & 0xff00) >> 8);
            byte newportLow  = (byte) (nport1 & 0x00ff);
            Log.i(TAG,"sport: %d dport: %d\n" + sport + "," + dport);
            packet[iplen+2] = newportHigh;
            packet[iplen+3] = newportLow;

            int nport2= ((packet[iplen+2])&0xff)<<8;
            nport2 |= (packet[iplen+3])&0xff;
            Log.i(TAG,"sport: %d newdport: %d\n" + sport + "," + nport2);
        }

        // Bytes 16 and 17 of the TCP header are zeroed before summing, since the checksum field
        // must count as zero; the pseudo header uses the already swapped addresses at offsets 12
        // and 16.
        int tmpsum=(packet[iplen+16]&0xff)<<8;
        tmpsum|=packet[iplen+17]&0xff;
        Log.i(TAG,"tcp checksum: %x\n" + tmpsum);
        packet[iplen+16]=0;
        packet[iplen+17]=0;
        tmpsum= (int) tcp_cksum(packet, iplen, tcptolen, 12, 16);
        Log.i(TAG,"tcp result: %x\n" + tmpsum);
        packet[iplen+16]=(byte)((tmpsum&0xff00)>>8);
        packet[iplen+17]= (byte) (tmpsum&0x00ff);

        // The IP header checksum is recomputed last, over the header only, after both address
        // fields have changed.
        packet[10]=0;
        packet[11]=0;
        tmpsum= (int) ip_cksum(packet,iplen);
        Log.i(TAG,"checksum result: %x\n" + tmpsum);
        packet[10]=(byte)((tmpsum&0xff00)>>8);
        packet[11]= (byte) (tmpsum&0x00ff);
    }

    /**
     * One's-complement sum of big-endian 16-bit words starting at start, added onto sum0 so the
     * pseudo header and segment can be chained. An odd last byte counts as a high byte padded with
     * zero, and carries are folded back in until none remain: 0x1FFFE folds to 0xFFFE + 1 =
     * 0xFFFF.
     */
    public static long part_cksum(long sum0, byte[] data, int start, int size) {
        int rsize = size & 1;
        size &= ~1;
        long sum  = sum0;
        int i;
        for (i=0; i<size; i+=2) {
            sum += ((data[start+i] & 0xffL) << 8) | (data[start+i+1] & 0xffL);
        }

        if (rsize != 0) {
            sum += ((data[start+i] & 0xffL) << 8);
        }
        while (true) {
            long v = sum >> 16;
            if (v == 0) {
                break;
            }
            sum = (sum & 0x0000ffff) + v;
        }
        return sum;
    }
    /**
     * Checksum over the first len bytes; the folded sum is inverted and cut to 16 bits, so 0xB1E6
     * gives 0x4E19. The checksum field must be zero before calling.
     */
    public static long ip_cksum(byte[] data, int len)
    {
        long sum = part_cksum(0, data, 0, len);
        return (~sum) & 0x0000ffff;
    }

    /**
     * Builds the 12-byte pseudo header from the 4-byte addresses at ipsaddr and ipdaddr, a zero
     * byte, protocol 6 and the 16-bit segment length, then sums it with the segment itself; tcplen
     * must fit in 16 bits and the checksum field must be zeroed first.
     */
    public static long tcp_cksum(byte[] data, int tcpoffset, int tcplen, int ipsaddr, int ipdaddr) {
        byte[] pseudo = new byte[12];

        for (int i=0; i<4; i++) {
            pseudo[i] = data[ipsaddr+i];
            pseudo[i+4] = data[ipdaddr+i];
        }
        pseudo[8] = 0;
        pseudo[9] = 6;
        pseudo[10] = (byte) ((tcplen>>8) & 0xff);
        pseudo[11] = (byte) (tcplen & 0xff);

        long sum = part_cksum(0, pseudo, 0, 12);
        sum = part_cksum(sum, data, tcpoffset, tcplen);
        return (~sum) & 0x0000ffff;
    }
    /**
     * Same as tcp_cksum with protocol 17; a zero field in the header counts as zero in the sum.
     */
    public static long udp_cksum(byte[] data, int udpoffset, int udplen, int ipsaddr, int ipdaddr) {
        byte[] pseudo = new byte[12];

        for (int i=0; i<4; i++) {
            pseudo[i] = data[ipsaddr+i];
            pseudo[i+4] = data[ipdaddr+i];
        }
        pseudo[8] = 0;
        pseudo[9] = 17;
        pseudo[10] = (byte) ((udplen>>8) & 0xff);
        pseudo[11] = (byte) (udplen & 0xff);

        long sum = part_cksum(0, pseudo, 0, 12);
        sum = part_cksum(sum, data, udpoffset, udplen);
        return (~sum) & 0x0000ffff;
    }
    /**
     * Replaces the source address with vip; getByName parses a numeric address without a lookup,
     * and getAddress returns the 4 bytes written into offsets 12 to 15.
     */
    public void chanageSaddr(String vip,byte[] packet) throws Exception {
        int ipproto = packet[9] & 0xff;
        InetAddress vaip = InetAddress.getByName(vip);
        byte[] newsaddr = vaip.getAddress();

        int oldipsaddr = (packet[12] & 0xff) << 24;
        oldipsaddr |= (packet[13] & 0xff) << 16;
        oldipsaddr |= (packet[14] & 0xff) << 8;
        oldipsaddr |= packet[15] & 0xff;
        InetAddress oldipsaddr2 = InetAddress.getByAddress(
                new byte[]{packet[12], packet[13], packet[14], packet[15]});
        Log.i(TAG,"oldipsaddr: %X\n:" + oldipsaddr);
        Log.i(TAG,""+oldipsaddr2.getHostAddress());

        packet[12]=newsaddr[0];
        packet[13]=newsaddr[1];
        packet[14]=newsaddr[2];
        packet[15]=newsaddr[3];

        int newipsaddr = (packet[12] & 0xff) << 24;
        newipsaddr |= (packet[13] & 0xff) << 16;
        newipsaddr |= (packet[14] & 0xff) << 8;
        newipsaddr |= packet[15] & 0xff;
        InetAddress newipsaddr2 = InetAddress.getByAddress(
                new byte[]{packet[12], packet[13], packet[14], packet[15]});

        Log.i(TAG,"saddr: %X\n" + newipsaddr);
        Log.i(TAG,""+newipsaddr2.getHostAddress());

        int iplen = ((packet[0])&0xf)*4;
        
        long checksum11= ((packet[10]) & 0xff) << 8;
        checksum11 |= ((packet[11]) & 0xff);
        Log.i(TAG,"ip checksum: %x\n" + checksum11);
        
        int totlen= ((packet[2]) & 0xff) << 8;
        totlen |= ((packet[3]) & 0xff);
        Log.i(TAG,"ip totlen: %d\n" + totlen);

        // Only for protocol 17 is the transport checksum recomputed, over total length minus
        // header length; for other protocols only the IP header checksum changes.
        if(ipproto == 17) {
            int udpChecksum= ((packet[iplen+6]) & 0xff) << 8;
            udpChecksum |= ((packet[iplen+7]) & 0xff);
            Log.i(TAG,"udp checksum: %x\n" + udpChecksum);

            packet[iplen+6]=0;
            packet[iplen+7]=0;
            long udpcsum= udp_cksum(packet, iplen, totlen - iplen, 12, 16);
            Log.i(TAG,"tcp result: %x\n" + udpcsum);
            packet[iplen+6]=(byte)((udpcsum&0xff00)>>8);
            packet[iplen+7]= (byte) (udpcsum&0x00ff);
        }

        packet[10]=0;
        packet[11]=0;
        long checksum=ip_cksum(packet,iplen);
        Log.i(TAG,"checksum result: %x\n" + checksum);
        packet[10]=(byte)((checksum&0xff00)>>8);
        packet[11]= (byte) (checksum&0x00ff);

    }

    /**
     * Compares only the first byte of the source address with the first byte of each of two fixed
     * addresses and copies the matching one into the destination field; with no match the
     * destination is unchanged, and checksums are still recomputed.
     */
    public static void chanageDaddr(byte[] packet) throws Exception {
        int ipproto = packet[9] & 0xff;
        InetAddress vaip = InetAddress.getByName("10.21.16.0");
        byte[] newsaddr = vaip.getAddress();
        InetAddress vadip = InetAddress.getByName("192.168.0.0");
        byte[] newdaddr = vadip.getAddress();
        int oldipsaddr = (packet[12] & 0xff) << 24;
        oldipsaddr |= (packet[13] & 0xff) << 16;
        oldipsaddr |= (packet[14] & 0xff) << 8;
        oldipsaddr |= packet[15] & 0xff;
        InetAddress oldipsaddr2 = InetAddress.getByAddress(
                new byte[]{packet[12], packet[13], packet[14], packet[15]});
        Log.i(TAG,"oldipsaddr: %X\n:" + oldipsaddr);
        Log.i(TAG,""+oldipsaddr2.getHostAddress());

        if (packet[12] == newsaddr[0])
        {
            packet[16]=newsaddr[0];
            packet[17]=newsaddr[1];
            packet[18]=newsaddr[2];
            packet[19]=newsaddr[3];
        }else if (packet[12] == newdaddr[0]){
            packet[16]=newdaddr[0];
            packet[17]=newdaddr[1];
            packet[18]=newdaddr[2];
            packet[19]=newdaddr[3];
        }



        int newipsaddr = (packet[12] & 0xff) << 24;
        newipsaddr |= (packet[13] & 0xff) << 16;
        newipsaddr |= (packet[14] & 0xff) << 8;
        newipsaddr |= packet[15] & 0xff;
        InetAddress newipsaddr2 = InetAddress.getByAddress(
                new byte[]{packet[12], packet[13], packet[14], packet[15]});

        Log.i(TAG,"saddr: %X\n" + newipsaddr);
        Log.i(TAG,""+newipsaddr2.getHostAddress());

        int iplen = ((packet[0])&0xf)*4;

        long checksum11= ((packet[10]) & 0xff) << 8;
        checksum11 |= ((packet[11]) & 0xff);
        Log.i(TAG,"ip checksum: %x\n" + checksum11);

        int totlen= ((packet[2]) & 0xff) << 8;
        totlen |= ((packet[3]) & 0xff);
        Log.i(TAG,"ip totlen: %d\n" + totlen);

        if (ipproto == 17) {
            int udpChecksum= ((packet[iplen+6]) & 0xff) << 8;
            udpChecksum |= ((packet[iplen+7]) & 0xff);
            Log.i(TAG,"udp checksum: %x\n" + udpChecksum);

            packet[iplen+6]=0;
            packet[iplen+7]=0;
            long udpcsum= udp_cksum(packet, iplen, totlen - iplen, 12, 16);
            Log.i(TAG,"tcp result: %x\n" + udpcsum);
            packet[iplen+6]=(byte)((udpcsum&0xff00)>>8);
            packet[iplen+7]= (byte) (udpcsum&0x00ff);
        }

        packet[10]=0;
        packet[11]=0;
        long checksum=ip_cksum(packet,iplen);
        Log.i(TAG,"checksum result: %x\n" + checksum);
        packet[10]=(byte)((checksum&0xff00)>>8);
        packet[11]= (byte) (checksum&0x00ff);

    }
    /**
     * Only packages with a launcher activity are checked, so apps without one are never excluded
     * and keep using the VPN. The list is split on commas after removing quotes and compared by
     * exact package name.
     */
    public void getAppProcessName(Context context, Builder builder, String whiteApp) {
        if (TextUtils.isEmpty(whiteApp)){
            return;
        }
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        List <ResolveInfo> list = packageManager.queryIntentActivities(intent , 0);
        String[] whites = whiteApp.replace("\"","").split(",");
        for (int i = 0; i < list.size(); i++) {
            String appAtyPkgName = list.get(i).activityInfo.packageName;
            Log.i("TAG", "getAppProcessName: " + list.get(i).activityInfo.packageName);
            String appName = list.get(i).activityInfo.packageName;
                boolean isWhite = false;
                for (int j=0; j<whites.length; j++){
                    if (whites[j].equals(appName)){
                        isWhite = true;
                        break;
                    }
                }
                if (!isWhite){
                    //控制流量通过和容许通过APP
                    try {
                        // A package with several launcher activities is passed once per activity;
                        // NameNotFoundException is logged and the loop continues.
                        builder.addDisallowedApplication(appName);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

        }
    }

    /**
     * Has an empty body, so the onCreate call does nothing.
     */
    private void showNotification() {
    }

    /**
     * Per-connection record stored in map by chanageTcp: the original source and destination
     * addresses packed big-endian into ints, and the original destination port, which is the only
     * value read back in this class.
     */
    public class Address {
        private int daddr;
        private int port;
        private int saddr;

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public int getSaddr() {
            return saddr;
        }

        public void setSaddr(int saddr) {
            this.saddr = saddr;
        }

        public int getDaddr() {
            return daddr;
        }

        public void setDaddr(int daddr) {
            this.daddr = daddr;
        }
    }

}
