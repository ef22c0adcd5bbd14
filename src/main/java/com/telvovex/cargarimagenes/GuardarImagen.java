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

/** Saves or shares a picture of a view as it looks when this is built. */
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

	/** Writes a new file into the public Pictures/carpeta; null when it failed. */
	public File guardar() {
		try {
			File f = File.createTempFile("IMG_", ".png", carpetaPublica(carpeta));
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

	/** The public Pictures/carpeta folder, made when it is missing. */
	static File carpetaPublica(String carpeta) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), carpeta);
		dir.mkdirs();
		return dir;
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
