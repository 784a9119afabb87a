/*
 * Signs up, sends a Help & support question and follows it into the history list. The test first
 * checks the empty state, then the refusal of a question with no description, then the stored row
 * after a valid send.
 */
package com.almedex.alwayspositive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Help & support and its history. */
public class SupportTest extends AppTestBase {

    @Test
    public void sendStoresTheQuestionAndHistoryListsIt() throws Exception {
        signUp();
        open(R.id.tvsupport);
        // Nothing asked yet: the history is empty and says so.
        view(R.id.history).performClick();
        list(R.id.rec_helph, 0);
        assertEquals(View.VISIBLE, view(R.id.tv_s).getVisibility());
        back();
        EditText subject = (EditText) view(R.id.subject), question = (EditText) view(R.id.discription);
        subject.setText("Points");
        view(R.id.send).performClick();
        // Only the subject is filled, so the send is refused.
        assertEquals("Enter Proper Data", ShadowToast.getTextOfLatestToast());

        question.setText("When are withdrawals paid?");
        view(R.id.send).performClick();
        // An emptied subject shows that the send was handled, and the description is cleared with
        // it.
        waitFor(() -> subject.getText().length() == 0);
        assertEquals("", question.getText().toString());

        view(R.id.history).performClick();
        View row = row(list(R.id.rec_helph, 1), 0);
        // Date and time are checked by pattern, since they come from the moment of sending.
        assertTrue(text(row, R.id.date).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(text(row, R.id.time).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("When are withdrawals paid?", text(row, R.id.question));
        assertEquals("Pending", text(row, R.id.status));
        assertEquals(View.GONE, view(R.id.tv_s).getVisibility());
    }
}
