/*
 * Tests the datasource helper module under Robolectric. Each test first launches the app with the
 * phone prompt answered, so activityBA belongs to a live activity. Expected font sizes are worked
 * out by measuring a fixed sentence, and other checks use real files, assets, intents, toasts and
 * the default time zone.
 */
package parents.one.onlineexam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static parents.one.onlineexam.datasource.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.StaticLayout;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Native graphics gives real text measurement and real bitmap pixels, which the font and
 * background checks depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DatasourceTest extends AppTestBase {
    static final String LONG = "Choose the right answer for every question before the time is up";
    BA ba;

    @Before
    public void start() {
        // The answer is queued before launch, so the phone dialog shown at start-up is filled in.
        answer(phone("01012345678", DialogInterface.BUTTON_POSITIVE));
        ba = launch().activityBA;
    }

    // first size from `from` at which LONG reaches h
    int overflow(int from, int w, int h) {
        // Lays LONG out at width w for each size from `from` upward and returns the first size
        // whose height reaches h. The assertTrue requires the starting size to fit.
        TextView v = new TextView(ba.context);
        for (int i = from; ; i++) {
            v.setTextSize(i);
            if (StaticLayout.Builder.obtain(LONG, 0, LONG.length(), v.getPaint(), w).build().getHeight() >= h) {
                assertTrue(i > from);
                return i;
            }
        }
    }

    <W extends TextViewWrapper<?>> W view(W v, int w, int h, String t) {
        v.Initialize(ba, "v");
        v.setWidth(w);
        v.setHeight(h);
        v.setText(t);
        // Every view starts at text size 13, so a result other than 13 shows that the helper
        // changed it.
        v.setTextSize(13);
        return v;
    }

    @Test
    public void fontSizesBackOff() throws Exception {
        ButtonWrapper b = view(new ButtonWrapper(), 200, 100, LONG);
        _checkbtfontsize(ba, b);
        // The button is 200x100, yet the expected size is three below the first size, counting
        // from 10, at which LONG fills a 160x70 box.
        assertEquals(overflow(10, 160, 70) - 3, b.getObject().getTextSize(), 0);
        LabelWrapper l = view(new LabelWrapper(), 200, 65, LONG);
        _checkmyfontsize(ba, l);
        // For the label, the expected size is three below the first size, counting from 15, at
        // which LONG fills the full 200x65.
        assertEquals(overflow(15, 200, 65) - 3, l.getObject().getTextSize(), 0);
        // _checkmyfontsize2 returns its chosen size and also applies it: two below the overflow
        // size found counting from 12.
        int n = overflow(12, 200, 65) - 2;
        assertEquals(n, _checkmyfontsize2(ba, l));
        assertEquals(n, l.getObject().getTextSize(), 0);
        b = view(new ButtonWrapper(), 200, 100, "OK");
        _checkbtfontsize(ba, b);
        // Short text that already fits keeps size 13, and _checkmyfontsize2 returns 0 for it.
        assertEquals(13, b.getObject().getTextSize(), 0);
        assertEquals(0, _checkmyfontsize2(ba, view(new LabelWrapper(), 200, 65, "OK")));
    }

    @Test
    public void mapToJsonAndBack() throws Exception {
        Map m = new Map(); m.Initialize();
        m.Put("title", "Exam"); m.Put("D1", "2");
        String s = _convertmaptostring(ba, m);
        // The JSON keeps insertion order. A JSON array gives an empty map rather than an
        // exception.
        assertEquals("{\"title\":\"Exam\",\"D1\":\"2\"}", s);
        assertEquals(m.getObject(), _convertstringtomap(ba, s).getObject());
        assertTrue(_convertstringtomap(ba, "[1]").getObject().isEmpty());
    }

    @Test
    public void textsReadBackUnderTheirKey() throws Exception {
        String p = "نص سري 123";
        // Both keys are static fields that the helpers read. Changing them later shows that
        // reading back depends on the key: _decrypttext gives "" while _getmytext throws.
        _encryptpassword = "k1"; _mytextpassword = "p1";
        String e = _encrypttext(ba, p), m = _maketext(ba, p);
        assertFalse(e.equals(p) || m.equals(p));
        assertEquals(p, _decrypttext(ba, e));
        assertEquals(p, _getmytext(ba, m));
        // Empty input gives an empty result from all three calls.
        assertEquals("", _decrypttext(ba, "") + _maketext(ba, "") + _getmytext(ba, ""));
        _encryptpassword = "k2"; _mytextpassword = "p2";
        assertEquals("", _decrypttext(ba, e));
        assertThrows(Exception.class, () -> _getmytext(ba, m));
    }

    @Test
    public void delDirInternalEmptiesIt() throws Exception {
        assertTrue(new java.io.File(app.getFilesDir(), "x.txt").createNewFile());
        _deldirinternal(ba);
        // Everything in the files directory, including the file just made, is gone.
        assertEquals(0, app.getFilesDir().list().length);
    }

    @Test
    public void passwordOfLengthAndClasses() throws Exception {
        // The first call sets the first two flags and must give 60 characters of digits and
        // lowercase with at least one of each. The second sets the last two and must give
        // uppercase and symbols with at least one of each. Length 0 gives "".
        assertTrue(_generaterandompassword(ba, 60, true, true, false, false).matches("(?=.*\\d)(?=.*[a-z])[\\da-z]{60}")
                && _generaterandompassword(ba, 60, false, false, true, true).matches("(?=.*[A-Z])(?=.*[^A-Z])[A-Z@$%&?#!*+_-]{60}"));
        assertEquals("", _generaterandompassword(ba, 0, true, true, true, true));
    }

    @Test
    public void dayWeekStIsNextDay() throws Exception {
        TimeZone tz = TimeZone.getDefault();
        try {
            for (int k = 0; k < 7; k++) {
                // Moves the default zone k days ahead of UTC so the current weekday changes. The
                // expected value is today's DAY_OF_WEEK mod 7 plus 1: Saturday 7 gives 1, Monday 2
                // gives 3.
                TimeZone.setDefault(new SimpleTimeZone(k * 86400000, "k"));
                assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1, _getdayweekst(ba));
            }
        } finally {
            // Restores the zone so other tests see the real one.
            TimeZone.setDefault(tz);
        }
    }

    @Test
    public void notAllowedChars() throws Exception {
        _loadnotallowchr(ba);
        // The table has ten slots: six characters, then four empty slots.
        assertArrayEquals(new String[]{" ", "\"", "'", "=", "<", "?", "", "", "", ""}, _notallowchr);
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    String shared() {
        Intent i = next();
        // Share helpers start a chooser titled "Share Via"; the shared text is read from the
        // wrapped intent.
        assertEquals(Intent.ACTION_CHOOSER + "Share Via", i.getAction() + i.getCharSequenceExtra(Intent.EXTRA_TITLE));
        return i.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void marketPolicyAndShareStart() throws Exception {
        _openmarket(ba);
        Intent i = next();
        // Action and data are joined so one assertion checks both.
        assertEquals(Intent.ACTION_VIEW + "market://details?id=parents.one.onlineexam", i.getAction() + i.getData());
        _openpolicy(ba);
        i = next();
        assertEquals(Intent.ACTION_VIEW + "https://policy.example/privacy", i.getAction() + i.getData());
        _shareme(ba);
        // The share text ends with the app's store page address on its own line.
        assertTrue(shared().endsWith("\nhttps://play.google.com/store/apps/details?id=parents.one.onlineexam"));
        _sharetext1(ba, "hi");
        assertEquals("hi", shared());
    }

    @Test
    public void failedShareToasts() throws Exception {
        // With activity checking on, starting an intent that nothing handles throws, and each
        // share helper shows a toast instead.
        shadowOf(app).checkActivities(true);
        _shareme(ba);
        String t = ShadowToast.getTextOfLatestToast();
        _sharetext1(ba, "hi");
        assertEquals(2, ShadowToast.shownToastCount());
        // Both toasts carry the same text, so repeating it twice checks both at once.
        assertEquals("Can't Share Please Try Again Later".repeat(2), t + ShadowToast.getTextOfLatestToast());
    }

    boolean shows(ButtonWrapper b, String asset) throws Exception {
        // getCurrent picks the state-list drawable for the button's current state, which is
        // compared pixel by pixel with the decoded asset.
        return ((BitmapDrawable) b.getObject().getBackground().getCurrent()).getBitmap()
                .sameAs(BitmapFactory.decodeStream(app.getAssets().open(asset)));
    }

    @Test
    public void buttonBackFollowsPressed() throws Exception {
        ButtonWrapper b = view(new ButtonWrapper(), 100, 50, "");
        // The second image is shown while pressed and the first otherwise.
        _setbuttonback(ba, b, "mesg1.png", "delete.png");
        b.getObject().setPressed(true);
        assertTrue(shows(b, "delete.png") && !shows(b, "mesg1.png"));
        b.getObject().setPressed(false);
        assertTrue(shows(b, "mesg1.png"));
    }
}
