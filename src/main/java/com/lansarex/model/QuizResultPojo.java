/*
 * Holds a quiz result with the same fourteen-string layout as QuizPojo, except that the twelfth
 * value is my_winning rather than estimated_earning. Fields are set once in the constructor and
 * exposed through getters only.
 */
package com.lansarex.model;

public class QuizResultPojo {
    String quiz_id,title,answer1,answer1_text,answer2,
            answer2_text,quiz_win,quiz_pay,is_win,isJoined,myanswer,my_winning,answer1_per,answer2_per;

    /**
     * The signature has the same shape as QuizPojo's, so a call copied between the two compiles
     * unchanged. Check that the twelfth argument carries the intended value.
     */
    public QuizResultPojo(String quiz_id, String title, String answer1, String answer1_text, String answer2, String answer2_text, String quiz_win, String quiz_pay, String is_win, String isJoined, String myanswer, String my_winning, String answer1_per, String answer2_per) {
        this.quiz_id = quiz_id;
        this.title = title;
        this.answer1 = answer1;
        this.answer1_text = answer1_text;
        this.answer2 = answer2;
        this.answer2_text = answer2_text;
        this.quiz_win = quiz_win;
        this.quiz_pay = quiz_pay;
        this.is_win = is_win;
        this.isJoined = isJoined;
        this.myanswer = myanswer;
        this.my_winning = my_winning;
        this.answer1_per = answer1_per;
        this.answer2_per = answer2_per;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public String getTitle() {
        return title;
    }

    public String getAnswer1() {
        return answer1;
    }

    public String getAnswer1_text() {
        return answer1_text;
    }

    public String getAnswer2() {
        return answer2;
    }

    public String getAnswer2_text() {
        return answer2_text;
    }

    public String getQuiz_win() {
        return quiz_win;
    }

    public String getQuiz_pay() {
        return quiz_pay;
    }

    /**
     * is_win and isJoined are raw strings. Nothing here relates them to my_winning, so a result
     * can hold any combination the caller supplied.
     */
    public String getIs_win() {
        return is_win;
    }

    public String getIsJoined() {
        return isJoined;
    }

    public String getMyanswer() {
        return myanswer;
    }

    public String getMy_winning() {
        return my_winning;
    }

    public String getAnswer2_per() {
        return answer2_per;
    }

    public String getAnswer1_per() {
        return answer1_per;
    }
}
