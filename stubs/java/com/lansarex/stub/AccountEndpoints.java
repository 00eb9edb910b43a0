// Part of the web-service stand-in (see WebServiceStub): the app's settings and the customers' accounts.
package com.lansarex.stub;

import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountEndpoints {

    private static final Random RANDOM = new Random();

    static void register(final WebServiceStub stub) {
        stub.register("splash", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                JSONObject data = new JSONObject(stub.data().getJSONObject("settings").toString());
                JSONObject customer = stub.find("customers", "customer_id", request.optString("customer_id"));
                data.put("customer_email_verified", customer == null ? "0" : customer.getString("customer_email_verified"));
                data.put("customer_phone_verified", customer == null ? "0" : customer.getString("customer_phone_verified"));
                JSONArray games = new JSONArray();
                JSONArray fixtures = stub.data().getJSONArray("games");
                for (int i = 0; i < fixtures.length(); i++) {
                    JSONObject game = fixtures.getJSONObject(i);
                    games.put(new JSONObject().put("match_type", game.getString("match_type")).put("match_image", game.getString("match_image")));
                }
                data.put("games", games);
                return WebServiceStub.ok(data);
            }
        });

        stub.register("login", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                JSONObject customer = stub.find("customers", "customer_email_address", request.optString("email"));
                if (customer == null || !customer.getString("password").equals(request.optString("password"))) {
                    return WebServiceStub.fail("Invalid email or password");
                }
                return WebServiceStub.ok("Logged in successfully", profile(stub, customer));
            }
        });

        stub.register("signup", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String email = request.optString("email");
                if (stub.find("customers", "customer_email_address", email) != null) {
                    return WebServiceStub.fail("This email is already registered");
                }
                String id = stub.newId();
                String name = request.optString("fname");
                String prefix = name.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ENGLISH);
                JSONObject customer = new JSONObject()
                        .put("customer_id", id).put("customer_fname", name).put("customer_lname", "")
                        .put("customer_email_address", email).put("password", request.optString("password"))
                        .put("customer_team_name", "").put("customer_phone", request.optString("phone"))
                        .put("customer_dob", "")
                        .put("customer_verification_code", String.format(Locale.ENGLISH, "%04d", RANDOM.nextInt(10000)))
                        .put("customer_phone_verified", "0").put("customer_email_verified", "0")
                        .put("customer_credit", "0").put("customer_address", "").put("customer_city", "")
                        .put("customer_state", "").put("customer_country", "").put("customer_pincode", "")
                        .put("customer_status", "1")
                        .put("my_refer_code", prefix.substring(0, Math.min(4, prefix.length())) + id)
                        .put("refcode", request.optString("refcode")).put("customer_profile_picture", "")
                        .put("real_balance", 0).put("coin_balance", 0);
                stub.table("customers").add(customer);
                return WebServiceStub.ok("Registered successfully. Enter the code we sent you to verify your account.", profile(stub, customer));
            }
        });

        stub.register("verifyaccount", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                JSONObject customer = stub.find("customers", "customer_id", request.optString("customer_id"));
                if (customer == null || !customer.getString("customer_verification_code").equals(request.optString("verification_code"))) {
                    return WebServiceStub.fail("Invalid verification code");
                }
                customer.put("customer_email_verified", "1").put("customer_phone_verified", "1");
                return WebServiceStub.ok("Your account is verified", new JSONObject()
                        .put("customer_email_verified", "1").put("customer_phone_verified", "1"));
            }
        });

        stub.register("updateteamname", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                JSONObject customer = stub.find("customers", "customer_id", request.optString("customer_id"));
                if (customer == null) {
                    return WebServiceStub.fail("No such customer");
                }
                customer.put("customer_team_name", request.optString("team_name"));
                return WebServiceStub.ok("Team name saved", new JSONObject()
                        .put("ref_title", customer.getString("my_refer_code")).put("team_name", customer.getString("customer_team_name")));
            }
        });

        // The customers who signed up with this customer's referral code; each invitee's bonus is
        // paid in full once the invitee has verified the account.
        stub.register("invitationtracker", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                JSONObject customer = stub.find("customers", "customer_id", request.optString("customer_id"));
                if (customer == null) {
                    return WebServiceStub.fail("No such customer");
                }
                int total = stub.data().getInt("referral_bonus");
                JSONArray invited = new JSONArray();
                for (JSONObject friend : stub.findAll("customers", "refcode", customer.getString("my_refer_code"))) {
                    boolean verified = "1".equals(friend.getString("customer_email_verified")) && "1".equals(friend.getString("customer_phone_verified"));
                    int received = verified ? total : 0;
                    JSONObject row = new JSONObject();
                    for (String key : new String[]{"customer_id", "customer_fname", "customer_lname", "customer_email_address",
                            "customer_phone_verified", "customer_email_verified"}) {
                        row.put(key, friend.getString(key));
                    }
                    invited.put(row.put("customer_bonus_received", String.valueOf(received))
                            .put("customer_bonus_remaining", String.valueOf(total - received))
                            .put("customer_bonus_total", String.valueOf(total)));
                }
                return WebServiceStub.ok(new JSONObject().put("invitedlist", invited));
            }
        });
    }

    /** A customer's row as the app reads it after sign-up or log-in, with the withdraw limits. */
    private static JSONObject profile(WebServiceStub stub, JSONObject customer) throws JSONException {
        JSONObject profile = new JSONObject(customer.toString());
        profile.remove("password");
        JSONObject settings = stub.data().getJSONObject("settings");
        profile.put("withdraw_min_amount", settings.getString("withdraw_min_amount"));
        profile.put("withdraw_max_amount", settings.getString("withdraw_max_amount"));
        return profile;
    }
}
