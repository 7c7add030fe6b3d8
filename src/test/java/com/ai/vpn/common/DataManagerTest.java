package com.ai.vpn.common;

import static org.junit.Assert.assertEquals;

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
}
