// Sustituto (stand-in) de OnCompleteListener de Google Play services.
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<TResult> {
	void onComplete(@NonNull Task<TResult> task);
}
