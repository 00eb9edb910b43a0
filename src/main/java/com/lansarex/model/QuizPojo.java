/*
 * Holds one quiz entry with two answer options, each as an answer value, its text and a _per
 * string, plus win, pay, join and estimated_earning values. All fourteen strings are set by the
 * constructor and only read afterwards.
 */
package com.lansarex.model;

public class QuizPojo {
    String quiz_id,title,answer1,answer1_text,answer2,
            answer2_text,quiz_win,quiz_pay,is_win,isJoined,myanswer,estimated_earning,answer1_per,answer2_per;

    public String getQuiz_id() {
        return quiz_id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * answer1 and answer1_text come from separate arguments. Nothing here ties a stored answer to
     * its text or checks myanswer against answer1 or answer2.
     */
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

    public String getIs_win() {
        return is_win;
    }

    public String getIsJoined() {
        return isJoined;
    }

    public String getMyanswer() {
        return myanswer;
    }

    public String getEstimated_earning() {
        return estimated_earning;
    }

    /**
     * The two _per values are independent strings with no sum or range enforced, so a caller
     * displaying them must handle missing or non-numeric text.
     */
    public String getAnswer1_per() {
        return answer1_per;
    }

    public String getAnswer2_per() {
        return answer2_per;
    }


    /**
     * Matches QuizResultPojo's argument order except for the twelfth value, which is
     * estimated_earning instead of my_winning.
     */
    public QuizPojo(String quiz_id, String title, String answer1, String answer1_text, String answer2, String answer2_text, String quiz_win, String quiz_pay, String is_win, String isJoined, String myanswer, String estimated_earning, String answer1_per, String answer2_per) {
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
        this.estimated_earning = estimated_earning;
        this.answer1_per = answer1_per;
        this.answer2_per = answer2_per;
    }
}
