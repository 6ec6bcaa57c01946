// Sustituto (stand-in) de la libreria del dialogo de valoracion de cinco estrellas: cuenta los
// arranques y, desde el n-esimo y hasta que el jugador conteste, pide una valoracion de 1 a 5.
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class FiveStarsDialog implements DialogInterface.OnClickListener {

	private static final String PREFS = "fivestarsdialog";
	private final Context context;
	private String title;
	private String rateText;
	private int upperBound = 4;
	private NegativeReviewListener negativeReviewListener;
	private RatingBar ratingBar;

	/**
	 * This stub ignores supportEmail; the library uses it to send feedback by email after a low
	 * rating when no negative-review listener is set.
	 */
	public FiveStarsDialog(Context context, String supportEmail) {
		this.context = context;
	}

	public FiveStarsDialog setRateText(String rateText) {
		this.rateText = rateText;
		return this;
	}

	public FiveStarsDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	/** Este sustituto no tiene modo forzado. */
	public FiveStarsDialog setForceMode(boolean forceMode) {
		return this;
	}

	public FiveStarsDialog setUpperBound(int upperBound) {
		this.upperBound = upperBound;
		return this;
	}

	public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
		negativeReviewListener = listener;
		return this;
	}

	public void showAfter(int numeroDeVeces) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		int veces = prefs.getInt("veces", 0) + 1;
		prefs.edit().putInt("veces", veces).apply();
		if (veces >= numeroDeVeces && !prefs.getBoolean("contestado", false))
			show();
	}

	private void show() {
		ratingBar = new RatingBar(context);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1);
		LinearLayout contenedor = new LinearLayout(context);
		contenedor.addView(ratingBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		new AlertDialog.Builder(context).setTitle(title).setMessage(rateText)
				.setView(contenedor).setPositiveButton(android.R.string.ok, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean("contestado", true).apply();
		int estrellas = (int) ratingBar.getRating();
		if (estrellas >= upperBound) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + context.getPackageName())));
		} else if (negativeReviewListener != null) {
			negativeReviewListener.onNegativeReview(estrellas);
		}
	}
}
