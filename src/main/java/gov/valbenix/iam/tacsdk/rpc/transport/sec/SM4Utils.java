/*
 * Encrypts and decrypts text with SM4. Both public methods return null for null input and convert
 * between text and bytes. They share one crypt routine, which builds a new cipher on each call, so
 * instances hold no state.
 */
package gov.valbenix.iam.tacsdk.rpc.transport.sec;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * SM4 in ECB mode with PKCS#7 padding. The key is the UTF-8 bytes of the given text (16 bytes);
 * the plain text is UTF-8 and the cipher text is standard Base64 on one line.
 */
public class SM4Utils {

    public String encryptData_ECB(String plainText, String secretKey) {
        if (plainText == null) {
            return null;
        }
        byte[] out = crypt(true, plainText.getBytes(StandardCharsets.UTF_8), secretKey);
        return new String(Base64.encode(out), StandardCharsets.US_ASCII);
    }

    public String decryptData_ECB(String cipherText, String secretKey) {
        if (cipherText == null) {
            return null;
        }
        // Whitespace is stripped first, so Base64 that was wrapped over several lines still
        // decodes.
        byte[] out = crypt(false, Base64.decode(cipherText.replaceAll("\\s", "")), secretKey);
        return new String(out, StandardCharsets.UTF_8);
    }

    private static byte[] crypt(boolean encrypt, byte[] in, String secretKey) {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        // SM4 takes a 128-bit key, so the text must be 16 UTF-8 bytes; any other length makes the
        // engine throw here.
        cipher.init(encrypt, new KeyParameter(secretKey.getBytes(StandardCharsets.UTF_8)));
        // An upper bound: encrypting 5 bytes needs 16, and encrypting 16 bytes needs 32, because
        // PKCS#7 always adds padding.
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int n = cipher.processBytes(in, 0, in.length, out, 0);
        try {
            n += cipher.doFinal(out, n);
        } catch (InvalidCipherTextException e) {
            throw new IllegalArgumentException("SM4 " + (encrypt ? "encryption" : "decryption") + " failed", e);
        }
        // Trims to the real length, which after decryption is shorter than the bound once the
        // padding is removed.
        return Arrays.copyOf(out, n);
    }
}
