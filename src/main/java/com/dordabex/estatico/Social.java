package com.dordabex.estatico;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Compartir desde el juego: la imagen de un nano para pedir ayuda, o el record de aciertos.
 */
public class Social {

	/**
	 * Guarda la imagen en la galeria (una Uri content:// que otras apps pueden leer) y abre el
	 * selector para enviarla junto al texto.
	 */
	public static void shareNanoBitmap(Activity act, String titulo, String texto, Bitmap bitmap,
			String nombreImagen) {
		String ruta = MediaStore.Images.Media.insertImage(act.getContentResolver(), bitmap,
				nombreImagen, texto);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		// sin imagen guardada se envia solo el texto
		if (ruta != null)
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(ruta));
		intent.putExtra(Intent.EXTRA_TEXT, texto);
		act.startActivity(Intent.createChooser(intent, titulo));
	}

	/**
	 * Abre el selector para enviar el texto del record.
	 */
	public static void share(Activity act, String titulo, String texto, int naciertos) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, texto);
		act.startActivity(Intent.createChooser(intent, titulo));
	}
}
