/*
 * Stateless input checks; null counts as empty and fails both validity checks.
 */
package com.garritia.rosewood.util;

public class InputValidator {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    // 4-20 letters, digits or underscores
    public static boolean isValidAccount(String account) {
        return account != null && account.matches("[A-Za-z0-9_]{4,20}");
    }

    // mixed password 6-16 characters, all-digit password 9-16, no spaces
    public static boolean isValidPassword(String password) {
        // Only the space character is refused; a tab passes.
        if (password == null || password.contains(" ") || password.length() > 16) {
            return false;
        }
        // Example: "12345678" is all digits, so it needs 9 and fails; "abc12345" needs only 6 and
        // passes.
        return password.length() >= (password.matches("[0-9]+") ? 9 : 6);
    }
}
