// Part of the web-service stand-in (see WebServiceStub): the match lists and the contact form.
package com.lansarex.stub;

class MatchEndpoints {

    static void register(final WebServiceStub stub) {
    }
}
