// Sustituto (stand-in) de la libreria del dialogo de valoracion de cinco estrellas.
package angtrim.com.fivestarslibrary;

public interface NegativeReviewListener {
	void onNegativeReview(int stars);
}
