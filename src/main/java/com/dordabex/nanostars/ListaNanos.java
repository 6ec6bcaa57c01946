/*
 * Shows one level's nanos in a grid, read from DBA and marked solved from saved answers in
 * DBAResp, and opens NanoForm for the nano tapped. The level number and name come from the
 * launching intent's extras "nivel" and "nombrenivel". cargaNiveles rebuilds the layout, title and
 * adapter, and runs in onCreate and again in every onResume. The chosen nano and its position are
 * published through static fields, and the activity itself through listananos, so NanoForm can
 * read them and call cargaNano to step to a neighbour.
 */
package com.dordabex.nanostars;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.dordabex.modelo.Nano;

import java.util.ArrayList;

public class ListaNanos extends Activity {
	
	// Declarem
	private ArrayList<Nano> Lista;
	private ImageAdapter adapter = null;
	/**
	 * Static, so the opened form reads the selection without intent extras; it keeps its value
	 * after this activity ends.
	 */
	public static Nano NanoEscogido = null;
	public static Levels levels = null;
	/**
	 * Set in onCreate so other screens can call cargaNiveles or cargaNano on the live list.
	 */
	public static ListaNanos listananos = null;
	protected static int posNanoEscogido = 0;
	private Bundle bundle;
	
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		
		// Al escoger un nano abrimos el formulario
		public void  onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Comprovem que la posicio escollida es dins del rang
			if (position < Lista.size() && position >= 0) {
				try {
					NanoEscogido = Lista.get(position);
					posNanoEscogido = position;
					Intent intent = new Intent(ListaNanos.this,NanoForm.class);
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		}
	};
	
	
		
 	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Seleccionamos el stream de volumen de musica para controlarlo con los botones del dispositivo
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		listananos = this;
		
		this.cargaNiveles();
	}
	
	public void cargaNiveles() {
		
		//Seleccionem el layout que es mostrara
		setContentView(R.layout.logos_list);
		
		
		//Extreiem nom nivell
		bundle = this.getIntent().getExtras();
		
		
		// Canviem el titol
		
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/fuente.ttf");
		
		TextView levelname = (TextView) findViewById(R.id.level);
        // Needs the launching intent to carry extras: getExtras returns null otherwise, and this
        // line throws.
        levelname.setText(bundle.getString("nombrenivel"));
        levelname.setTypeface(tf);
		
		GridView items = (GridView) this.findViewById(R.id.logosGridView);
		
			
		// Replaced on every reload, so positions and solved flags follow the current database
		// state.
		Lista = this.getItems();
		
		adapter = new ImageAdapter(this, Lista);
		
		items.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		items.setOnItemClickListener(itemClickListener);
		
	}
	
	public ArrayList<Nano> getItems(){ 
		
		ArrayList<Nano> MiLista = new ArrayList<Nano>();
		DBA bd = new DBA(this);
		DBAResp bdR = new DBAResp(this);
		bd.open();
		bdR.open();
		// Cursor columns as read below: 0 nano id, 1 level id, 2 image asset name.
		Cursor c = bd.getNanoNivel(bundle.getInt("nivel"));
		// On an empty cursor isAfterLast is true at once, so the loop is skipped and an empty list
		// is returned.
		c.moveToFirst();			
		
		while(!c.isAfterLast()){
			Nano nano= new Nano();
			
			nano.setId(c.getInt(0));
				
			nano.setIdNivel(c.getInt(1));
			nano.setImgRes(c.getString(2));		
			nano.setRespuesta(bdR.getRespuesta(c.getInt(0)));
			
			// Si hi ha la resposta marquem el nano com resolt
			if (bdR.getRespuesta(nano.getId())!=null) {
				nano.setResuelto(true);
			}
			
			MiLista.add(nano);
			// During a reload this is the previous adapter; on the first load it is still null.
			if (adapter!=null){
				adapter.notifyDataSetChanged();
			}
			c.moveToNext();
		}
		try {
			c.close();
			bd.close();
			bdR.close();
		} catch (Exception e) {
		}
		
		return MiLista;
	}
	
	public void cargaNano(int position) {
		// Out-of-range positions, such as -1 from stepping back past the first nano, open nothing.
		if (position >= 0 && position < Lista.size()) {
			NanoEscogido = Lista.get(position);
			posNanoEscogido = position;
			Intent intent = new Intent(ListaNanos.this,NanoForm.class);
			startActivity(intent);
		}
	}
	
	/**
	 * quan s'acaba l'activity refresquem la llista de nivells,
	 * d'aquesta manera comprovem si s'ha desbloquejat el seguent nivell
	 */
	@Override
	protected void onStop() {
		// Null when no Levels screen has set it.
		if (levels != null)
		levels.refreshNiveles();
		super.onStop();
	}
	
	public void back(View v) {
		finish();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		cargaNiveles();
	}
	
	public  int getPosNano() {
		return posNanoEscogido;
	}
	
}
