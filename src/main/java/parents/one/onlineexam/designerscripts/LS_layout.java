/*
 * Scales a layout's views by setting a scale rate of 0.3, then scaling every view in the anchors
 * map.
 */
package parents.one.onlineexam.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_layout {


    public static void LS_general(BA ba, 
            View parent,
            LayoutValues lv,
            Map userDefinedValues, 
            Map<String, LayoutBuilder.ViewWrapperAndAnchor> anchors,
            int width, int height, float scale) throws Exception {
        // Set first so that scaleAll below uses this rate rather than one set earlier.
        LayoutBuilder.setScaleRate(0.3d);
        LayoutBuilder.scaleAll(anchors);
        
    }

    
}
