// Part of the web-service stand-in (see WebServiceStub): the leagues, joins and leaderboards.
package com.lansarex.stub;

class LeagueEndpoints {

    static void register(final WebServiceStub stub) {
    }
}
