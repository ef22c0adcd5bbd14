/*
 * Static state shared across screens: a bitmap and the chosen frame number, starting at 0.
 */
package com.albevel.hairstyle;

import android.graphics.Bitmap;

public class VariablesGlobales {

	public static Bitmap mFotoEscogida;
	public static int marcoEscogido = 0;
}
