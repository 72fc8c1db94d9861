// Stand-in for the Paystack Android SDK (a billing service, not rebuilt here): a card whose isValid() does the
// real check: digits only (spaces are dropped, as the SDK does), Luhn, length 16 (15 for Amex 34/37, 14 for
// Diners 36/38/300-305), expiry month 1-12 and not past (2-digit years mean 20yy), CVC 3 digits (4 for Amex).
package co.paystack.android.model;

import java.util.Calendar;

public class Card {

    private final String number;
    private final Integer expiryMonth;
    private final Integer expiryYear;
    private final String cvc;

    public Card(String number, Integer expiryMonth, Integer expiryYear, String cvc) {
        this.number = number == null ? null : number.replaceAll("\\s", "");
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvc = cvc == null ? null : cvc.trim();
    }

    public String getNumber() {
        return number;
    }

    public Integer getExpiryMonth() {
        return expiryMonth;
    }

    public Integer getExpiryYear() {
        return expiryYear;
    }

    public String getCvc() {
        return cvc;
    }

    public boolean isValid() {
        if (number == null || !number.matches("[0-9]+") || cvc == null || !cvc.matches("[0-9]+")) {
            return false;
        }
        boolean amex = number.startsWith("34") || number.startsWith("37");
        boolean diners = number.startsWith("36") || number.startsWith("38") || number.matches("30[0-5].*");
        int length = amex ? 15 : diners ? 14 : 16;
        if (number.length() != length || !luhn(number)) {
            return false;
        }
        if (cvc.length() != (amex ? 4 : 3)) {
            return false;
        }
        return expiryValid();
    }

    private boolean expiryValid() {
        if (expiryMonth == null || expiryYear == null || expiryMonth < 1 || expiryMonth > 12 || expiryYear < 0) {
            return false;
        }
        int year = expiryYear < 100 ? 2000 + expiryYear : expiryYear;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && expiryMonth >= thisMonth);
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
