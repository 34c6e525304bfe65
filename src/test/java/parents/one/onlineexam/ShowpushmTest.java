/*
 * Tests the Messages screen showpushm the way a user would drive it. Dialogs are answered ahead of
 * time with answer(), menu items are fired by title through the toolbar's MenuBuilder, and
 * messages are stored by pushes before a restart so the next launch reads them from the database.
 * The cases cover the phone prompt and its saved setting, card order and height, the empty state,
 * toolbar and language, filters, reload, delete, card taps, a refused notification permission,
 * FillList and font fitting.
 */
package parents.one.onlineexam;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowpushmTest extends AppTestBase {
    private showpushm open() {
        answer(phone("01012345678", BUTTON_POSITIVE));
        return launch();
    }

    private void menu(showpushm s, String title) {
        // Fires every item whose title matches; idle lets the dialogs or reloads it starts finish.
        MenuBuilder m = (MenuBuilder) s._actoolbarlight1.getObject().getMenu();
        for (int i = 0; i < m.size(); i++)
            if (m.getItem(i).getTitle().equals(title))
                m.performItemAction(m.getItem(i), 0);
        idle();
    }

    private static String latestDialogMessage() {
        // Returns the latest dialog's message as a string, or "null" when it has none.
        return String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void phonePromptRepeatsUntilAValidNumberIsSaved() throws Exception {
        // Four answers in order. An empty number gets one toast and a rejected number gets
        // another. The next dialog gets a neutral tap, and then a valid number is saved and
        // subscribed along with "AllParents".
        answer(phone("", BUTTON_POSITIVE), phone("0161234567", BUTTON_POSITIVE), tap(BUTTON_NEUTRAL),
                phone("01012345678", BUTTON_POSITIVE));
        launch();
        assertTrue(ShadowToast.showedToast("لابد من ادخال رقم"));
        assertTrue(ShadowToast.showedToast("الرقم غير صحيح"));
        assertEquals(Arrays.asList("01012345678", "AllParents"), firebasemessaging._fm.topics);

        restartProcess();
        // Once the number is saved, the next launch's dialog has no input field; the number stays
        // in the ParentPhone setting and the same topics are subscribed again.
        answer(d -> assertTrue(find(d.getWindow().getDecorView(), EditText.class).isEmpty()));
        launch();
        assertEquals("01012345678", statemanager._getsetting2(null, "ParentPhone", ""));
        assertEquals(Arrays.asList("01012345678", "AllParents"), firebasemessaging._fm.topics);
    }

    @Test
    public void listShowsEveryMessageNewestFirstAsCardsTallAsTheirText() {
        open().finish();
        push("title", "Short", "body", "One line", "D1", "2", "SenderName", "Mr A");
        // This push has no SenderName, so only one name ends up in _teacherlist.
        push("title", "Long", "body", "A body long enough to wrap over several lines of the card. ".repeat(4), "D1", "1");
        restartProcess();
        showpushm s = launch();
        assertEquals(2, cards(s).size());
        // Newest first: the message pushed last is the first card.
        assertTrue(cards(s).get(0).startsWith("Long | A body"));
        assertTrue(cards(s).get(1).matches("Short \\| One line \\| \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertNotNull(find(s._customlistview1._asview().getObject(), ImageView.class).get(0).getDrawable());
        // Each card has three labels (title, body, date), so index 1 is the first card's body and
        // index 4 is the second card's body.
        TextView longBody = label(s, 1), shortBody = label(s, 4);
        // The wrapped body is at least its line count times its line height, and taller than the
        // one-line body.
        assertTrue(longBody.getLineCount() > 1 && longBody.getHeight() >= longBody.getLineCount() * longBody.getLineHeight());
        assertTrue(longBody.getHeight() > shortBody.getHeight());
        assertEquals(Arrays.asList("Mr A"), s._teacherlist.getObject());
    }

    /** The n-th label of the list (title, body, date of each card). */
    private static TextView label(showpushm s, int n) {
        return find(s._customlistview1._asview().getObject(), TextView.class).get(n);
    }

    @Test
    public void noMessagesShowsTheBoxAndStaysOpen() {
        showpushm s = open();
        // With no stored messages, a message box is shown and the activity stays open.
        assertEquals("لاتوجد رسائل محفوظة", latestDialogMessage());
        assertFalse(s.isFinishing());
    }

    @Test
    public void toolbarHasTitleFourMenuItemsAndAnUpArrowThatCloses() {
        showpushm s = open();
        assertEquals("Messages", s._actoolbarlight1.getTitle());
        MenuBuilder m = (MenuBuilder) s._actoolbarlight1.getObject().getMenu();
        assertEquals(4, m.size());
        for (int i = 0; i < 4; i++)
            assertNotNull(m.getItem(i).getIcon());
        // The first ImageButton in the toolbar is the up arrow; tapping it finishes the screen.
        find(s._actoolbarlight1.getObject(), ImageButton.class).get(0).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void arabicTitleAndRightAlignedCards() {
        // Running the process globals first sets processGlobalsRun, so launch does not run them
        // again and _langstr stays "ar". It is repeated after the restart, which clears the flag.
        main.initializeProcessGlobals();
        datasource._langstr = "ar";
        open().finish();
        push("title", "T", "body", "B", "D1", "2");
        restartProcess();
        main.initializeProcessGlobals();
        datasource._langstr = "ar";
        showpushm s = launch();
        assertEquals("الرسائل", s._actoolbarlight1.getTitle());
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, label(s, 1).getGravity());
    }

    private showpushm withMessages() {
        open().finish();
        // M1 has D1 1 and comes from the first sender; M2 has D1 2 and the second sender; M3 has
        // D1 2 and the first sender. Cards show M3, M2, M1, and titles() keeps the first two
        // characters of each card.
        push("title", "M1", "body", "b", "D1", "1", "SenderName", "Mr A");
        push("title", "M2", "body", "b", "D1", "2", "SenderName", "Mr B");
        push("title", "M3", "body", "b", "D1", "2", "SenderName", "Mr A");
        restartProcess();
        return launch();
    }

    private static String titles(showpushm s) {
        StringBuilder sb = new StringBuilder();
        for (String c : cards(s))
            sb.append(c, 0, 2);
        return sb.toString();
    }

    @Test
    public void filterShowsAllOrOneTeachersOrOneTypesMessages() {
        showpushm s = withMessages();
        // The first pick chooses the filter kind and the second picks a value. Items 1 then 1
        // leave M2; items 2 then 1 leave M3 and M2, the two with D1 2; item 0 alone shows all
        // three.
        answer(pick(1), pick(1));
        menu(s, "Filter");
        assertEquals("M2", titles(s));
        answer(pick(2), pick(1));
        menu(s, "Filter");
        assertEquals("M3M2", titles(s));
        answer(pick(0));
        menu(s, "Filter");
        assertEquals("M3M2M1", titles(s));
    }

    @Test
    public void teacherFilterDoesNothingWithoutSenders() {
        open().finish();
        push("title", "M1", "body", "b", "D1", "1");
        restartProcess();
        showpushm s = launch();
        // With no senders, choosing the teacher filter opens no second list. The latest dialog is
        // still the three-item first list, and the card stays.
        answer(pick(1));
        menu(s, "Filter");
        assertEquals("M1", titles(s));
        assertEquals(3, ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void showAllReloadsAndChangeNoAsksForThePhone() throws Exception {
        showpushm s = withMessages();
        // Only the view is cleared; ShowALL rebuilds the cards from the stored messages.
        s._customlistview1._clear();
        menu(s, "ShowALL");
        assertEquals("M3M2M1", titles(s));
        // ChangeNo shows the phone prompt, and the new number replaces the saved one.
        answer(phone("01112345678", BUTTON_POSITIVE));
        menu(s, "ChangeNo");
        assertEquals("01112345678", statemanager._getsetting2(null, "ParentPhone", ""));
    }

    @Test
    public void deleteAsksAndYesDeletesEveryMessage() {
        showpushm s = withMessages();
        // A neutral answer keeps all three cards; a positive one deletes them all and brings up
        // the empty-state box.
        answer(tap(BUTTON_NEUTRAL));
        menu(s, "Delete");
        assertEquals("هل ترغب في الغاء كل الرسائل", latestDialogMessage());
        assertEquals(3, cards(s).size());
        answer(tap(BUTTON_POSITIVE));
        menu(s, "Delete");
        assertEquals(0, cards(s).size());
        assertEquals("لاتوجد رسائل محفوظة", latestDialogMessage());
    }

    @Test
    public void tappingACardLogsItsTitle() {
        showpushm s = withMessages();
        // The title label's grandparent is the card's clickable panel; clicking the first card
        // logs M3's title.
        ShadowLog.clear();
        ((ViewGroup) label(s, 0).getParent().getParent()).performClick();
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("M3")));
    }

    @Test
    public void refusedNotificationPermissionShowsAToastAndMessagesStillLoad() {
        // With notifications disabled, the screen requests POST_NOTIFICATIONS. The test passes
        // back -1 (denied) and expects a toast, with the stored message still listed.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        open().finish();
        push("title", "M1", "body", "b", "D1", "1");
        restartProcess();
        showpushm s = launch();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
        s.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{-1});
        idle();
        assertEquals("لايمكنك استقبال الرسائل بدون السماح بذلك", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cards(s).size());
    }

    @Test
    public void fillListShowsOnlyTypesTwoToFiveAndClosesWhenEmpty() throws Exception {
        showpushm s = withMessages();
        // FillList called by name keeps M3 and M2 but drops M1, whose D1 is 1.
        Common.CallSubNew(null, showpushm.getObject(), "FillList");
        assertEquals("M3M2", titles(s));
        s.finish();

        restartProcess();
        // With the database file deleted after the restart, both dialogs are answered positively,
        // and FillList with nothing to show finishes the activity.
        new java.io.File(app.getFilesDir(), "kvsdata.db").delete();
        answer(tap(BUTTON_POSITIVE), tap(BUTTON_POSITIVE));
        s = launch();
        Common.CallSubNew(null, showpushm.getObject(), "FillList");
        idle();
        assertTrue(s.isFinishing());
    }

    @Test
    public void checkMyFontSizeFitsTheTextToTheLabel() throws Exception {
        showpushm s = open();
        LabelWrapper l = new LabelWrapper();
        l.Initialize(s.activityBA, "");
        l.setWidth(200);
        l.setHeight(60);
        l.setText("A long text that does not fit into this small label at all. ".repeat(3));
        showpushm._checkmyfontsize(l);
        // Dividing the pixel size by scaledDensity gives the size in sp, which must come out at
        // 12.
        assertEquals(12, l.getObject().getTextSize() / s.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }
}
