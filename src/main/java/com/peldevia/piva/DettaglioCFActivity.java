/*
 * Empty Activity subclass that adds nothing to the base Activity behavior.
 */
package com.peldevia.piva;

import android.app.Activity;

public class DettaglioCFActivity extends Activity
{
}
