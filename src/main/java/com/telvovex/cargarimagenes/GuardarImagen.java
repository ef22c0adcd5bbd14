package com.telvovex.cargarimagenes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture of a view, as it looks when this is built, into the public Pictures/carpeta
 * folder, or shares it.
 */
public class GuardarImagen {

	private Bitmap imagen;
	private String carpeta;
	private Activity actividad;

	public GuardarImagen(View v, String carpeta, Activity a) {
		imagen = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(imagen));
		this.carpeta = carpeta;
		actividad = a;
	}

	/** Writes the picture as a new file and hands it to the media scanner; null when it failed. */
	public File guardar() {
		try {
			File dir = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), carpeta);
			dir.mkdirs();
			File f = File.createTempFile("IMG_", ".png", dir);
			FileOutputStream out = new FileOutputStream(f);
			imagen.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			MediaScannerConnection.scanFile(actividad, new String[] { f.getAbsolutePath() },
					null, null);
			return f;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void compartir() {
		File f = guardar();
		if (f == null)
			return;
		Intent envio = new Intent(Intent.ACTION_SEND);
		envio.setType("image/*");
		envio.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		actividad.startActivity(Intent.createChooser(envio, null));
	}
}
