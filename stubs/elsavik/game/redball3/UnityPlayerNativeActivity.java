/*
 * Draws one solid view; no Unity engine runs.
 */
package elsavik.game.redball3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/** Stand-in for the Unity engine's game activity: a full-screen solid placeholder where the game would draw. */
public class UnityPlayerNativeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(0xFF263238);
		setContentView(view);
	}
}
