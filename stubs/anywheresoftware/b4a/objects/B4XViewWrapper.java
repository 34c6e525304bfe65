// Stand-in written for this app: the B4X cross-platform view wrapper and its XUI helper.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class B4XViewWrapper extends ViewWrapper<View> {
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutFile, ba, (BALayout) getObject());
    }

    public static class XUI {
        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            B4XViewWrapper p = new B4XViewWrapper();
            p.setObject(new BALayout(ba.context));
            p.innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
            return p;
        }
    }
}
