package com.ai.vpn.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gov.valbenix.iam.tacsdk.rpc.transport.KV;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataManagerTest {

    /** The VPN's address prefix comes from the gateway's dotted mask (CSVpnService's Builder.addAddress). */
    @Test
    public void netMaskCountsEveryOneBit() {
        assertEquals(24, DataManager.getNetMask("255.255.255.0"));
        assertEquals(22, DataManager.getNetMask("255.255.252.0"));
        assertEquals(0, DataManager.getNetMask("0.0.0.0"));
    }

    /** The identity server's form fields go out under their wire names; unknown names pass unchanged. */
    @Test
    public void transportNamesMapToWireNames() {
        assertEquals("At5ANi6S", KV.k("password"));
        assertEquals("notAKey", KV.k("notAKey"));
    }

    /** Both lengths of a request count their own headers, and a length over 255 reads back whole. */
    @Test
    public void requestLengthsCountTheirHeaders() {
        byte[] req = DataManager.getInstance().getCommonReq("iam", "", "login", "dev", "xymqijd: staff\n");
        assertEquals(req.length, DataManager.hBytesToInt(req));
        assertEquals(req.length - 4, ((req[6] & 0xff) << 8) | (req[7] & 0xff));
        assertEquals(13, req[5]);
        assertEquals(300, DataManager.hBytesToInt(new byte[]{0, 1, 1, 44}));
    }

    /** A reply is UTF-8 after the result byte; a body whose length differs from the announced one is refused. */
    @Test
    public void replyContentIsUtf8AfterTheResult() throws Exception {
        byte[] body = {0, 13, 0, 12, 1, '"', (byte) 0xe5, (byte) 0x90, (byte) 0x8d, '"'};
        assertEquals("\"\u540d\"", DataManager.getInstance().getCommonRsp(body, body.length).content);
        assertEquals(1, DataManager.getInstance().getCommonRsp(body, body.length).result);
        assertNull(DataManager.getInstance().getCommonRsp(body, body.length + 1));
    }

    /** Socket open: address and port go big-endian, the socket id little-endian, as the gateway reads them. */
    @Test
    public void socketIdsGoLittleEndian() {
        assertArrayEquals(new byte[]{0, 1, 0, 16, 0, 14, 0, 12, 127, 0, 0, 1, 0x1f, (byte) 0x90, 2, 1},
                DataManager.getInstance().getSocketReq(0x7f000001, 8080, 0x0102));
    }
}
