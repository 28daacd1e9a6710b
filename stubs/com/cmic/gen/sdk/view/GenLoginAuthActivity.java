// Stand-in for the China Mobile one-key login SDK's auth page (com.cmic.gen.sdk.view.GenLoginAuthActivity),
// which no registry serves; the app only tests activities against this type.
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
