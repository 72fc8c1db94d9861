// Stand-in for the Paystack Android SDK (a billing service, not rebuilt here): only the calls LinkCard makes.
// chargeCard never takes money. It answers "not charged" (onError) on the main thread, unless a test has called
// approveCharges(true); then it answers onSuccess. A charge with an invalid card always goes to onError.
package co.paystack.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

public final class PaystackSdk {

    private static volatile boolean pay = false;
    private static Context appContext;

    private PaystackSdk() {
    }

    public static void initialize(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /** Test switch: true makes later charges with a valid card succeed. Default false; never set by the app. */
    public static void approveCharges(boolean approve) {
        pay = approve;
    }

    public static void chargeCard(Activity activity, Charge charge, final Paystack.TransactionCallback callback) {
        final Transaction transaction = new Transaction(charge == null ? null : charge.getReference());
        Card card = charge == null ? null : charge.getCard();
        final Exception error;
        if (card == null || !card.isValid()) {
            error = new Exception("Invalid card details: the card was not charged.");
        } else if (!pay) {
            error = new Exception("The card was not charged: no payment service is connected here.");
        } else {
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(transaction);
                } else {
                    callback.onError(error, transaction);
                }
            }
        });
    }
}
