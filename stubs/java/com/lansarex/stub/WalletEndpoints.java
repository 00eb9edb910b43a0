// Part of the web-service stand-in (see WebServiceStub): wallets, withdrawals, transactions, coins and the shop.
package com.lansarex.stub;

class WalletEndpoints {

    static void register(final WebServiceStub stub) {
    }
}
