/*
 * A tap or the back key dismisses the dialog, and either one reaches onDismiss.
 */
package standin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Shared by the interstitial stand-ins: a full-screen dialog of one solid colour that a tap closes. */
public class PlaceholderAd {

	public static void show(Context context, int colour, DialogInterface.OnDismissListener onDismiss) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View view = new View(context);
		view.setBackgroundColor(colour);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setOnDismissListener(onDismiss);
		dialog.show();
	}
}
