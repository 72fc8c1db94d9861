// Stand-in for manojbhadane PaymentCardView (not served here): a card form built in code (it cannot own app
// resources): card number, MM, YY and CVV fields and a Submit button. Submit hands the trimmed texts to
// onCardDetailsSubmit, or calls onError("<field> is empty") for the first empty field.
package com.manojbhadane;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PaymentCardView extends LinearLayout {

    public interface OnPaymentCardEventListener {
        void onCardDetailsSubmit(String month, String year, String cardNumber, String cvv);

        void onCancelClick();

        void onError(String errorMessage);
    }

    private EditText cardNumber;
    private EditText month;
    private EditText year;
    private EditText cvv;
    private OnPaymentCardEventListener listener;

    public PaymentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    public void setOnPaymentCardEventListener(OnPaymentCardEventListener listener) {
        this.listener = listener;
    }

    private void build(Context context) {
        setOrientation(VERTICAL);
        cardNumber = field(context, "Card number");
        addView(cardNumber, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        month = field(context, "MM");
        year = field(context, "YY");
        cvv = field(context, "CVV");
        for (EditText e : new EditText[] {month, year, cvv}) {
            row.addView(e, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Button submit = new Button(context);
        submit.setText("Submit");
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        addView(submit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static EditText field(Context context, String hint) {
        EditText e = new EditText(context);
        e.setHint(hint);
        e.setInputType(InputType.TYPE_CLASS_NUMBER);
        return e;
    }

    private void submit() {
        if (listener == null) {
            return;
        }
        String n = cardNumber.getText().toString().trim();
        String m = month.getText().toString().trim();
        String y = year.getText().toString().trim();
        String c = cvv.getText().toString().trim();
        if (n.isEmpty()) {
            listener.onError("Card number is empty");
        } else if (m.isEmpty()) {
            listener.onError("Expiry month is empty");
        } else if (y.isEmpty()) {
            listener.onError("Expiry year is empty");
        } else if (c.isEmpty()) {
            listener.onError("CVV is empty");
        } else {
            listener.onCardDetailsSubmit(m, y, n, c);
        }
    }
}
