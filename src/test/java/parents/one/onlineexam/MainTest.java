/*
 * Checks across a process restart that a message stored by a push appears when main is launched
 * again. The screen must show the Messages title and one card starting with the push's title, body
 * and date.
 */
package parents.one.onlineexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Test;

import java.util.List;

public class MainTest extends AppTestBase {
    @Test
    public void launchingMainShowsTheStoredMessages() throws Exception {
        answer(phone("01012345678", DialogInterface.BUTTON_POSITIVE));
        launch().finish();
        // The time is taken before the push, and its DateTime.Date form must match the date on the
        // card.
        long before = DateTime.getNow();
        push("title", "Exam", "body", "Results are out", "D1", "2", "SenderName", "Mr A");
        restartProcess();

        showpushm screen = launch();
        assertEquals("Messages", screen._actoolbarlight1.getTitle());
        List<String> cards = cards(screen);
        assertEquals(1, cards.size());
        String date = DateTime.Date(before);
        assertTrue(cards.get(0), cards.get(0).startsWith("Exam | Results are out | " + date));
    }
}
