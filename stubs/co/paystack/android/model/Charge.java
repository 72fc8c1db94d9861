// Stand-in for the Paystack Android SDK (a billing service, not rebuilt here): a charge only keeps what is set on it.
package co.paystack.android.model;

public class Charge {

    private Card card;
    private int amount;
    private String currency;
    private String email;
    private String reference;

    public Charge setCard(Card card) {
        this.card = card;
        return this;
    }

    public Charge setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public Charge setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public Charge setEmail(String email) {
        this.email = email;
        return this;
    }

    public Charge setReference(String reference) {
        this.reference = reference;
        return this;
    }

    public Card getCard() {
        return card;
    }

    public String getReference() {
        return reference;
    }
}
