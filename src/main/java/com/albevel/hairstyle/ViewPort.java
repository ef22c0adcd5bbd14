/*
 * Stacks bitmaps: addLayer scales each into a new Layer, appends it and asks for a redraw, and
 * onDraw paints all layers from the top-left corner in insertion order, so later ones cover
 * earlier ones.
 */
package com.albevel.hairstyle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

public class ViewPort extends View {

	ArrayList<Layer> layers = new ArrayList<Layer>();

	public ViewPort(Context context) {
		super(context);
	}

	public void addLayer(Activity a, Bitmap bitmap, int ancho, int alto) {
		layers.add(new Layer(bitmap, ancho, alto));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Layer l : layers)
			canvas.drawBitmap(l.bitmap, 0, 0, null);
	}
}
