// Stand-in for play-services-wallet com.google.android.gms.wallet.AutoResolveHelper (the real SDK can't be had here).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

/**
 * Delivers a task's outcome to the activity's onActivityResult: RESULT_OK with the result's JSON in
 * the extra "paymentData" when it succeeded, {@link #RESULT_ERROR} when it failed. There is no
 * resolution UI here.
 */
public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    public static <TResult> void resolveTask(@NonNull Task<TResult> task, @NonNull Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            if (activity.isFinishing() || activity.isDestroyed()) return;
            Intent data = new Intent();
            int resultCode = RESULT_ERROR;
            if (done.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                TResult result = done.getResult();
                if (result instanceof PaymentData) data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, ((PaymentData) result).toJson());
            }
            deliver(activity, requestCode, resultCode, data);
        });
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the payment result", e);
        }
    }
}
