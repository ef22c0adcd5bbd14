/*
 * Holds one bitmap, filtered and scaled to a set size, for ViewPort.
 */
package com.albevel.hairstyle;

import android.graphics.Bitmap;

public class Layer {

	Bitmap bitmap;

	public Layer(Bitmap origen, int ancho, int alto) {
		bitmap = Bitmap.createScaledBitmap(origen, ancho, alto, true);
	}
}
