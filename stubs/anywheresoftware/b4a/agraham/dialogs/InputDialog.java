// Stand-in for the B4A Dialogs library (agraham): only the NumberDialog, a modal dialog that asks
// for a whole number.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {

	public static class NumberDialog {
		private int digits = 9;
		private int number;

		/** The number of digits the user may enter. */
		public void setDigits(int digits) {
			this.digits = digits;
		}

		/** Shows the dialog and returns the pressed button; the icon is not shown (the app passes none). */
		public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			// The number is typed into a text field that takes only digits, unlike the library's
			// NumberDialog, which shows one wheel per digit.
			EditText edit = new EditText(ba.context);
			edit.setInputType(InputType.TYPE_CLASS_NUMBER);
			edit.setFilters(new InputFilter[] {DigitsKeyListener.getInstance("0123456789"), new InputFilter.LengthFilter(digits)});
			int result = Msgbox.show(new AlertDialog.Builder(ba.context).setTitle(title).setView(edit), positive, cancel, negative);
			String text = edit.getText().toString();
			number = text.length() == 0 ? 0 : Integer.parseInt(text);
			return result;
		}

		/** The number entered in the last dialog, 0 when nothing was entered. */
		public int getNumber() {
			return number;
		}
	}
}
