/*
 * Shows the photo held in VariablesGlobales.mFotoEscogida with an overlay drawable on top. The
 * user can pick another photo from the camera or gallery, then save or share the combined view.
 * onCreate fills four thumbnail strips with drawables mini1 to mini100, split into the ranges
 * 1–27, 28–52, 53–77 and 78–100. Tapping thumbnail N loads drawable marcoN into the overlay and
 * stores N in VariablesGlobales.marcoEscogido, so the overlay can be applied again whenever the
 * photo is laid out anew. Four tab buttons show one strip at a time: reseteaTodo hides every
 * strip, and each tab handler then reveals its own.
 */
package com.albevel.hairstyle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telvovex.cargarimagenes.CargarImagen;
import com.telvovex.cargarimagenes.GuardarImagen;

public class AnyadirMarco extends Activity {

	/**
	 * ViewPort that displays the photo; it is first created by cargaMinisImagenes(1) and replaced
	 * by onActivityResult whenever a new photo loads.
	 */
	ViewPort vi;
	/**
	 * Kept in a field and in the saved state because onActivityResult reads this loader back after
	 * the camera or gallery returns.
	 */
	CargarImagen ci;
	GuardarImagen gi;
	/**
	 * marco is the overlay view; corto, medio, largo and color are the tab buttons, whose icons
	 * switch between normal and selected drawables.
	 */
	ImageView marco, corto, medio, largo, color;
	ViewPort vmedio, vlargo, vcolor;
	final int NUM_MARCOS = 10;

	/**
	 * A true flag makes the matching tab handler skip its work, so tapping the tab already shown
	 * does nothing.
	 */
	boolean cortoPulsado = true;
	boolean medioPulsado = false;
	boolean largoPulsado = false;
	boolean colorPulsado = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_anyadir_marco);
		marco = (ImageView) findViewById(R.id.marco);
		largo = (ImageView) findViewById(R.id.largo);
		medio = (ImageView) findViewById(R.id.medio);
		corto = (ImageView) findViewById(R.id.corto);
		color = (ImageView) findViewById(R.id.color);

		// Must run before the InMediation calls below, which call through the MediationManager
		// registered here and would throw NullPointerException without it.
		new Common().inicializar(this);
		Common.analytics(this);

		FrameLayout contenedorBanner = (FrameLayout) findViewById(R.id.ads);
		InMediation.cargarBanner(contenedorBanner, this);
		InMediation.cargarInter(this);

		// Type 1 also creates the photo ViewPort and queues its sizing; types 2 to 4 only add
		// thumbnails.
		cargaMinisImagenes(1);
		cargaMinisImagenes(2);
		cargaMinisImagenes(3);
		cargaMinisImagenes(4);

		// Hides all strips, then reopens the short-hair strip as the starting tab.
		reseteaTodo();
		findViewById(R.id.ll_marcosAux).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_marcosAux).setAlpha(1f);
		findViewById(R.id.ll_marcosAux).setEnabled(true);
		corto.setImageResource(R.drawable.corto_sel1);

	}

	public void cargaMinisImagenes(int tipoPelo) {
		int numImagenes = 1, posInicio = 1;
		switch (tipoPelo) {
		case 1:
			vi = new ViewPort(this);
			((LinearLayout) findViewById(R.id.img)).addView(vi);
			// numImagenes is the inclusive last index, not a count; for example, type 2 loops over
			// 28..52, which is 25 thumbnails.
			numImagenes = 27;
			posInicio = 1;
			break;
		case 2:
			numImagenes = 52;
			posInicio = 28;
			break;
		case 3:
			numImagenes = 77;
			posInicio = 53;
			break;
		case 4:
			numImagenes = 100;
			posInicio = 78;
			break;
		}

		for (int i = posInicio; i <= numImagenes; i++) {
			ImageView iv = new ImageView(this);
			// Drawables are found by name at runtime, so for each N the thumbnail miniN and the
			// overlay marcoN must exist together.
			iv.setImageResource(getResources().getIdentifier("mini" + i,
					"drawable", getPackageName()));
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			iv.setAdjustViewBounds(true);
			// Copy of the loop index, because the click listener below captures it.
			final int iF = i;

			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					marco.setImageResource(getResources().getIdentifier(
							"marco" + iF, "drawable", getPackageName()));
					VariablesGlobales.marcoEscogido = iF;

				}
			});

			switch (tipoPelo) {
			case 1:
				((LinearLayout) findViewById(R.id.ll_marcos)).addView(iv);
				break;
			case 2:
				((LinearLayout) findViewById(R.id.ll_marcosMedio)).addView(iv);
				break;
			case 3:
				((LinearLayout) findViewById(R.id.ll_marcosLargo)).addView(iv);
				break;
			case 4:
				((LinearLayout) findViewById(R.id.ll_marcosColor)).addView(iv);
				break;
			}
		}

		if (tipoPelo == 1) {
			// The ViewPort has no width until it is laid out, so the photo is sized on the first
			// global layout pass.
			vi.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {

							// Removes itself so the layer is added only once, not again on every
							// later layout pass.
							vi.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							if (VariablesGlobales.mFotoEscogida != null) {
								// Keeps the photo's aspect ratio: a 1200x800 photo gives
								// proporcion 1.5, so a 720-pixel-wide ViewPort gets alto 480.
								float proporcion = ((float) VariablesGlobales.mFotoEscogida
										.getWidth())
										/ ((float) VariablesGlobales.mFotoEscogida
												.getHeight());
								int ancho = vi.getWidth();
								int alto = (int) (vi.getWidth() / proporcion);
								vi.addLayer(AnyadirMarco.this,
										VariablesGlobales.mFotoEscogida,
										ancho, alto);

								// 0 means no overlay has been chosen yet; a positive index applies
								// marcoN again.
								if (VariablesGlobales.marcoEscogido > 0)
									marco.setImageResource(getResources()
											.getIdentifier(
													"marco"
															+ VariablesGlobales.marcoEscogido,
													"drawable",
													getPackageName()));
							}
						}
					});
		}
	}

	/**
	 * Goes back to Splash and finishes this activity, the same as onBackPressed.
	 */
	public void home(View v) {

		Intent i = new Intent(this, Splash.class);
		startActivity(i);
		finish();
	}

	/**
	 * Enables and builds the view's drawing cache, then passes it to createBitmap; the cache stays
	 * enabled afterwards.
	 */
	public static Bitmap getBitmapFromView(View view) {

		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

		return bitmap;
	}

	public void fotos(View v) {

		ci = new CargarImagen(this, "camara", "StreetFrames");
	}

	public void galerias(View v) {

		ci = new CargarImagen(this, "galeria", "StreetFrames");

	}

	public void volver(View v) {
		onBackPressed();
	}

	/**
	 * Saving the loader lets onActivityResult find it if the activity is recreated while the
	 * camera or gallery is open.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (ci != null)
			outState.putParcelable("ci", ci);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState.containsKey("ci")) {
			ci = savedInstanceState.getParcelable("ci");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// ci must already be set by fotos or galerias, or by restored state, before any result
		// arrives.
		VariablesGlobales.mFotoEscogida = ci.localOnActivityResult(requestCode,
				resultCode, data, -1, 0);

		if (!ci.isCargaCancelada()) {
			// A new ViewPort replaces the old one, and its layout listener sizes the photo once it
			// has a width.
			vi = new ViewPort(this);
			vi.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {

							vi.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							if (VariablesGlobales.mFotoEscogida != null) {
								float proporcion = ((float) VariablesGlobales.mFotoEscogida
										.getWidth())
										/ ((float) VariablesGlobales.mFotoEscogida
												.getHeight());
								int ancho = vi.getWidth();
								int alto = (int) (vi.getWidth() / proporcion);
								vi.addLayer(AnyadirMarco.this,
										VariablesGlobales.mFotoEscogida, ancho,
										alto);

								if (VariablesGlobales.marcoEscogido > 0)
									marco.setImageResource(getResources()
											.getIdentifier(
													"marco"
															+ VariablesGlobales.marcoEscogido,
													"drawable",
													getPackageName()));
							}
						}
					});

			// The overlay is also applied here at once, not only after layout.
			if (VariablesGlobales.marcoEscogido > 0)
				marco.setImageResource(getResources().getIdentifier(
						"marco" + VariablesGlobales.marcoEscogido, "drawable",
						getPackageName()));

			((LinearLayout) findViewById(R.id.img)).removeAllViews();
			((LinearLayout) findViewById(R.id.img)).addView(vi);

		} else {
			// On a cancelled load the previous photo and overlay stay in place.
			Toast.makeText(this,
					getResources().getString(R.string.loadfailed),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * GuardarImagen works on the container holding both the photo and the overlay; the save itself
	 * runs in SimpleTask off the UI thread.
	 */
	public void guardar(View v) {

		gi = new GuardarImagen(findViewById(R.id.rl_marco_view), "HairStyles",
				this);
		new SimpleTask().execute();
	}

	/**
	 * Shows a toast before the save and another after it, then asks InMediation for an
	 * interstitial, which the 60-second limit there may suppress.
	 */
	private class SimpleTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			gi.guardar();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			Toast.makeText(AnyadirMarco.this, "Done.", Toast.LENGTH_LONG)
					.show();
			InMediation.cargarInter(AnyadirMarco.this);
		}

		@Override
		protected void onPreExecute() {
			Toast.makeText(AnyadirMarco.this, "Processing...",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Unlike guardar, sharing runs directly on the UI thread.
	 */
	public void compartir(View v) {

		gi = new GuardarImagen(findViewById(R.id.rl_marco_view), "HairStyles",
				this);
		gi.compartir();
	}

	/**
	 * Every strip is set GONE, disabled and fully transparent, and every tab icon is set to its
	 * unselected drawable; callers then reveal one strip.
	 */
	public void reseteaTodo() {

		cortoPulsado = false;
		medioPulsado = false;
		largoPulsado = false;
		colorPulsado = false;

		findViewById(R.id.ll_marcosAux).setVisibility(View.GONE);
		findViewById(R.id.ll_marcosMedioAux).setVisibility(View.GONE);
		findViewById(R.id.ll_marcosLargoAux).setVisibility(View.GONE);
		findViewById(R.id.ll_marcosColorAux).setVisibility(View.GONE);

		findViewById(R.id.ll_marcosAux).setEnabled(false);
		findViewById(R.id.ll_marcosMedioAux).setEnabled(false);
		findViewById(R.id.ll_marcosLargoAux).setEnabled(false);
		findViewById(R.id.ll_marcosColorAux).setEnabled(false);

		findViewById(R.id.ll_marcosAux).setAlpha(0f);
		findViewById(R.id.ll_marcosMedioAux).setAlpha(0f);
		findViewById(R.id.ll_marcosLargoAux).setAlpha(0f);
		findViewById(R.id.ll_marcosColorAux).setAlpha(0f);

		corto.setImageResource(R.drawable.corto1);
		medio.setImageResource(R.drawable.medio2);
		largo.setImageResource(R.drawable.largo3);
		color.setImageResource(R.drawable.color4);

	}

	/**
	 * Tab handler pattern: reset everything, make one strip visible, opaque and enabled, set its
	 * flag and show the selected icon.
	 */
	public void cortoPulsado(View v) {

		if (!cortoPulsado) {
			reseteaTodo();
			findViewById(R.id.ll_marcosAux).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_marcosAux).setAlpha(1f);
			findViewById(R.id.ll_marcosAux).setEnabled(true);
			cortoPulsado = true;
			corto.setImageResource(R.drawable.corto_sel1);
		}
	}

	public void medioPulsado(View v) {

		if (!medioPulsado) {
			reseteaTodo();
			findViewById(R.id.ll_marcosMedioAux).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_marcosMedioAux).setAlpha(1f);

			findViewById(R.id.ll_marcosMedioAux).setEnabled(true);
			medioPulsado = true;
			medio.setImageResource(R.drawable.medio_sel2);
		}
	}

	public void largoPulsado(View v) {

		if (!largoPulsado) {
			reseteaTodo();
			findViewById(R.id.ll_marcosLargoAux).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_marcosLargoAux).setAlpha(1f);
			findViewById(R.id.ll_marcosLargoAux).setEnabled(true);

			largoPulsado = true;
			largo.setImageResource(R.drawable.largo_sel3);
		}
	}

	public void colorPulsado(View v) {
		cargaMinisImagenes(20);

		if (!colorPulsado) {
			reseteaTodo();
			findViewById(R.id.ll_marcosColorAux).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_marcosColorAux).setAlpha(1f);
			findViewById(R.id.ll_marcosColorAux).setEnabled(true);
			colorPulsado = true;
			color.setImageResource(R.drawable.color_sel4);
		}
	}

	/**
	 * Back always opens Splash instead of returning to the previous activity, and finishes this
	 * one.
	 */
	@Override
	public void onBackPressed() {

		Intent i = new Intent(this, Splash.class);
		startActivity(i);
		finish();
	}

}
