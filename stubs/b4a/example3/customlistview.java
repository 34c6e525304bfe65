// Stand-in written for this app: CustomListView, a vertical scrolling list of panels built on a
// layout's base view. A tap on an item raises eventName_itemclick(index, value).
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class customlistview {
    private BA ba;
    private String eventName;
    private BALayout base, items;
    private final ArrayList<Object> values = new ArrayList<>();

    /**
     * The callback argument is ignored: clicks are raised through ba with this list as sender,
     * unlike the B4A class, which calls the callback's sub.
     */
    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        return "";
    }

    /**
     * Label and props are ignored, so designer colors have no effect, unlike in the B4A class.
     */
    public String _designercreateview(Object base, LabelWrapper label, Map props) {
        this.base = (BALayout) base;
        ScrollView sv = new ScrollView(this.base.getContext());
        items = new BALayout(this.base.getContext());
        sv.addView(items, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        this.base.addView(sv, new BALayout.LayoutParams(0, 0, -1, -1));
        return "";
    }

    public String _clear() {
        items.removeAllViews();
        values.clear();
        items.getLayoutParams().height = 0;
        items.requestLayout();
        return "";
    }

    /** Adds the panel below the last item, as wide as the list. */
    public String _add(B4XViewWrapper panel, Object value) {
        final int index = values.size();
        View v = panel.getObject();
        int top = items.getLayoutParams().height;
        items.addView(v, new BALayout.LayoutParams(0, top, base.getLayoutParams().width, panel.getHeight()));
        items.getLayoutParams().height = top + panel.getHeight();
        values.add(value);
        v.setOnClickListener(x -> ba.raiseEvent(this, eventName + "_itemclick", index, values.get(index)));
        return "";
    }

    public B4XViewWrapper _asview() {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(base);
        return w;
    }
}
