/*
 * Requests a photo from the camera or gallery and turns the activity's result into a bitmap. The
 * constructor starts the request; the host activity then passes its onActivityResult arguments to
 * localOnActivityResult, either on this object or on one rebuilt from a Parcel, which carries only
 * the camera file path. The camera writes to a timestamped file in the public Pictures subfolder
 * named by carpeta.
 */
package com.telvovex.cargarimagenes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

/** Loads a photo from the camera or the gallery; it travels in the activity's saved state. */
public class CargarImagen implements Parcelable {

	public static final int CAMARA = 1;
	public static final int GALERIA = 2;

	// Outlives a re-created activity
	private static Context contexto;

	private String rutaCamara;
	private boolean cargaCancelada;

	public CargarImagen(Activity a, String tipo, String carpeta) {
		contexto = a.getApplicationContext();
		// Any other tipo starts nothing.
		if (tipo.equals("camara")) {
			File foto = new File(GuardarImagen.carpetaPublica(carpeta), "IMG_"
					+ System.currentTimeMillis() + ".jpg");
			rutaCamara = foto.getAbsolutePath();
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(foto));
			a.startActivityForResult(i, CAMARA);
		} else if (tipo.equals("galeria")) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setType("image/*");
			a.startActivityForResult(i, GALERIA);
		}
	}

	/** ladoMaximo: the largest side in pixels (-1: as it is); grados: the degrees to turn it. */
	public Bitmap localOnActivityResult(int requestCode, int resultCode, Intent data,
			int ladoMaximo, int grados) {
		Bitmap b = null;
		if (resultCode == Activity.RESULT_OK) {
			try {
				if (requestCode == CAMARA) {
					b = BitmapFactory.decodeFile(rutaCamara);
				} else if (requestCode == GALERIA) {
					InputStream in = contexto.getContentResolver().openInputStream(data.getData());
					b = BitmapFactory.decodeStream(in);
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A cancelled result, an unknown request code or a failed decode all leave b null and mark
		// the load cancelled.
		cargaCancelada = b == null;
		if (b == null)
			return null;

		Matrix m = new Matrix();
		int lado = Math.max(b.getWidth(), b.getHeight());
		// Only shrinks, keeping proportions: 4000x3000 with ladoMaximo 1000 scales by 0.25 to
		// 1000x750; ladoMaximo -1 keeps the size.
		if (ladoMaximo > 0 && lado > ladoMaximo)
			m.postScale((float) ladoMaximo / lado, (float) ladoMaximo / lado);
		m.postRotate(grados);
		// With no scaling and no turn the matrix is identity, so the decoded bitmap is returned
		// without a copy.
		return m.isIdentity() ? b : Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	}

	public boolean isCargaCancelada() {
		return cargaCancelada;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// cargaCancelada is not parcelled, so a rebuilt object starts with it false.
		dest.writeString(rutaCamara);
	}

	public static final Parcelable.Creator<CargarImagen> CREATOR = new Parcelable.Creator<CargarImagen>() {
		@Override
		public CargarImagen createFromParcel(Parcel in) {
			return new CargarImagen(in);
		}

		@Override
		public CargarImagen[] newArray(int size) {
			return new CargarImagen[size];
		}
	};

	private CargarImagen(Parcel in) {
		rutaCamara = in.readString();
	}
}
