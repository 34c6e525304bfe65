// Stand-in written for this app: loads a B4A layout. Inflates res/layout/<name in lower case> into the
// parent, binds each tagged view to the field "_" + tag (lower case) of the module that loads it,
// then runs the layout's designer script, designerscripts.LS_<name>, when there is one.
package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LayoutBuilder {
    private static double scaleRate;
    private static LayoutValues values = new LayoutValues(320, 480, 1);

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Resizes every anchored view by scaleRate's share of the change from the designer's 320 x 430 dip. */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> anchors) {
        double delta = (values.Width + values.Height) / (values.Scale * (320 + 430)) - 1;
        double s = 1 + scaleRate * delta;
        for (ViewWrapperAndAnchor a : anchors.values()) {
            ViewWrapper<?> v = a.vw;
            v.SetLayoutAnimated(0, (int) (v.getLeft() * s), (int) (v.getTop() * s),
                    v.getWidth() < 0 ? v.getWidth() : (int) (v.getWidth() * s),
                    v.getHeight() < 0 ? v.getHeight() : (int) (v.getHeight() * s));
            if (v.getObject() instanceof TextView) {
                TextView t = (TextView) v.getObject();
                t.setTextSize(0, (float) (t.getTextSize() * s));
            }
        }
    }

    public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        // The name is looked up as an Android layout resource in this stub, unlike B4A, which
        // loads the layout from its .bal file in the assets.
        String file = name.toLowerCase(BA.cul);
        // the full name: getIdentifier takes a name of digits only ("2") for the id itself
        int id = ba.context.getResources().getIdentifier(ba.context.getPackageName() + ":layout/" + file, null, null);
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        int first = parent.getChildCount();
        LayoutInflater.from(ba.context).inflate(id, parent, true);
        int width = parent.getLayoutParams() != null && parent.getLayoutParams().width > 0
                ? parent.getLayoutParams().width : parent.getWidth();
        int height = parent.getLayoutParams() != null && parent.getLayoutParams().height > 0
                ? parent.getLayoutParams().height : parent.getHeight();
        values = new LayoutValues(width, height, ba.context.getResources().getDisplayMetrics().density);
        Map<String, ViewWrapperAndAnchor> anchors = new LinkedHashMap<>();
        for (int i = first; i < parent.getChildCount(); i++)
            bind(parent.getChildAt(i), width, height, ba, anchors);
        String script = ba.className.substring(0, ba.className.lastIndexOf('.')) + ".designerscripts.LS_" + file;
        Class<?> c;
        try {
            c = Class.forName(script);
        } catch (ClassNotFoundException e) {
            return;
        }
        Method m = c.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class,
                int.class, int.class, float.class);
        m.invoke(null, ba, parent, values, new HashMap<>(), anchors, width, height, values.Scale);
    }

    /** Turns match_parent into px, binds the view when it has a tag, then does the same for its children. */
    private static void bind(View v, int parentWidth, int parentHeight, BA ba,
                             Map<String, ViewWrapperAndAnchor> anchors) throws Exception {
        BALayout.LayoutParams lp = (BALayout.LayoutParams) v.getLayoutParams();
        if (lp.width < 0)
            lp.width = parentWidth - lp.left;
        if (lp.height < 0)
            lp.height = parentHeight - lp.top;
        if (v.getTag() != null) {
            String tag = v.getTag().toString().toLowerCase(BA.cul);
            anchors.put(tag, new ViewWrapperAndAnchor(bindField(v, tag, ba)));
        }
        if (v instanceof BALayout) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                bind(g.getChildAt(i), lp.width, lp.height, ba, anchors);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ViewWrapper<?> bindField(View v, String tag, BA ba) throws Exception {
        Object module = ba.activity;
        Field f = null;
        try {
            f = module.getClass().getField("_" + tag);
        } catch (NoSuchFieldException e) {
            // a view that no code binds
        }
        ViewWrapper w = f != null && ViewWrapper.class.isAssignableFrom(f.getType())
                ? (ViewWrapper) f.getType().getDeclaredConstructor().newInstance() : new ViewWrapper();
        w.setObject(v);
        w.innerInitialize(ba, tag, true);
        if (f == null)
            return w;
        if (f.getType().isInstance(w)) {
            f.set(module, w);
        } else {
            // a custom view: built on its base view
            Object custom = f.get(module);
            if (custom == null)
                custom = f.getType().getDeclaredConstructor().newInstance();
            f.getType().getMethod("_initialize", BA.class, Object.class, String.class).invoke(custom, ba, module, tag);
            f.getType().getMethod("_designercreateview", Object.class, LabelWrapper.class,
                    anywheresoftware.b4a.objects.collections.Map.class).invoke(custom, v, new LabelWrapper(),
                    new anywheresoftware.b4a.objects.collections.Map());
            f.set(module, custom);
        }
        return w;
    }
}
