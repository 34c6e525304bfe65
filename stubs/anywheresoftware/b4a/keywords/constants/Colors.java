// Stand-in written for this app: the B4A Colors constants.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = 0xFF000000;
    public static final int White = 0xFFFFFFFF;
    public static final int Blue = 0xFF0000FF;
    public static final int Transparent = 0;
}
