// Stand-in for the Paystack Android SDK (a billing service, not rebuilt here): the callback type LinkCard implements.
package co.paystack.android;

public class Paystack {

    public interface TransactionCallback {
        void onSuccess(Transaction transaction);

        void beforeValidate(Transaction transaction);

        void onError(Throwable error, Transaction transaction);
    }
}
