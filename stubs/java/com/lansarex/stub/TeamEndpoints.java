// Part of the web-service stand-in (see WebServiceStub): the customers' cricket and kabaddi teams.
package com.lansarex.stub;

class TeamEndpoints {

    static void register(final WebServiceStub stub) {
    }
}
