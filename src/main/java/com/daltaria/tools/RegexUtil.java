/*
 * Checks a phone number; matches needs the whole string to fit, and null gives false.
 */
package com.daltaria.tools;

/**
 * Input checks.
 */
public class RegexUtil {
    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isCellphone(String s) {
        return s != null && s.matches("1\\d{10}");
    }
}
