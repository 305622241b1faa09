// Stand-in for Play services' OnCompleteListener, which no registry here serves.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
