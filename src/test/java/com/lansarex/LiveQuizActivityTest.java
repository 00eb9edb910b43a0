/*
 * Tests the live quiz screen of one match, opened with the extras the match's option screen
 * passes. It checks that quizzes are listed with fee, question and options, and that the rules
 * dialog opens. Answering goes through a confirmation dialog that quotes the fee, charges the stub
 * balance, records the answer, thanks the user and changes the row. The tests also cover a refusal
 * when the balance is too low and a match with no quizzes. row idles before it reads, so the list
 * is filled, and answer taps an option and then the confirmation's Join.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lansarex.activities.LiveQuizActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LiveQuizActivityTest extends AppTestBase {

    /** Opens the quiz screen as the live match's option screen does. */
    private LiveQuizActivity open(String matchId) throws Exception {
        loginAs("1");
        Intent intent = new Intent().putExtra("match_id", matchId).putExtra("match_type_title", "T20")
                .putExtra("team1name", "Australia").putExtra("team2name", "England");
        return launch(LiveQuizActivity.class, intent);
    }

    private static View row(LiveQuizActivity quiz, int position) {
        // Lets the quiz load, or a reload after answering, fill the list first. getChildAt counts
        // only children on screen, so the position must be a visible row.
        idle();
        return ((ListView) quiz.findViewById(R.id.listview_live_quiz)).getChildAt(position);
    }

    /** Taps an answer of the first quiz, then the confirmation dialog's Join. */
    private static Dialog answer(LiveQuizActivity quiz, int answerId) {
        row(quiz, 0).findViewById(answerId).performClick();
        // The latest dialog is the confirmation that the option tap just opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.txt_quiz_confirm_dialog_join).performClick();
        idle();
        return confirm;
    }

    @Test
    public void listsTheMatchQuizzesAndTheRules() throws Exception {
        LiveQuizActivity quiz = open("103");

        assertEquals("Joining Amount :  | 10 | Will Australia score 180 or more? | Yes | No | 75 | 25", texts(row(quiz, 0)));
        assertEquals("Joining Amount :  | 20 | Which side hits more sixes? | Australia | England | 50 | 50", texts(row(quiz, 1)));
        quiz.findViewById(R.id.toolbar_live_quiz).findViewById(R.id.img_filter).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Quiz Rules"));
    }

    @Test
    public void answeringTakesTheFeeAndShowsTheAnswer() throws Exception {
        LiveQuizActivity quiz = open("103");
        // The stored credit sets the balance that the confirmation quotes. The stub's own balance
        // is charged separately.
        Utility.setStringSharedPreference(context, Constant_store.CUSTOMER_CREDIT, "500");

        Dialog confirm = answer(quiz, R.id.txt_listrow_quiz_answer2);

        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Joining this QUIZ will deduct 10 from your account balance of 500"));
        // Other dialogs may be shown after the thanks, so every shown dialog is searched rather
        // than only the latest.
        boolean thanked = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            thanked |= texts(dialog.getWindow().getDecorView()).startsWith("Thank You | Your answer has been recorded.");
        }
        assertTrue(thanked);
        // The stub balance of 500 less the 10 fee gives 490.
        assertEquals(490, stub.find("customers", "customer_id", "1").getInt("real_balance"));
        // Tapping the second option records answer "2" for quiz 301.
        assertEquals("2", stub.find("quiz_answers", "quiz_id", "301").getString("answer"));
        View answered = row(quiz, 0);
        // Once answered, the row shows estimated winnings in place of the joining amount, and its
        // two figures change from 75 | 25 to 60 | 40.
        assertEquals("Estimated Winnings :  | 18 | Will Australia score 180 or more? | Yes | No | 60 | 40", texts(answered));
        assertFalse(answered.findViewById(R.id.txt_listrow_quiz_answer2).isEnabled());
    }

    @Test
    public void answerIsRefusedWhenTheBalanceIsTooLow() throws Exception {
        LiveQuizActivity quiz = open("103");
        // put returns the same stub row, so customer can later show the balance is still 5, below
        // the fee of 10.
        JSONObject customer = stub.find("customers", "customer_id", "1").put("real_balance", 5);

        answer(quiz, R.id.txt_listrow_quiz_answer1);

        assertEquals("Your balance is too low to join this quiz.", snackbar(quiz));
        assertEquals(5, customer.getInt("real_balance"));
        assertNull(stub.find("quiz_answers", "quiz_id", "301"));
    }

    @Test
    public void matchWithoutQuizzesSaysStayTuned() throws Exception {
        LiveQuizActivity quiz = open("202");

        assertEquals("Stay Tuned, We will back soon with some Quiz.", snackbar(quiz));
        // With no quizzes the list is given no adapter at all, not an empty one.
        assertNull(((ListView) quiz.findViewById(R.id.listview_live_quiz)).getAdapter());
    }
}
