/*
 * Robolectric tests of the frame editor AnyadirMarco: its frame strips and category buttons, a
 * camera or gallery photo loaded into the ViewPort under the chosen frame, failed loads, a camera
 * load finished after re-creation, saving, sharing and the ways back to Splash. Each test gets a
 * fresh activity with the static choices reset.
 */
package com.albevel.hairstyle;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.ImageView;

import com.telvovex.cargarimagenes.CargarImagen;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
public class AnyadirMarcoTest {

	/** The host's media provider, as far as Android asks it for the camera's file. */
	public static class Medios extends SearchRecentSuggestionsProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Treats its argument as a file path and answers with that file's Uri under EXTRA_STREAM.
		 */
		public Bundle call(String metodo, String ruta, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(ruta)));
			return b;
		}
	}

	ActivityController<AnyadirMarco> ctrl;
	AnyadirMarco a;

	@Before
	public void abrir() {
		Robolectric.setupContentProvider(Medios.class, "media");
		// These fields are static and outlive each activity, so they are reset before every build
		// to keep the tests apart.
		VariablesGlobales.mFotoEscogida = null;
		VariablesGlobales.marcoEscogido = 0;
		// As MediacionTest shows, a recent interstitial time holds the next one back, so no ad
		// screen becomes the next started activity.
		InMediation.tiempo_ultimo_inter = System.currentTimeMillis();
		ctrl = Robolectric.buildActivity(AnyadirMarco.class).setup();
		a = ctrl.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int muestra(int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private View control(int i) {
		// The controls row is made of the children of the first child of img's grandparent,
		// clicked by index: 1 camera, 2 gallery, 4 save, 5 share, 0 and 3 back to Splash.
		return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.img).getParent().getParent()).getChildAt(0)).getChildAt(i);
	}

	private ViewPort foto() {
		shadowOf(Looper.getMainLooper()).idle();
		return (ViewPort) ((ViewGroup) a.findViewById(R.id.img)).getChildAt(0);
	}

	private static void escribir(String ruta, int ancho) throws IOException {
		// A width x 20 PNG, so the width sets the shape: 40 gives 2:1, 10 gives 1:2.
		Bitmap.createBitmap(ancho, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(ruta));
	}

	/** Answers the load that the control starts with a picture of that width (0: none) and that result. */
	private ViewPort cargar(int control, int ancho, int resultado) throws IOException {
		control(control).performClick();
		Intent pedida = shadowOf(a).getNextStartedActivityForResult().intent;
		Uri salida = pedida.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(salida != null || "image/*".equals(pedida.getType()));
		// The camera's file is where its output Uri points; a gallery pick is a file in the cache
		// directory, sent back as the result's data Uri.
		String ruta = salida != null ? salida.getPath() : a.getCacheDir() + "/foto";
		if (ancho > 0)
			escribir(ruta, ancho);
		shadowOf(a).receiveResult(pedida, resultado, new Intent().setData(Uri.fromFile(new File(ruta))));
		return foto();
	}

	@Test
	public void abrirMuestraLasTirasYElBanner() {
		int[] tiras = { R.id.ll_marcos, R.id.ll_marcosMedio, R.id.ll_marcosLargo, R.id.ll_marcosColor };
		int[] cuantas = { 27, 25, 25, 23 };
		// primera is the first thumbnail number of each strip, found by adding up the counts: 1,
		// 28, 53, 78.
		for (int i = 0, primera = 1; i < 4; primera += cuantas[i++]) {
			ViewGroup tira = a.findViewById(tiras[i]);
			assertEquals(cuantas[i], tira.getChildCount());
			assertEquals(a.getResources().getIdentifier("mini" + primera, "drawable", a.getPackageName()),
					shadowOf(((ImageView) tira.getChildAt(0)).getDrawable()).getCreatedFromResId());
			assertEquals(i == 0, tira.isShown());
		}
		assertEquals(R.drawable.corto_sel1, muestra(R.id.corto));
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.ads)).getChildCount());
	}

	@Test
	public void cambiarDeCategoria() {
		int[] botones = { R.id.medio, R.id.largo, R.id.color, R.id.corto };
		int[] tiras = { R.id.ll_marcosMedioAux, R.id.ll_marcosLargoAux, R.id.ll_marcosColorAux, R.id.ll_marcosAux };
		int[] normal = { R.drawable.medio2, R.drawable.largo3, R.drawable.color4, R.drawable.corto1 };
		int[] elegido = { R.drawable.medio_sel2, R.drawable.largo_sel3, R.drawable.color_sel4, R.drawable.corto_sel1 };
		for (int j = 0; j < 4; j++) {
			a.findViewById(botones[j]).performClick();
			for (int i = 0; i < 4; i++) {
				// Only the pressed button's strip is shown, and only that button shows its
				// selected image.
				assertEquals(i == j ? View.VISIBLE : View.GONE, a.findViewById(tiras[i]).getVisibility());
				assertEquals((i == j ? elegido : normal)[i], muestra(botones[i]));
			}
		}
	}

	@Test
	public void fotoDeLaCamaraBajoElMarcoElegido() throws IOException {
		((ViewGroup) a.findViewById(R.id.ll_marcosMedio)).getChildAt(2).performClick();
		assertEquals(30, VariablesGlobales.marcoEscogido);
		assertEquals(R.drawable.marco30, muestra(R.id.marco));

		ViewPort vi = cargar(1, 40, RESULT_OK);
		Bitmap capa = vi.layers.get(0).bitmap;
		assertEquals(vi.getWidth(), capa.getWidth());
		// The 40x20 picture fills the view's width, so its height is half that width.
		assertEquals(vi.getWidth() / 2, capa.getHeight());
		assertEquals(R.drawable.marco30, muestra(R.id.marco));
	}

	@Test
	public void fotoDeLaGaleria() throws IOException {
		Bitmap capa = cargar(2, 10, RESULT_OK).layers.get(0).bitmap;
		assertEquals(capa.getWidth() * 2, capa.getHeight());
	}

	@Test
	public void cargaCanceladaOIlegibleDejaElEditor() throws IOException {
		ViewPort antes = foto();
		for (int resultado : new int[] { Activity.RESULT_CANCELED, RESULT_OK }) {
			ShadowToast.reset();
			// Both a cancelled result and an OK result with no file keep the same ViewPort and
			// toast loadfailed.
			assertSame(antes, cargar(1, 0, resultado));
			assertEquals(a.getString(R.string.loadfailed), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void laCamaraTerminaTrasRecrearLaActividad() throws IOException {
		a.fotos(null);
		Uri salida = shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		escribir(salida.getPath(), 20);
		Bundle estado = new Bundle();
		// The saved state goes through a real Parcel and back, so the CargarImagen in it is
		// rebuilt by its CREATOR.
		ctrl.saveInstanceState(estado).pause().stop().destroy();
		Parcel p = Parcel.obtain();
		p.writeBundle(estado);
		p.setDataPosition(0);
		a = Robolectric.buildActivity(AnyadirMarco.class).setup(p.readBundle(getClass().getClassLoader())).get();
		// A null Intent is enough: the camera picture is read from the path kept in the rebuilt
		// object.
		a.onActivityResult(CargarImagen.CAMARA, RESULT_OK, null);
		assertEquals(1, foto().layers.size());
	}

	@Test
	public void guardarEscribeLaImagen() {
		// Runs AsyncTask work at once on the calling thread, so saving ends before the toasts are
		// checked.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		control(4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("Processing..."));
		assertEquals("Done.", ShadowToast.getTextOfLatestToast());
		File[] guardadas = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"HairStyles").listFiles();
		assertEquals(1, guardadas.length);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(guardadas[0].getPath()));
		Bitmap b = BitmapFactory.decodeFile(guardadas[0].getPath());
		View vista = a.findViewById(R.id.rl_marco_view);
		assertEquals(vista.getWidth() + "x" + vista.getHeight(), b.getWidth() + "x" + b.getHeight());
	}

	@Test
	public void compartirAbreElSelector() {
		control(5).performClick();
		Intent envio = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertTrue(new File(((Uri) envio.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
	}

	@Test
	public void homeVolverYAtrasVanASplash() {
		for (int i = 0; i < 3; i++) {
			abrir();
			// Each case calls abrir() again for a fresh editor: controls 0 and 3 and the back key
			// must all start Splash and finish the editor.
			if (i < 2)
				control(i * 3).performClick();
			else
				a.onBackPressed();
			assertEquals(Splash.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			assertTrue(a.isFinishing());
		}
	}
}
