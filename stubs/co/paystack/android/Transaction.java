// Stand-in for the Paystack Android SDK (a billing service, not rebuilt here): the transaction handed to the
// callbacks; it holds the charge's reference, which LinkCard only prints.
package co.paystack.android;

public class Transaction {

    private final String reference;

    Transaction(String reference) {
        this.reference = reference;
    }

    @Override
    public String toString() {
        return "Transaction{reference=" + reference + "}";
    }
}
