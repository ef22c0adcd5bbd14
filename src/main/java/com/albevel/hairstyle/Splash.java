/*
 * Shows the app name centred as the whole screen, then after DURACION milliseconds opens
 * AnyadirMarco and finishes itself. The start is posted to the handler with a delay; pressing back
 * removes it before finishing, so the editor is not opened.
 */
package com.albevel.hairstyle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

public class Splash extends Activity {

	static final long DURACION = 2000;

	Handler handler = new Handler();

	Runnable abrirEditor = new Runnable() {
		@Override
		public void run() {
			startActivity(new Intent(Splash.this, AnyadirMarco.class));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView nombre = new TextView(this);
		nombre.setText(R.string.app_name);
		nombre.setGravity(Gravity.CENTER);
		setContentView(nombre);

		handler.postDelayed(abrirEditor, DURACION);
	}

	@Override
	public void onBackPressed() {
		handler.removeCallbacks(abrirEditor);
		finish();
	}

}
