// Stand-in for the B4A StringUtils library.
package anywheresoftware.b4a.objects;

import android.util.Base64;

public class StringUtils {
	public byte[] DecodeBase64(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
