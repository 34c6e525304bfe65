// Stand-in written for this app: the AppCompat library's ActionBar helper.
package de.amberhome.objects.appcompat;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.BA;

public class ACActionBar {
    private AppCompatActivity activity;

    public void Initialize(BA ba) {
        activity = (AppCompatActivity) ba.activity;
    }

    public void setShowUpIndicator(boolean show) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(show);
    }
}
