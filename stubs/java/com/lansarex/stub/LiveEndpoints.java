// Part of the web-service stand-in (see WebServiceStub): live and past matches: scores, commentary, ranks.
package com.lansarex.stub;

class LiveEndpoints {

    static void register(final WebServiceStub stub) {
    }
}
