/*
 * Robolectric tests run ElMenu and LaCharla on the JVM and check the talk from the outside. They
 * check that the phrase clips play one at a time and in order, that leaving the screen cuts the
 * chain, that the window stays on and shows the banner, that each menu entry opens its length, and
 * that the text matches the shuffled column picks. The tests share the reproductores list, which
 * is filled in the order players are made. So the k-th entry is the k-th clip, and time moves only
 * when avanza idles the main looper.
 */
package net.norvevel.elcansino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaCharlaTest {
	/**
	 * Each clip reports this length, so one avanza call, idling 500 ms, carries exactly one clip
	 * to its end.
	 */
	static final int DURACION = 500;
	List<ShadowMediaPlayer> reproductores = new ArrayList<>();

	@Before
	public void preparaAudio() {
		// Robolectric's MediaPlayer knows no clip until it is told its length; the host resets this
		// after each test.
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(DURACION, 0));
		// Shadows are kept in creation order, so the tests can pair index k with charla[k].
		ShadowMediaPlayer.setCreateListener((mp, sombra) -> reproductores.add(sombra));
	}

	static ActivityController<LaCharla> abre(String tipo) {
		return Robolectric.buildActivity(LaCharla.class,
				new Intent().putExtra("tipo", tipo)).setup();
	}

	static void avanza() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURACION));
	}

	@Test
	public void tocaCadaFraseUnaVezEnOrden() {
		LaCharla charla = abre("1").get();
		// Type "1" gives 36 phrases: the opening, the closing and 34 from the columns.
		assertEquals(36, charla.total);
		for (int k = 0; k < charla.total; k++) {
			ShadowMediaPlayer sombra = reproductores.get(k);
			assertEquals(charla.charla[k], sombra.getSourceResId());
			assertEquals(State.STARTED, sombra.getState());
			avanza();
			// After its 500 ms the finished clip must already be released, not merely stopped.
			assertEquals(State.END, sombra.getState());
		}
		// An extra idle after the last clip checks that no player past total is ever made.
		avanza();
		assertEquals(charla.total, reproductores.size());
	}

	@Test
	public void alSalirSeCortaLaCadena() {
		// Destroying the activity while the first clip plays must stop the chain there.
		abre("1").pause().stop().destroy();
		// the clip playing and the one ready after it are both released at once
		assertEquals(State.END, reproductores.get(0).getState());
		assertEquals(State.END, reproductores.get(1).getState());
		avanza();
		avanza();
		// Two more idles make no third player, which shows the chain was cut.
		assertEquals(2, reproductores.size());
	}

	@Test
	public void pantallaEncendidaYAnuncioEnLaCharla() {
		LaCharla charla = abre("0").get();
		int banderas = charla.getWindow().getAttributes().flags;
		assertTrue((banderas & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		RelativeLayout layout = charla.findViewById(R.id.lacharlaly);
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void elMenuAbreCadaDuracion() {
		// the launcher opens ElMenu, as the manifest declares it
		Intent inicio = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("net.norvevel.elcansino");
		assertEquals(ElMenu.class.getName(), inicio.getComponent().getClassName());
		// Expected text line counts for "tipo" 0, 1 and 2, found by splitting the shown text on
		// newlines.
		int[] frases = {4, 9, 14};
		for (int n = 0; n < 3; n++) {
			ElMenu menu = Robolectric.buildActivity(ElMenu.class, inicio).setup().get();
			ListView lista = menu.getListView();
			lista.performItemClick(null, n, lista.getItemIdAtPosition(n));
			Intent intent = shadowOf(menu).getNextStartedActivity();
			assertEquals(LaCharla.class.getName(), intent.getComponent().getClassName());
			assertEquals(String.valueOf(n), intent.getStringExtra("tipo"));
			LaCharla charla = Robolectric.buildActivity(LaCharla.class, intent).setup().get();
			TextView texto = charla.findViewById(R.id.textoCharla);
			assertEquals(frases[n], texto.getText().toString().split("\n").length);
		}
	}

	@Test
	public void laCharlaSigueLasColumnasBarajadas() {
		LaCharla a = abre("2").get();
		String[][] nombres = {a.Col1, a.Col2, a.Col3, a.Col4};
		String[][] textos = {a.txtCol1, a.txtCol2, a.txtCol3, a.txtCol4};
		int[][] filas = {a.col1, a.col2, a.col3, a.col4};
		StringBuilder esperado = new StringBuilder();
		for (int i = 0; i < a.total; i++) {
			String nombre, texto;
			if (i == 0) {
				nombre = a.Inicios[a.inicio];
				texto = a.txtInicios[a.inicio];
			} else if (i == a.total - 1) {
				nombre = a.Finales[a.elfinal];
				texto = a.txtFinales[a.elfinal];
			} else {
				// Middle phrase i takes column i % 4 and that column's shuffled row at i / 4. For
				// example, i = 5 reads col2[1].
				int fila = filas[i % 4][i / 4];
				nombre = nombres[i % 4][fila];
				// Only phrases from the fourth column end a text line.
				texto = textos[i % 4][fila] + (i % 4 == 3 ? "\n" : "");
			}
			esperado.append(" ").append(texto);
			// The clip played for phrase i must be the resource named by the same pick.
			assertEquals(nombre, a.getResources().getResourceEntryName(a.charla[i]));
		}
		TextView texto = a.findViewById(R.id.textoCharla);
		assertEquals(esperado.toString(), texto.getText().toString());
	}
}
