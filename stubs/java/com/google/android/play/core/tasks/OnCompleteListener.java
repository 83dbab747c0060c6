package com.google.android.play.core.tasks;

/**
 * Stand-in of Play Core's task listener (Play Core is not served in this form): told once the
 * task has completed.
 */
public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
