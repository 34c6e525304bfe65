// Stand-in written for this app: what the B4A runtime asks of an activity module.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
