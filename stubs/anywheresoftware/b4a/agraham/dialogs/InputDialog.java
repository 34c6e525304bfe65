// Stand-in written for this app: the modal InputDialog of the Dialogs library.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class InputDialog {
    private String input = "";
    private int inputType = 1;

    public String getInput() {
        return input;
    }

    public void setInput(String text) {
        input = text;
    }

    public void setInputType(int type) {
        inputType = type;
    }

    /** Modal: returns POSITIVE, CANCEL or NEGATIVE. */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
                    Bitmap icon) {
        final EditText edit = new EditText(ba.context);
        edit.setInputType(inputType);
        edit.setText(input);
        final int[] answer = new int[1];
        AlertDialog.Builder b = Msgbox.buttons(new AlertDialog.Builder(ba.currentActivity()).setTitle(title)
                .setMessage(message).setView(edit), positive, cancel, negative, answer);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        int result = Msgbox.showModal(b.create(), answer, DialogResponse.CANCEL);
        input = edit.getText().toString();
        return result;
    }
}
