package com.ixnovel.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnovel.mobile.SQL.DataSql;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import co.paystack.android.PaystackSdk;

/** J33-J41: my account, card linking, subscription, referrals, contact, live chat, profile, browser, token login. */
public class AccountJobsTest extends AppTest {

    /**
     * Restores the default of declined charges so no test inherits approval from another.
     */
    @After
    public void unpaid() {
        PaystackSdk.approveCharges(false);
    }

    /** A plan date ("yyyy-M-dd HH:mm", Lagos time) this many hours from now. */
    private static String inHours(long hours) {
        // Month without a leading zero, e.g. "2024-1-05 14:30", in Lagos time to match the app.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-dd HH:mm", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
        return f.format(new Date(System.currentTimeMillis() + hours * 3_600_000L));
    }

    private static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Presses a button of the dialog on screen. */
    private void answer(int which) {
        Dialog d = dialog();
        // Handles both the AndroidX and the framework AlertDialog, since screens use either.
        if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        else ((android.app.AlertDialog) d).getButton(which).performClick();
        idle();
    }

    private String dialogText() {
        return text(dialog().getWindow().getDecorView());
    }

    private void waitForToast(String text) {
        // Polls until the latest toast is exactly this text.
        waitFor(text, () -> text.equals(toast()));
    }

    private static View find(View v, String text) {
        // Matches a hint or a text. Appending "" turns a null hint into "null", so views without
        // hints are skipped instead of throwing.
        if (v instanceof TextView && (text.equals(((TextView) v).getHint() + "") || text.equals(((TextView) v).getText() + ""))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Fills the card form (number, MM, YY, CVV) and submits it. */
    private void submitCard(Activity a, String number, String month, String year, String cvv) {
        View form = a.findViewById(R.id.creditCard);
        ((EditText) find(form, "Card number")).setText(number);
        ((EditText) find(form, "MM")).setText(month);
        ((EditText) find(form, "YY")).setText(year);
        ((EditText) find(form, "CVV")).setText(cvv);
        find(form, "Submit").performClick();
        idle();
    }

    private static View item(RecyclerView rec, int position) {
        // A RecyclerView off screen lays out no rows. Measuring 1080 px wide and up to 20000 px
        // high creates the holders, so the position lookup does not return null.
        rec.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rec.layout(0, 0, 1080, rec.getMeasuredHeight());
        return rec.findViewHolderForAdapterPosition(position).itemView;
    }

    private Map<String, String> user() {
        return backend.rows("users").get(0);
    }

    private void signedIn() {
        // limits "2" and an end_date 73 hours ahead, which MyAccount shows as 3 viewing days.
        prefs("email", "a@x", "name", "Ann", "phone", "0801", "country", "NG", "end_date", inHours(73),
                "currency", "naira", "amount", "1500", "limits", "2");
        // Refcode KV7 is the code the referral tests credit earnings to.
        backend.add("users", "email", "a@x", "name", "Ann", "phone", "0801", "country", "NG", "type", "basic",
                "end_date", inHours(73), "refcode", "KV7");
    }

    private void linkedCard() {
        // Status "on" is what makes MyAccount label the card button "Cancel" rather than
        // "Activate".
        backend.add("cards", "uid", "k1", "email", "a@x", "card", "4242424242424242", "month", "12", "year", "30",
                "cvv", "123", "currency", "NGN", "status", "on");
    }

    @Test
    public void j33_myAccountShowsThePlanAndTimeLeftRedeemsACodeAndOpensSubscription() {
        signedIn();
        linkedCard();
        backend.add("codes", "code", "GOLD30", "type", "basic", "days", "30", "amount", "3000", "currency", "naira", "limits", "3");
        MyAccount a = launch(MyAccount.class);
        assertEquals("Welcome Ann", textOf(a, R.id.title));
        assertEquals("NGN 1,500", textOf(a, R.id.pack));
        // 73 hours rounds down to 3 whole days.
        assertEquals("Viewing days - 3 days", textOf(a, R.id.viewday));
        waitFor("getcard", () -> textOf(a, R.id.cancel).equals("Cancel"));

        click(a, R.id.btncode);
        assertEquals("Enter code", toast());
        type(a, R.id.vcode, "GOLD30");
        click(a, R.id.btncode);
        // Redeeming sets credit to "yes", copies the new end date and limits, and resets the pack
        // to the code's price.
        waitFor("the code", () -> pref("credit").equals("yes"));
        assertEquals(user().get("end_date"), pref("end_date"));
        assertEquals("3", pref("limits"));
        // A 30-day code can show 29 or 30 days, depending on where the run falls within the day.
        assertTrue(textOf(a, R.id.viewday).matches("Viewing days - (29|30) days"));
        assertEquals("NGN 3,000", textOf(a, R.id.pack));
        assertEquals("", textOf(a, R.id.vcode));

        click(a, R.id.pay);
        assertEquals(Subscription.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void j33_usedUnknownAndOtherPlanCodes_expiredPlanAndNoCard() {
        signedIn();
        // An end date one hour past makes the pay button read "Renew now".
        prefs("end_date", inHours(-1));
        backend.add("codes", "code", "OLD", "type", "basic", "days", "30", "used_by", "b@x");
        backend.add("codes", "code", "PREMIUM", "type", "premium", "days", "30", "amount", "5000", "currency", "naira", "limits", "4");
        MyAccount a = launch(MyAccount.class);
        assertEquals("Renew now", textOf(a, R.id.pay));
        waitFor("getcard", () -> textOf(a, R.id.cancel).equals("Activate"));
        // A used code, an unknown code, and a code for another plan type each give their own
        // toast. The last also opens a confirm dialog.
        for (String[] c : new String[][] {{"OLD", "Code already used."}, {"NOPE", "Invalid subscription code"}, {"PREMIUM", "Change of plan"}}) {
            type(a, R.id.vcode, c[0]);
            click(a, R.id.btncode);
            waitForToast(c[1]);
        }
        assertTrue(dialogText().contains("Would you like to change your subscription plan ?"));
        // Confirming switches the user to the premium plan with its limit of 4.
        answer(Dialog.BUTTON_POSITIVE);
        waitFor("the new plan", () -> pref("credit").equals("yes"));
        assertEquals("premium", user().get("type"));
        assertEquals("4", pref("limits"));
    }

    @Test
    public void j34_linkACardThroughPaystackAndShowIt() {
        signedIn();
        MyAccount account = launch(MyAccount.class);
        waitFor("getcard", () -> textOf(account, R.id.cancel).equals("Activate"));
        click(account, R.id.cancel);
        LinkCard a = (LinkCard) follow(nextStarted());
        waitFor("getcard", () -> textOf(a, R.id.cancel).equals("Link card"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_con).getVisibility());

        // This number differs from the accepted one only in its last digit and is rejected before
        // any charge.
        submitCard(a, "4242424242424241", "12", "30", "123");
        answer(Dialog.BUTTON_NEGATIVE);
        assertEquals("Invalid card number", toast());
        // Charges are declined by default, so a valid card is refused and no cards row is written.
        submitCard(a, "4242424242424242", "12", "30", "123");
        answer(Dialog.BUTTON_NEGATIVE);
        assertTrue(toast().contains("not charged"));
        assertTrue(backend.rows("cards").isEmpty());

        PaystackSdk.approveCharges(true);
        submitCard(a, "4242424242424242", "12", "30", "123");
        answer(Dialog.BUTTON_NEGATIVE);
        waitForToast("Card added successfully");
        Map<String, String> card = backend.rows("cards").get(0);
        assertEquals("4242424242424242 12 30 NGN", card.get("card") + " " + card.get("month") + " " + card.get("year") + " " + card.get("currency"));
        assertEquals("4242424242424242", pref("s_card_number"));

        LinkCard again = launch(LinkCard.class, new Intent(app, LinkCard.class).putExtra("autosub", "true"));
        waitFor("getcard", () -> again.findViewById(R.id.card_view_con).getVisibility() == View.VISIBLE);
        // Only the last four digits are shown.
        assertEquals("x x x x x x x x x x x x 4242", textOf(again, R.id.number));
        assertEquals("Expires - 12/30", textOf(again, R.id.expire));
    }

    @Test
    public void j34_autoRenewOffAndOnThenUnlinkTheCard() {
        signedIn();
        linkedCard();
        LinkCard a = launch(LinkCard.class, new Intent(app, LinkCard.class).putExtra("autosub", "true"));
        waitFor("getcard", () -> a.findViewById(R.id.card_view_con).getVisibility() == View.VISIBLE);
        click(a, R.id.cancel);
        assertTrue(dialogText().contains("cancel auto subscription"));
        answer(Dialog.BUTTON_POSITIVE);
        waitForToast("Successful");
        assertEquals("off", backend.rows("cards").get(0).get("status"));
        settle();
        click(a, R.id.cancel);
        assertTrue(dialogText().contains("activate auto subscription"));
        answer(Dialog.BUTTON_POSITIVE);
        waitFor("status on", () -> "on".equals(backend.rows("cards").get(0).get("status")));

        click(a, R.id.delete);
        answer(Dialog.BUTTON_POSITIVE);
        waitForToast("Card unlinked");
        assertTrue(backend.rows("cards").isEmpty());
    }

    @Test
    public void j35_subscriptionListsSavedCardsAddsOnePaysWithOneAndDeletesOne() {
        signedIn();
        HashMap<String, String> saved = new HashMap<>();
        saved.put("uid", "k0");
        saved.put("number", "5555555555554444");
        saved.put("month", "11");
        saved.put("year", "31");
        saved.put("cvv", "321");
        // One card saved locally, so Subscription lists one row before any is added.
        new DataSql(app).updatetCard(saved);
        MyAccount account = launch(MyAccount.class);
        click(account, R.id.pay);
        Subscription a = (Subscription) follow(nextStarted());
        RecyclerView rec = a.findViewById(R.id.rec);
        assertEquals(1, rec.getAdapter().getItemCount());
        assertEquals("xxxxxxxxxxxx 4444", ((TextView) item(rec, 0).findViewById(R.id.number)).getText().toString());

        // Too short a number is rejected before it is saved.
        submitCard(a, "4242", "12", "30", "123");
        assertEquals("Invalid card number", toast());
        // A CVV with a leading zero is accepted and adds a second row.
        submitCard(a, "4242424242424242", "12", "30", "042");
        assertEquals(2, rec.getAdapter().getItemCount());

        // Assigning first fails while charges are declined, then succeeds after approval.
        item(rec, 1).findViewById(R.id.assign).performClick();
        answer(Dialog.BUTTON_POSITIVE);
        assertTrue(toast().contains("not charged"));
        PaystackSdk.approveCharges(true);
        item(rec, 1).findViewById(R.id.assign).performClick();
        answer(Dialog.BUTTON_POSITIVE);
        waitForToast("Card added successfully");
        assertEquals("4242424242424242", backend.rows("cards").get(0).get("card"));

        // Deleting row 0 removes it from the screen and from the local table.
        item(rec, 0).findViewById(R.id.delete).performClick();
        answer(Dialog.BUTTON_POSITIVE);
        assertEquals(1, rec.getAdapter().getItemCount());
        assertEquals(1, new DataSql(app).getCard("").getCount());
    }

    @Test
    public void j36_referralsShowTheCodeAndEarningsAndCashOutToALinkedBank() {
        signedIn();
        // Balance is own earnings minus withdrawals: 3000 + 4000 − 1000 = 6000. The 900 for KV9
        // belongs to another code.
        backend.add("earnings", "code", "KV7", "amount", "3000");
        backend.add("earnings", "code", "KV7", "amount", "4000");
        backend.add("earnings", "code", "KV9", "amount", "900");
        backend.add("withdrawals", "uid", "w1", "email", "a@x", "amount", "1000", "status", "paid", "date", "2024-01-02 10:00:00");
        Referals a = launch(Referals.class);
        waitFor("earnings", () -> textOf(a, R.id.balance).equals("Bal. ₦ 6,000"));
        assertEquals("My referral code : KV7", textOf(a, R.id.code));
        assertEquals("Total earned : ₦ 7,000", textOf(a, R.id.total));
        assertEquals("Cashed : ₦ 1,000", textOf(a, R.id.cashed));
        assertEquals("Cash out", textOf(a, R.id.cashbtn));

        click(a, R.id.linkbtn);
        type(a, R.id.acc_bank, "GTB");
        type(a, R.id.acc_number, "0123");
        click(a, R.id.add);
        assertEquals("Please complete the details", toast());
        type(a, R.id.acc_name, "Ann A");
        click(a, R.id.add);
        assertEquals("Account number 0123 linked successfully", textOf(a, R.id.linktext));

        // An empty amount and one above the 6000 balance are both refused.
        for (String[] c : new String[][] {{"", "Enter an amount"}, {"9000", "Invalid amount"}}) {
            type(a, R.id.amount, c[0]);
            click(a, R.id.cashbtn);
            answer(Dialog.BUTTON_POSITIVE);
            assertEquals(c[1], toast());
        }
        type(a, R.id.amount, "2500");
        click(a, R.id.cashbtn);
        answer(Dialog.BUTTON_POSITIVE);
        // 6000 − 2500 = 3500. A pending withdrawal already lowers the balance.
        waitFor("the refresh", () -> textOf(a, R.id.balance).equals("Bal. ₦ 3,500"));
        assertEquals("2500 0123 GTB Ann A pending", String.join(" ", backend.rows("withdrawals").get(1).get("amount"),
                backend.rows("withdrawals").get(1).get("acc_number"), backend.rows("withdrawals").get(1).get("acc_bank"),
                backend.rows("withdrawals").get(1).get("acc_name"), backend.rows("withdrawals").get(1).get("status")));
        // The texts imply a 5000 threshold to cash out: 5000 − 3500 = 1500.
        assertEquals("₦ 1,500 remaining to cash out", textOf(a, R.id.cashbtn));
    }

    @Test
    public void j36_historyShareContactUnlinkBankAndTooLowABalance() {
        signedIn();
        prefs("refcode", "KV7", "acc_details", "true", "acc_number", "0123", "acc_bank", "GTB", "acc_name", "Ann A");
        backend.add("earnings", "code", "KV7", "amount", "3000");
        backend.add("withdrawals", "uid", "w1", "email", "a@x", "amount", "1000", "status", "paid", "date", "2024-01-02 10:00:00");
        // 3000 − 1000 paid − 1500 pending = 500, so 4,500 remains below the 5000 threshold.
        backend.add("withdrawals", "uid", "w2", "email", "a@x", "amount", "1500", "status", "pending", "date", "2024-01-03 10:00:00");
        Referals a = launch(Referals.class);
        waitFor("earnings", () -> textOf(a, R.id.cashbtn).equals("₦ 4,500 remaining to cash out"));
        click(a, R.id.cashbtn);
        assertTrue(dialogText().contains("Not enough balance"));

        click(a, R.id.history);
        RecyclerView rec = a.findViewById(R.id.rec);
        waitFor("history", () -> rec.getAdapter().getItemCount() == 2);
        // The pending, newer withdrawal is listed first.
        assertEquals("₦ 1,500 ...in queue", ((TextView) item(rec, 0).findViewById(R.id.amount)).getText() + " "
                + ((TextView) item(rec, 0).findViewById(R.id.pro)).getText());
        assertEquals("Paid", ((TextView) item(rec, 1).findViewById(R.id.pro)).getText().toString());

        click(a, R.id.copy);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Use my referral code KV7"));
        click(a, R.id.contact);
        assertEquals(Contact.class.getName(), nextStarted().getComponent().getClassName());

        assertEquals("Account number 0123 linked successfully", textOf(a, R.id.linktext));
        click(a, R.id.linkbtn);
        answer(Dialog.BUTTON_POSITIVE);
        assertEquals("Link your bank account to receive payment", textOf(a, R.id.linktext));
        assertEquals("", pref("acc_number"));
    }

    @Test
    public void j37_contactSendsAMessageCallsAndOpensLiveChat() {
        signedIn();
        Contact a = launch(Contact.class);
        assertEquals("Ann a@x 0801", textOf(a, R.id.namei) + " " + textOf(a, R.id.emaili) + " " + textOf(a, R.id.phonei));
        click(a, R.id.mailbtn);
        click(a, R.id.send);
        assertEquals("Please complete the form", toast());
        type(a, R.id.messagei, "My card was charged twice");
        type(a, R.id.phonei, "0802");
        click(a, R.id.send);
        waitForToast("Sent successfully");
        Map<String, String> m = backend.rows("messages").get(0);
        assertEquals("Ann a@x 0802 NG My card was charged twice",
                String.join(" ", m.get("name"), m.get("email"), m.get("phone"), m.get("country"), m.get("message")));
        assertEquals("", textOf(a, R.id.messagei));

        // Without CALL_PHONE the button only opens the dialer; with it, it places the call.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(a, R.id.whatsappbtn);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:+10000000000", dial.getAction() + " " + dial.getData());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a, R.id.whatsappbtn);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:+10000000000", call.getAction() + " " + call.getData());
        click(a, R.id.livechatbtn);
        assertEquals(LiveChat.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void j38_liveChatListsTheUsersMessagesAndSendsOne() {
        signedIn();
        put("LiveChat/a@x/a@x", "q1", "uid", "q1", "name", "Ann", "email", "a@x", "comment", "Hello?", "country", "NG",
                "time", "2024-01-01 10:00:00", "odr", 1L);
        // Another user's thread, which must not appear in Ann's list.
        put("LiveChat/b@x/b@x", "q2", "uid", "q2", "name", "Bob", "email", "b@x", "comment", "Hi", "odr", 1L);
        click(launch(Contact.class), R.id.livechatbtn);
        LiveChat a = (LiveChat) follow(nextStarted());
        RecyclerView rec = a.findViewById(R.id.rec2);
        assertEquals(1, rec.getAdapter().getItemCount());
        click(a, R.id.send);
        assertEquals("Write your message", ((EditText) a.findViewById(R.id.data)).getError().toString());
        type(a, R.id.data, "My card failed");
        click(a, R.id.send);
        assertEquals(2, docs("LiveChat/a@x/a@x").size());
        // The sent message reaches the list through the snapshot listener.
        assertEquals(2, rec.getAdapter().getItemCount());
        assertEquals("", textOf(a, R.id.data));
    }

    @Test
    public void j39_profileShowsTheUserAndSavesEditsButNotAnEmptyName() {
        signedIn();
        Profile a = launch(Profile.class);
        assertEquals("Ann a@x 0801 NG", String.join(" ", textOf(a, R.id.name), textOf(a, R.id.email),
                textOf(a, R.id.phone), textOf(a, R.id.country)));
        // A name of only spaces is trimmed to empty and refused.
        type(a, R.id.name, " ");
        click(a, R.id.send);
        assertEquals("Enter your name", toast());
        type(a, R.id.name, "Ann Bello");
        type(a, R.id.phone, "0802");
        click(a, R.id.send);
        waitForToast("Profile updated");
        assertEquals("Ann Bello 0802", user().get("name") + " " + user().get("phone"));
        // Both the server row and the prefs hold the edit.
        assertEquals("Ann Bello 0802", pref("name") + " " + pref("phone"));
    }

    @Test
    public void j40_browserShowsTheLinkedPageWithItsTitle_j41_tokenLoginOpensAndGoesBack() {
        Browser b = launch(Browser.class, new Intent(app, Browser.class).putExtra("title", "Offer").putExtra("link", "https://ads.example/offer"));
        assertEquals("Offer", b.getSupportActionBar().getTitle());
        assertEquals("https://ads.example/offer", shadowOf((WebView) b.findViewById(R.id.web)).getLastLoadedUrl());

        TokenLogin t = launch(TokenLogin.class);
        assertTrue(t.findViewById(R.id.toolbar).isShown());
        assertTrue(t.findViewById(R.id.bg).isShown());
        // The up arrow finishes the activity.
        t.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(t.isFinishing());
    }
}
