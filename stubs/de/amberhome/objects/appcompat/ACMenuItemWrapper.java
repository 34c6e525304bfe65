// Stand-in written for this app: the AppCompat library's menu item.
package de.amberhome.objects.appcompat;

import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
    public static final int SHOW_AS_ACTION_ALWAYS = MenuItem.SHOW_AS_ACTION_ALWAYS;

    public String getTitle() {
        return String.valueOf(getObject().getTitle());
    }

    public void setShowAsAction(int value) {
        getObject().setShowAsAction(value);
    }
}
