/*
 * An activity with no code of its own beyond Activity's defaults.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.app.Activity;

public class ForSearch extends Activity {
}
