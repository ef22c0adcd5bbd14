/*
 * Single-method callback interface that receives a Layer when invoked.
 */
package com.albevel.hairstyle;


public interface DoubleTapListener {
	public void onDoubleTapListener(Layer l);
}
