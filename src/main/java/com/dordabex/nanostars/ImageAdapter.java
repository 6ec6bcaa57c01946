package com.dordabex.nanostars;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dordabex.modelo.Nano;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Adaptador del GridView de ListaNanos: una miniatura por nano, y los resueltos en transparencia.
 */
public class ImageAdapter extends BaseAdapter {

	private Context ctx;
	private ArrayList<Nano> lista;

	// alto de la miniatura en pixeles
	private static final int ALTO_MINI = 150;

	public ImageAdapter(Context c, ArrayList<Nano> lista) {
		ctx = c;
		this.lista = lista;
	}

	@Override
	public int getCount() {
		return lista.size();
	}

	@Override
	public Object getItem(int position) {
		return lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		return lista.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (convertView instanceof ImageView) ? (ImageView) convertView
				: new ImageView(ctx);
		Nano nano = lista.get(position);
		try {
			InputStream istr = ctx.getAssets().open("nanos/" + nano.getImgRes());
			Bitmap bm = BitmapFactory.decodeStream(istr);
			istr.close();
			imageView.setImageBitmap(getResizedBitmap(bm, ALTO_MINI,
					(ALTO_MINI * bm.getWidth()) / bm.getHeight()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// los nanos acertados se ven atenuados
		imageView.setAlpha(nano.isResuelto() ? 0.3f : 1f);
		return imageView;
	}

	/**
	 * Devuelve el bitmap escalado a exactamente newWidth x newHeight (el alto va primero).
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
	}
}
