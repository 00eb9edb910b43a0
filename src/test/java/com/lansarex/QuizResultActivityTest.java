/*
 * Opens the quiz result screen as customer 1 for past match 104 and checks that it lists each quiz
 * that customer answered, with its win or loss label, points, question and chosen answer.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.lansarex.activities.QuizResultActivity;

import org.junit.Test;

public class QuizResultActivityTest extends AppTestBase {

    @Test
    public void pastMatchShowsEachAnsweredQuizWithItsResult() throws Exception {
        loginAs("1");
        Intent intent = new Intent().putExtra("match_id", "104").putExtra("match_type_title", "T20")
                .putExtra("team1name", "India").putExtra("team2name", "South Africa");
        QuizResultActivity result = launch(QuizResultActivity.class, intent);

        ListView list = (ListView) result.findViewById(R.id.listview_quiz_result);
        // Two rows, one per answered quiz on match 104, in the order the screen lists them. Each
        // label and its value show up as separate pieces of the joined text.
        assertEquals(2, list.getChildCount());
        assertEquals("Win :  | 18 | Will India win by 20 runs or more? | Your answer :  | Yes", texts(list.getChildAt(0)));
        assertEquals("Loss :  | 20 | Will a century be scored? | Your answer :  | Yes", texts(list.getChildAt(1)));
    }
}
