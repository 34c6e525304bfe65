// Stand-in written for this app: B4XEncryption. AES-GCM with a key derived from the password (an
// empty password too) and a random salt; the wrong password fails.
package anywheresoftware.b4a.object;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class B4XEncryption {
    private static Cipher cipher(int mode, byte[] salt, byte[] iv, String password) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(salt);
        byte[] key = md.digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new GCMParameterSpec(128, iv));
        return c;
    }

    /** salt (8 bytes), iv (12 bytes), then the cipher text. */
    public byte[] Encrypt(byte[] data, String password) throws Exception {
        SecureRandom r = new SecureRandom();
        byte[] salt = new byte[8], iv = new byte[12];
        r.nextBytes(salt);
        r.nextBytes(iv);
        byte[] out = cipher(Cipher.ENCRYPT_MODE, salt, iv, password).doFinal(data);
        return ByteBuffer.allocate(20 + out.length).put(salt).put(iv).put(out).array();
    }

    public byte[] Decrypt(byte[] data, String password) throws Exception {
        ByteBuffer b = ByteBuffer.wrap(data);
        byte[] salt = new byte[8], iv = new byte[12];
        b.get(salt).get(iv);
        return cipher(Cipher.DECRYPT_MODE, salt, iv, password).doFinal(data, 20, data.length - 20);
    }
}
