// Stand-in written for this app: the AppCompat library's menu.
package de.amberhome.objects.appcompat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ACMenuWrapper extends AbsObjectWrapper<Menu> {
    public ACMenuWrapper(Menu menu) {
        setObject(menu);
    }

    public void Clear() {
        getObject().clear();
    }

    public ACMenuItemWrapper Add(int itemId, int order, CharSequence title, Bitmap icon) {
        ACMenuItemWrapper w = new ACMenuItemWrapper();
        w.setObject(getObject().add(Menu.NONE, itemId, order, title));
        if (icon != null)
            w.getObject().setIcon(new BitmapDrawable(BA.applicationContext.getResources(), icon));
        return w;
    }
}
