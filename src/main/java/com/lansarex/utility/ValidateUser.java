/*
 * Static yes/no checks on form input. Every check returns false for null instead of throwing.
 */
package com.lansarex.utility;

import java.util.regex.Pattern;

/**
 * Checks for the sign-up and form fields.
 */
public class ValidateUser {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * Needs exactly ten digits and nothing else, so a leading +, a country code, spaces or dashes
     * all fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^[0-9]{10}$");

    public static boolean isNotNull(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static boolean validate(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean validateMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** True when the password has at least 6 characters. */
    public static boolean isMax6(String password) {
        return password != null && password.length() >= 6;
    }
}
