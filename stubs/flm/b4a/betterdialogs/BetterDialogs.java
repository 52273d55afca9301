// Stand-in for the B4A BetterDialogs library: only InputBox, a modal dialog with one text field.
package flm.b4a.betterdialogs;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class BetterDialogs {

	/** What the input box asks for, and afterwards its answer. */
	public static class InputParams {
		private int inputType;
		private String answer;

		public void Initialize() {
			inputType = InputType.TYPE_CLASS_TEXT;
			answer = "";
		}

		/** One of Android's InputType values. */
		public void setInputType(int inputType) {
			this.inputType = inputType;
		}

		/** The text entered in the input box. */
		public String getAnswer() {
			return answer;
		}
	}

	/** Shows the input box and returns the pressed button; the icon is not shown (the app passes none). */
	public int InputBox(String title, InputParams params, String positive, String cancel, String negative, Object icon, BA ba) {
		EditText edit = new EditText(ba.context);
		edit.setInputType(params.inputType);
		int result = Msgbox.show(new AlertDialog.Builder(ba.context).setTitle(title).setView(edit), positive, cancel, negative);
		params.answer = edit.getText().toString();
		return result;
	}
}
