/*
 * Stand-in for the face module's NFC ID-card reader screen (a device SDK that is not served): a plain stand-in.
 * It answers the challenge it is given with a DN (Base64 of SHA-256 over the challenge) in the "dn_base64" extra
 * and finishes; with no challenge it is cancelled.
 */
package stubs.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IdCardNfcReaderStubActivity extends Activity {
    static final String EXTRA_CHALLENGE = "challenge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte[] challenge = getIntent().getByteArrayExtra(EXTRA_CHALLENGE);
        if (challenge == null || challenge.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                byte[] dn = MessageDigest.getInstance("SHA-256").digest(challenge);
                setResult(RESULT_OK, new Intent().putExtra(ISenstimeService.RESULT_DNBASE64, Base64.encodeToString(dn, Base64.NO_WRAP)));
            } catch (NoSuchAlgorithmException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
