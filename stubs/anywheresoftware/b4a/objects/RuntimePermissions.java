// Stand-in written for this app: the B4A RuntimePermissions. The answer arrives as the event
// activity_permissionresult(permission, granted): later when the permission is held, else from the
// activity's onRequestPermissionsResult.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public void CheckAndRequest(BA ba, String permission) {
        if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
                    new Object[]{permission, true});
            return;
        }
        Activity a = ba.currentActivity();
        a.requestPermissions(new String[]{permission}, 1);
    }
}
