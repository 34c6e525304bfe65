// Stand-in written for this app: JavaObject, reflection on any object.
package anywheresoftware.b4j.object;

import android.content.Context;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** The activity of the BA, or the application when none is on screen. */
    public void InitializeContext(BA ba) {
        Context c = ba.currentActivity();
        setObject(c != null ? c : BA.applicationContext);
    }

    /** Runs the public method with that name and number of arguments. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        int n = args == null ? 0 : args.length;
        for (Method m : getObject().getClass().getMethods()) {
            // Matches on name and count only; JavaObject also checks argument types.
            if (m.getName().equals(name) && m.getParameterTypes().length == n)
                return m.invoke(getObject(), args == null ? new Object[0] : args);
        }
        throw new NoSuchMethodException(name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject j = new JavaObject();
        j.setObject(RunMethod(name, args));
        return j;
    }

    public Object GetField(String name) throws Exception {
        return getObject().getClass().getField(name).get(getObject());
    }
}
