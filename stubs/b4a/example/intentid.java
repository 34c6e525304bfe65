// Stand-in written for this app: the intentid helper class, which opens a web page.
package b4a.example;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.BA;

public class intentid {
    private BA ba;

    public boolean IsInitialized() {
        return ba != null;
    }

    public String _initialize(BA ba) {
        this.ba = ba;
        return "";
    }

    public String _open_website(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BA.applicationContext.startActivity(i);
        return "";
    }
}
