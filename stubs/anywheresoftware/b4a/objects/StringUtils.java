// Stand-in written for this app: the B4A StringUtils.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.util.Base64;
import android.widget.TextView;

public class StringUtils {
    /** The height of the text wrapped at the view's width, at the view's text size. */
    public int MeasureMultilineTextHeight(TextView view, CharSequence text) {
        int width = view.getLayoutParams() != null ? view.getLayoutParams().width : view.getWidth();
        width -= view.getPaddingLeft() + view.getPaddingRight();
        StaticLayout l = StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), Math.max(0, width))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).setIncludePad(true).build();
        return l.getHeight();
    }

    public String EncodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public byte[] DecodeBase64(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
