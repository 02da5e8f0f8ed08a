/*
 * Empty subclass; adds or overrides nothing from UnityPlayerNativeActivity.
 */
package elsavik.game.redball3;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
