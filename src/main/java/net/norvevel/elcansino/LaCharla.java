/*
 * Builds a random speech out of fixed phrase pieces, plays it as audio and shows its text under an
 * ad banner. onCreate reads the length mode from the launching intent and lets Inicializa shuffle
 * the row order of each phrase column and pick an opening and a closing. It then walks the clip
 * indices, filling charla with raw audio resource ids and a text builder with the matching
 * phrases. Playback alternates between two MediaPlayer fields: tocaUno and tocaDos each start one
 * clip, prepare the next in the other player, and call each other from their completion listeners
 * until currentTime reaches total.
 */
package net.norvevel.elcansino;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class LaCharla extends Activity {
	/**
	 * Number of four-piece rows in the speech, set from modo; total is four times this and counts
	 * every clip, the opening and closing included.
	 */
	int totalTime;
	/**
	 * Count of clips started so far, shared by tocaUno, tocaDos and their listeners; it is also
	 * the index of the next clip to prepare.
	 */
	int currentTime;
	int total;
	/**
	 * Index into Inicios and txtInicios chosen by Inicializa; elfinal plays the same role for
	 * Finales and txtFinales.
	 */
	int inicio;
	int elfinal;
	int curRow;
	int curCol;
	int curPlay;
	int playBuf;
	private int modo;
	private AdView adView;
	
	/**
	 * Each resource-name array is parallel to the txt array after it, so one index picks both an
	 * audio clip and its printed phrase; the two must keep the same order and length (5 openings,
	 * 4 closings, then 14, 15, 15 and 14 column pieces).
	 */
	String[] Inicios = {  "f0101a150","finicioa400","finicioa785","finicio2a400",
	                      "finicioa855"};
	String[] txtInicios = {  "Queridos compañeros, ",
            "Estimados contertulios, amigos todos; ",
            "Damas, caballeros, el motivo de mi presencia hoy aquí es para recalcar que ",
            "Queridos compañeros y compañeras, ",
            "Amigos, amigas, al fin hoy tengo la posibilidad de estar con vosotros para comunicaos que "};
	
	String[] Finales = {  "ffinala1000",
	                      "ffinal2a1000",
	                      "ffinala1150",
	                      "ffinala1200"
	                      };
	
	String[] txtFinales = {  "de todo punto irrelevante, y ante esto ¿qué podemos decir? que cada cual saque sus conclusiones, adios.",
            "de aquellos que, parafraseando al famoso dramaturgo Jean Baptiste de Lacroix, nos permite poner un colofón digno a la charla de hoy.",
            "lo cual nos lleva, inexcusablemente, a finalizar esta productiva charla de la que, sin duda, todos habremos sacado interesantes conclusiones.",
            "en la que el todo, siempre va a ser mayor que cada una de sus partes. Y con esta bonita metáfora, que sin duda resume a la perfección todo lo que hemos hablado, nos despedimos." };
	                      
	/**
	 * Pieces from columns 1 to 4 are joined in that order into one sentence per row.
	 */
	String[] Col1 = {  "f0102a670",
	                   "f0103a150",
	                   "f0104a330",
	                   "f0105a470",
	                   "f0106a410",
	                   "f0107a660",
	                   "f0108a620",
	                   "f0109a320",
	                   "f0110a1370",
	                   "f0111a400",
	                   "f0112a250",
	                   "f0113a600",
	                   "f0114a740",
	                   "f0115a610"};
	String[] txtCol1 = {  "Por otra parte,y dados los condicionamientos actuales, ",
            "Asimismo, ",
            "Sin embargo no hemos de olvidar que ",
            "De igual manera, ",
            "La práctica de la vida cotidiana prueba que, ",
            "No es indispensable argumentar el peso y la significación de estos problemas ya que, ",
            "Las experiencias ricas y diversas muestran que, ",
            "El afán de organización, pero sobre todo ",
            "Los superiores principios ideológicos, condicionan que ",
            "Incluso, bien pudieramos atrevernos a sugerir que ",
            "Es obvio señalar que, ",
            "Pero pecaríamos de insinceros si soslayasemos que, ",
            "Y ademas, quedaríamos inmersos en la más abyecta de las estulticias si no fueramos consacientes de que, ",
            "Como elemento bastante importante y muy exclarecedor, cabe añadir que "};
	                   
	String[] Col2 = {  "f0201a330",
	                   "f0202a400",
	                   "f0203a790",
	                   "f0204a268",
	                   "f0205a470",
	                   "f0206a370",
	                   "f0207a300",
	                   "f0208a320",
	                   "f0209a330",
	                   "f0210a425",
	                   "f0211a475",
	                   "f0212a300",
	                   "f0213a385",
	                   "f0214a385",
	                   "f0215a430"};
	
	String[] txtCol2 = {  "la realización de las premisas del programa ",
            "la complejidad de los estudios de los dirigentes ",
            "el aumento constante, en cantidad y en extensión, de nuestra actividad ",
            "la estructura actual de la organización ",
            "el nuevo modelo de actividad de la organización, ",
            "el desarrollo continuo de distintas formas de actividad ",
            "nuestra actividad de información y propaganda ",
            "el reforzamiento y desarrollo de las estructuras ",
            "la consulta con los numerosos militantes ",
            "el inicio de la acción general de formación de las actitudes ",
            "un relanzamiento específico de todos los sectores implicados ",
            "la superación de experiencias periclitadas ",
            "una aplicación indiscriminada de los factores confluyentes ",
            "la condición sine qua non rectora del proceso ",
            "el proceso consensuado de unas y otras aplicaciones concurrentes "};
	
	String[] Col3= {  "f0301a485",
	                  "f0302a385",
	                  "f0303a340",
	                  "f0304a500",
	                  "f0305a600",
	                  "f0306a450",
	                  "f0307a335",
	                  "f0308a400",
	                  "f0309a400",
	                  "f0310a400",
	                  "f0311a500",
	                  "f0312a410",
	                  "f0313a500",
	                  "f0314a650",
	                  "f0315a400"};
	
	String[] txtCol3= {  "nos obliga a un exhaustivo análisis ",
            "cumple un rol escencial en la formación ",
            "exige la precisión y la determinación ",
            "ayuda a la preparación y a la realización ",
            "garantiza la participación de un grupo importante en la formación ",
            "cumple deberes importantes en la determinación ",
            "facilita la creación ",
            "obstaculiza la apreciación de la importancia ",
            "ofrece un ensayo interesante de verificación ",
            "implica el proceso de reestructuración y modernización ",
            "habrá de significar un auténtico y eficaz punto de partida ",
            "permite en todo caso explicitar las razones fundamentales ",
            "asegura, en todo caso, un proceso muy sensible de inversión ",
            "radica en una elaboración cuidadosa y sistemática de las estrategias adecuadas ",
            "deriva de una indirecta incidencia superadora "};
	
	String[] Col4= {  "f0402a400",
	                  "f0403a290",
	                  "f0404a1000",
	                  "f0405a470",
	                  "f0406a450",
	                  "f0407a530",
	                  "f0408a700",
	                  "f0409a200",
	                  "f0410a760",
	                  "f0411a295",
	                  "f0412a420",
	                  "f0413a1500",
	                  "f0414a650",
	                  "f0415a800"};
	
	String[] txtCol4= {  "de las directivas de desarrollo para el futuro.",
            "del sistema de participación general.",
            "de las actitudes de los miembros hacia sus deberes ineludibles.",
            "de las nuevas proposiciones.",
            "de las direcciones educativas en el sentido del progreso.",
            "del sistema de formación de cuadros que corresponda a las necesidades.",
            "de las condiciones de las actividades apropiadas.",
            "del modelo de desarrollo.",
            "de las formas de acción.",
            "de las básicas premisas adoptadas.",
            "de toda una casuística de amplio espectro.",
            "de los elementos generadores.",
            "para configurar una interface amigable y coadyuvante a la reingeniería del sistema.",
            "de toda una serie de criterios ideologicamente sistematizados en un frente común de actuación regeneradora."};
	
	/**
	 * Row orders for the four columns, filled by Inicializa; only the first ColN.length entries
	 * are shuffled and read, because the row index i/4 never exceeds 13.
	 */
	int[] col1 = new int[100]; 
	int[] col2 = new int[100]; 
	int[] col3 = new int[100]; 
	int[] col4 = new int[100];
	/**
	 * Raw resource ids in play order; total is at most 56, so 100 slots are enough.
	 */
	int[] charla = new int[100];
	/**
	 * Two players are used in turn so the next clip is created while the current one plays.
	 */
	private MediaPlayer mp1;
	private MediaPlayer mp2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charla);
		// The speech plays for a long time with no touch input, so the screen is kept on while
		// this activity is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		RelativeLayout layout = findViewById(R.id.lacharlaly);
		layout.addView(adView);
		
		AdRequest adRequest = new AdRequest.Builder().build(); 
		adView.loadAd(adRequest);
		
		// The extra "tipo" holds the mode as a string; Integer.parseInt throws
		// NumberFormatException on non-numeric text, and any number other than 0, 1 or 2 leaves
		// totalTime at 0.
		modo = Integer.parseInt(getIntent().getExtras().getString("tipo"));
		switch(modo){
			case 0:totalTime = 4;break;
			case 1:totalTime = 9;break;
			case 2:totalTime = 14;break;
		}
		
		// Must run before the loop, which reads col1 to col4, inicio and elfinal.
		Inicializa();
		
		StringBuilder texto = new StringBuilder();
		
		// For example, mode 1 gives 9 rows and 36 clips: index 0 is the opening, index 35 the
		// closing, and 1 to 34 are column pieces.
		total = totalTime*4;
		for (int i=0;i<total;i++){
			// A space separates every piece in the printed text.
			texto.append(" ");
			if (i==0){
				// getIdentifier looks the name up among the package's raw resources at runtime and
				// returns the int id that MediaPlayer.create later takes.
				charla[i] = getResources().getIdentifier(Inicios[inicio],"raw", getPackageName());
				texto.append(txtInicios[inicio]);
			}
			else if (i == total-1){
				charla[i] = getResources().getIdentifier(Finales[elfinal],"raw", getPackageName());
				texto.append(txtFinales[elfinal]);
			}
			else{
				// i%4 picks the column and i/4 the row, e.g. i=9 gives Col2[col2[2]], row 2 of the shuffle.
				switch(i%4){
					case 0:	charla[i] = getResources().getIdentifier(Col1[col1[i/4]],"raw", getPackageName());
							texto.append(txtCol1[col1[i/4]]);
							break;
					case 1:	charla[i] = getResources().getIdentifier(Col2[col2[i/4]],"raw", getPackageName());
							texto.append(txtCol2[col2[i/4]]);
							break;
					case 2: charla[i] = getResources().getIdentifier(Col3[col3[i/4]],"raw", getPackageName());
							texto.append(txtCol3[col3[i/4]]);
							break;
					case 3: charla[i] = getResources().getIdentifier(Col4[col4[i/4]],"raw", getPackageName());
							texto.append(txtCol4[col4[i/4]]);
							// Each row ends with its column 4 piece, so the text shows one
							// sentence per line.
							texto.append("\n");
							break;
				}
			}
		}
		
		TextView txtCharla = findViewById(R.id.textoCharla);
		txtCharla.setText(texto.toString());
		// The first clip's player is made here because tocaUno starts mp1 directly instead of
		// creating it.
		mp1 = MediaPlayer.create(LaCharla.this, charla[0]);
		currentTime=0;
		tocaUno();
	}	
	/**
	 * Starts the clip in mp1 and, while clips remain, loads charla[currentTime] into mp2 so it is
	 * ready when mp1 ends; with 16 clips, the first call raises currentTime to 1, plays clip 0 and
	 * prepares clip 1.
	 */
	public void tocaUno(){
		currentTime++;
		
		mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
		{ 
		    public void onCompletion(MediaPlayer mp) 
		    {                    

		    	mp1.release();
		    	// When the last clip was started currentTime reached total, so after it ends no
		    	// further call is made and the chain stops.
		    	if (currentTime<total)	tocaDos();
		    } 
	    });
	    mp1.start();
	    // Once the last clip has started currentTime equals total, so no extra player is created.
	    if (currentTime < total)
	    	mp2 = MediaPlayer.create(LaCharla.this, charla[currentTime]);
	}
	/**
	 * Mirror of tocaUno with mp1 and mp2 swapped; the two calls alternate, so even clip indices
	 * play on mp1 and odd ones on mp2.
	 */
	public void tocaDos(){
		currentTime++;
		
		mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
		{ 
		    public void onCompletion(MediaPlayer mp) 
		    {                    

		    	mp2.release();
		    	if (currentTime<total)	tocaUno();
		    } 
	    });
	    mp2.start();	
	    if (currentTime < total)
	    	mp1 = MediaPlayer.create(LaCharla.this, charla[currentTime]);
	}	
	/**
	 * Sets each column's row order and picks the opening and closing at random.
	 */
	public void Inicializa(){
		int val1,temporal;
		Random generator = new Random();	    	    

		// Every order array starts as the identity 0 to 99.
		for (int i=0;i<100;i++){
			col1[i] = col2[i] = col3[i] = col4[i] = i; 
		}
		// Swaps each position i with a random position val1 from 0 to Col1.length-1; both stay
		// below the length, so the first 14 entries remain a permutation of 0 to 13 and every
		// index read from them is valid for Col1 and txtCol1.
		for (int i=0;i<Col1.length;i++){
			val1 = generator.nextInt(100) % Col1.length;
			temporal=col1[i];
			col1[i] = col1[val1];
			col1[val1]=temporal;			
		}
		// Same shuffle for columns 2 to 4, each bounded by its own array's length.
		for (int i=0;i<Col2.length;i++){
			val1 = generator.nextInt(100) % Col2.length;
			temporal=col2[i];
			col2[i] = col2[val1];
			col2[val1]=temporal;			
		}
		for (int i=0;i<Col3.length;i++){
			val1 = generator.nextInt(100) % Col3.length;
			temporal=col3[i];
			col3[i] = col3[val1];
			col3[val1]=temporal;			
		}
		for (int i=0;i<Col4.length;i++){
			val1 = generator.nextInt(100) % Col4.length;
			temporal=col4[i];
			col4[i] = col4[val1];
			col4[val1]=temporal;			
		}
		
		// The remainder keeps both picks inside their arrays; for example, nextInt returning 57
		// picks opening 57 % 5 = 2.
		inicio = generator.nextInt(100) % Inicios.length;
		elfinal = generator.nextInt(100) % Finales.length;
	}
	public void onDestroy(){
		// past the end, so the completion listeners stop chaining
		currentTime=10000;
		// and the clip playing stops; the one prepared for the next clip is let go as well
		mp1.release();
		mp2.release();
		// The banner view is released along with the activity.
		adView.destroy();
		super.onDestroy();
	}
	public void onPause(){
		// The banner is paused with the activity, and onResume resumes it after super.onResume.
		adView.pause();
		super.onPause();
	}
	public void onResume(){
		super.onResume();
		adView.resume();
	}
}
