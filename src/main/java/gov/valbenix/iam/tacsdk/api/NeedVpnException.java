/*
 * IOException signalling that a VPN connection is needed, carrying only a message.
 */
package gov.valbenix.iam.tacsdk.api;

import java.io.IOException;

/**
 * 需要VPN连接异常。
 */
public class NeedVpnException extends IOException {
    public NeedVpnException(String message) {
        super(message);
    }
}
