// Part of the web-service stand-in (see WebServiceStub): the live quizzes and their results.
package com.lansarex.stub;

class QuizEndpoints {

    static void register(final WebServiceStub stub) {
    }
}
