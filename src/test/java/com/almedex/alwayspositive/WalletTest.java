/*
 * Checks the wallet of a signed-up user holding 1500 points. It covers the totals and wallet
 * types, saving a transfer number through its dialog, and withdrawals on the Paytm and UPI types.
 * toWithdrawal brings a test to the Withdrawal screen of one type, and request types a point value
 * and submits it. The amount paid, the charge and the points left are then compared with the
 * history rows and the wallet totals.
 */
package com.almedex.alwayspositive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.almedex.alwayspositive.Fragment.Fragment_WithDrawal;
import com.almedex.alwayspositive.Fragment.Fragment_WithDrawalHistory;
import com.almedex.alwayspositive.Utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet, withdrawal and its history. */
public class WalletTest extends AppTestBase {

    /** Signed up with points, a transfer number saved, on the Withdrawal screen of wallet type `row`. */
    private void toWithdrawal(int row) throws Exception {
        signUp();
        earn(1500);
        open(R.id.tvwallet);
        saveTransferNumber();
        row(list(R.id.rec_wallet), row).performClick();
        // Waiting for the submit button makes sure the Withdrawal screen is shown before a value
        // is typed.
        waitFor(() -> view(R.id.btsub) != null);
    }

    private void request(String points) {
        type(main, R.id.ruppe, points);
        view(R.id.btsub).performClick();
    }

    @Test
    public void walletShowsTotalsAndTypesAndAsksForTheTransferNumber() throws Exception {
        signUp();
        // A new user starts with the text null as transfer number, and tapping a wallet type then
        // asks for one.
        assertEquals("null", PreferenceHelper.getString("transfer_number", ""));
        earn(1500);
        open(R.id.tvwallet);
        RecyclerView types = list(R.id.rec_wallet, 2);
        // Points are shown with a thousands separator, so 1500 becomes 1,500.
        assertEquals("1,500", text(R.id.tvIncome));
        assertEquals("1,500", text(R.id.tvcurrent));
        assertEquals("0", text(R.id.tvpending));
        assertEquals("Paytm", text(row(types, 0), R.id.txtw));
        assertEquals("UPI", text(row(types, 1), R.id.txtw));

        row(types, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.save).performClick();
        // Saving with an empty number is refused with a toast.
        assertEquals("Enter Value", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.number)).setText("9000011111");
        dialog.findViewById(R.id.save).performClick();
        waitFor(() -> "Number Saved".equals(dialogMessage()));
        assertEquals("9000011111", PreferenceHelper.getString("transfer_number", ""));
        assertTrue(!dialog.isShowing());

        // With a number saved, the same row opens the Withdrawal screen with the type name and the
        // number filled in.
        row(types, 1).performClick();
        waitFor(() -> view(R.id.wname) != null);
        assertEquals("UPI", text(R.id.wname));
        assertEquals("9000011111", text(R.id.ednumber));
        // No withdrawal yet: the history is empty and says so.
        back();
        waitFor(() -> view(R.id.btwithdrawal) != null);
        view(R.id.btwithdrawal).performClick();
        list(R.id.rec_with, 0);
        assertEquals(View.VISIBLE, view(R.id.tv_s).getVisibility());
    }

    @Test
    public void withdrawalSendsTheAmountAfterThePercentageChargeAndHistoryListsIt() throws Exception {
        toWithdrawal(0); // Paytm: 10 points a rupee, 2 percent
        request("155");
        waitFor(() -> view(R.id.rec_with) != null);
        assertEquals("Request Succesfull!", ShadowToast.getTextOfLatestToast());
        // A successful request moves on to the withdrawal history.
        assertTrue(shown() instanceof Fragment_WithDrawalHistory);
        View row = row(list(R.id.rec_with, 1), 0);
        assertEquals("Pending", text(row, R.id.stats));
        // 155 points at 10 a rupee are 15.50 Rs, and 2 percent of that is 0.31 Rs, which leaves
        // 15.19 Rs to pay.
        assertEquals("15.19 Rs", text(row, R.id.rs));
        assertEquals("0.31 Rs", text(row, R.id.charge));
        assertTrue(text(row, R.id.date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.GONE, view(R.id.tv_s).getVisibility());
    }

    @Test
    public void withdrawalChecksTheValueTheFixedChargeAndThePointsHeld() throws Exception {
        toWithdrawal(1); // UPI: 200 to 10000 points, 10 a rupee, 1 rupee fixed
        request("");
        assertEquals("Enter Proper Value", ShadowToast.getTextOfLatestToast());
        // Values below 200 and above 10000 are refused with a toast before anything is sent.
        request("199");
        assertEquals("Minimun Value is 200", ShadowToast.getTextOfLatestToast());
        request("10001");
        assertEquals("Maximum Value is 10000", ShadowToast.getTextOfLatestToast());
        // 2000 is within range but above the 1500 points held, so the answer refuses it and the
        // Withdrawal screen stays.
        request("2000");
        waitFor(() -> "You do not have enough points".equals(dialogMessage()));
        assertTrue(shown() instanceof Fragment_WithDrawal);

        request("255");
        View row = row(list(R.id.rec_with, 1), 0);
        // 255 points at 10 a rupee are 25.50 Rs, and the fixed 1 Rs charge leaves 24.5 Rs.
        assertEquals("24.5 Rs", text(row, R.id.rs));
        assertEquals("1.0 Rs", text(row, R.id.charge));
        back();
        view(R.id.tvwallet).performClick();
        // The 255 points now show as pending, and 1500 minus 255 leaves 1,245 current.
        waitFor(() -> view(R.id.tvpending) != null && "255".equals(text(R.id.tvpending)));
        assertEquals("1,245", text(R.id.tvcurrent));
    }
}
