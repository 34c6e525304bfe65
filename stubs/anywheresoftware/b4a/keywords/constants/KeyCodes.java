// Stand-in written for this app: the B4A KeyCodes constants.
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
    public static final int KEYCODE_BACK = 4;
}
