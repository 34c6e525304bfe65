package parents.one.onlineexam;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as a user would (README): answers the first-run phone prompt with -Dphone, delivers
 * the push -Dpush="title=..|body=..|D1=..|SenderName=.." if given, prints the screen and saves
 * target/screen.png. Not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        // Runs before launch, because the phone prompt appears on the app's first run; without
        // -Dphone an empty number is given.
        answer(phone(System.getProperty("phone", ""), DialogInterface.BUTTON_POSITIVE));
        showpushm screen = launch();
        String p = System.getProperty("push", "");
        if (!p.isEmpty())
            push(p.replace('=', '|').split("\\|"));
        System.out.println("Toolbar: " + screen._actoolbarlight1.getTitle());
        for (String card : cards(screen))
            System.out.println("Card: " + card);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (d != null && d.isShowing())
            System.out.println("Dialog: " + shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage());
        View v = screen.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
