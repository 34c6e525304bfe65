// Stand-in written for this app: the AppCompat library's light toolbar. Bound from a layout it
// becomes the activity's action bar; its up arrow raises eventName_navigationitemclick.
package de.amberhome.objects.appcompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (ba.activity instanceof AppCompatActivity)
            ((AppCompatActivity) ba.activity).setSupportActionBar(getObject());
        getObject().setNavigationOnClickListener(v -> ba.raiseEvent(this, eventName + "_navigationitemclick"));
    }

    @Override
    protected Toolbar createView(BA ba) {
        return new Toolbar(ba.context);
    }

    /** Menu item clicks raise eventName_menuitemclick(item). */
    public void InitMenuListener() {
        getObject().setOnMenuItemClickListener(item -> {
            ACMenuItemWrapper w = new ACMenuItemWrapper();
            w.setObject(item);
            ba.raiseEvent(this, eventName + "_menuitemclick", w);
            return true;
        });
    }

    public CharSequence getTitle() {
        return getObject().getTitle();
    }

    public void setTitle(CharSequence title) {
        getObject().setTitle(title);
    }

    public ACMenuWrapper getMenu() {
        return new ACMenuWrapper(getObject().getMenu());
    }
}
