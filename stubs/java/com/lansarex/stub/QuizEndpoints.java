// Part of the web-service stand-in (see WebServiceStub): the live quizzes and their results.
package com.lansarex.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Quizzes are the fixture list "quizzes" (others_answer1/2 count the answers of players the
 * stand-in does not hold; quiz_win is what a right answer wins; correct_answer is set once the
 * match is over). The customers' answers are rows {answer_id, quiz_id, match_id, customer_id,
 * answer, contest_type} of "quiz_answers", seeded from the fixture list of that name.
 */
class QuizEndpoints {

    static void register(final WebServiceStub stub) {
        JSONArray answers = stub.data().optJSONArray("quiz_answers");
        for (int i = 0; answers != null && i < answers.length(); i++) {
            stub.table("quiz_answers").add(answers.optJSONObject(i));
        }
        stub.register("getquiz", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                return WebServiceStub.ok(new JSONObject().put("quizData", quizzes(stub, request, false)));
            }
        });
        stub.register("myquiz", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                return WebServiceStub.ok(new JSONObject().put("quizData", quizzes(stub, request, true)));
            }
        });
        stub.register("joinquiz", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String customerId = request.optString("customer_id");
                JSONObject quiz = quiz(stub, request.optString("quiz_id"));
                JSONObject customer = stub.find("customers", "customer_id", customerId);
                if (quiz == null || customer == null) {
                    return WebServiceStub.fail("This quiz is not available.");
                }
                if (answer(stub, quiz.getString("quiz_id"), customerId) != null) {
                    return WebServiceStub.fail("You have already answered this quiz.");
                }
                double fee = quiz.getDouble("quiz_pay");
                String type = request.optString("type");
                if (customer.optDouble(WebServiceStub.balanceKey(type), 0) < fee) {
                    return WebServiceStub.fail("Your balance is too low to join this quiz.");
                }
                stub.table("quiz_answers").add(new JSONObject().put("answer_id", stub.newId()).put("quiz_id", quiz.getString("quiz_id"))
                        .put("match_id", quiz.getString("match_id")).put("customer_id", customerId)
                        .put("answer", request.optString("quiz_answer")).put("contest_type", type));
                stub.record(customerId, "quiz", quiz.getString("title"), -fee, type);
                return WebServiceStub.ok("Your answer has been recorded.", "");
            }
        });
    }

    /** The match's quizzes; results lists only those the customer answered, with their outcome. */
    private static JSONArray quizzes(WebServiceStub stub, JSONObject request, boolean results) throws JSONException {
        JSONArray fixtures = stub.data().getJSONArray("quizzes");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < fixtures.length(); i++) {
            JSONObject quiz = fixtures.getJSONObject(i);
            JSONObject mine = answer(stub, quiz.getString("quiz_id"), request.optString("customer_id"));
            if (!quiz.getString("match_id").equals(request.optString("match_id")) || (results && mine == null)) {
                continue;
            }
            String myAnswer = mine == null ? "" : mine.getString("answer");
            boolean win = mine != null && myAnswer.equals(quiz.optString("correct_answer"));
            String earning = results ? (win ? quiz.getString("quiz_win") : "0") : (mine == null ? "" : quiz.getString("quiz_win"));
            int answer1 = quiz.getInt("others_answer1") + count(stub, quiz, quiz.getString("answer1"));
            int total = answer1 + quiz.getInt("others_answer2") + count(stub, quiz, quiz.getString("answer2"));
            int answer1Per = total == 0 ? 0 : Math.round(100f * answer1 / total);
            rows.put(new JSONObject().put("quiz_id", quiz.getString("quiz_id")).put("title", quiz.getString("title"))
                    .put("answer1", quiz.getString("answer1")).put("answer1_text", quiz.getString("answer1_text"))
                    .put("answer2", quiz.getString("answer2")).put("answer2_text", quiz.getString("answer2_text"))
                    .put("quiz_win", quiz.getString("quiz_win")).put("quiz_pay", quiz.getString("quiz_pay"))
                    .put("is_win", String.valueOf(win)).put("isJoined", String.valueOf(mine != null)).put("myanswer", myAnswer)
                    .put(results ? "my_winning" : "estimated_earning", earning)
                    .put("answer1_per", String.valueOf(answer1Per)).put("answer2_per", String.valueOf(total == 0 ? 0 : 100 - answer1Per)));
        }
        return rows;
    }

    private static JSONObject quiz(WebServiceStub stub, String quizId) throws JSONException {
        JSONArray fixtures = stub.data().getJSONArray("quizzes");
        for (int i = 0; i < fixtures.length(); i++) {
            if (fixtures.getJSONObject(i).getString("quiz_id").equals(quizId)) {
                return fixtures.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject answer(WebServiceStub stub, String quizId, String customerId) {
        for (JSONObject row : stub.findAll("quiz_answers", "quiz_id", quizId)) {
            if (row.optString("customer_id").equals(customerId)) {
                return row;
            }
        }
        return null;
    }

    private static int count(WebServiceStub stub, JSONObject quiz, String answer) throws JSONException {
        int count = 0;
        for (JSONObject row : stub.findAll("quiz_answers", "quiz_id", quiz.getString("quiz_id"))) {
            if (row.optString("answer").equals(answer)) {
                count++;
            }
        }
        return count;
    }
}
