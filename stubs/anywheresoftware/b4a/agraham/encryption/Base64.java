// Stand-in written for this app: the Base64 object of the Encryption library.
package anywheresoftware.b4a.agraham.encryption;

public class Base64 {
    public String EncodeBtoS(byte[] data, int start, int length) {
        return android.util.Base64.encodeToString(data, start, length, android.util.Base64.NO_WRAP);
    }

    public byte[] DecodeStoB(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
