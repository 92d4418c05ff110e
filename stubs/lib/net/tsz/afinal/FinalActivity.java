/* Stand-in for the afinal framework (not available): FinalActivity is a plain Activity here. */
package net.tsz.afinal;

import android.app.Activity;

/** Base activity of the afinal framework; it adds nothing to Activity. */
public class FinalActivity extends Activity {
}
