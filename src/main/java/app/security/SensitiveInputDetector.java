/*
 * Decides whether a view is a text field whose content is sensitive: passwords, card numbers that
 * pass a Luhn check, person names, postal addresses, phone input or e-mail. isSensitiveField runs
 * these checks in that order and returns true at the first hit, calling isCreditCardNumber for the
 * card case. Each check catches its own errors, hands them to CrashGuard and treats them as not
 * sensitive. When CrashGuard disables the class or the instance, the affected checks answer false.
 */
package app.security;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import app.crashguard.CrashGuard;

import kotlin.text.Regex;

public final class SensitiveInputDetector {

    public static final SensitiveInputDetector INSTANCE = new SensitiveInputDetector();

    /**
     * Any view that is not a TextView gives false, and so does null, since instanceof fails on
     * null.
     */
    public static final boolean isSensitiveField(View view) {
        SensitiveInputDetector sensitiveInputDetector = INSTANCE;
        // This guard is checked against the class object, while the inner guards use the instance.
        if (CrashGuard.isDisabled(SensitiveInputDetector.class)) {
            return false;
        }
        try {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // Password input variation or a password transformation
                boolean isPassword = false;
                if (!CrashGuard.isDisabled(sensitiveInputDetector)) {
                    try {
                        // The mask keeps only the variation bits and ignores the class bits. The
                        // transformation test also catches fields that are hidden without a
                        // password input type.
                        isPassword = (textView.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD || (textView.getTransformationMethod() instanceof PasswordTransformationMethod);
                    } catch (Throwable th) {
                        CrashGuard.handleThrowable(sensitiveInputDetector, th);
                        // A failure counts as not a password, and the card check below still runs.
                        isPassword = false;
                    }
                }
                // The card check reads the field's text, not its input type, and runs before the
                // name, address and phone checks.
                if (isPassword || sensitiveInputDetector.isCreditCardNumber((TextView) view)) {
                    return true;
                }
                // Person name input variation
                TextView textView2 = (TextView) view;
                if (!CrashGuard.isDisabled(sensitiveInputDetector)) {
                    try {
                        if ((textView2.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PERSON_NAME) {
                            return true;
                        }
                    } catch (Throwable th) {
                        CrashGuard.handleThrowable(sensitiveInputDetector, th);
                    }
                }
                // Postal address input variation
                TextView textView3 = (TextView) view;
                if (!CrashGuard.isDisabled(sensitiveInputDetector)) {
                    try {
                        if ((textView3.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS) {
                            return true;
                        }
                    } catch (Throwable th) {
                        CrashGuard.handleThrowable(sensitiveInputDetector, th);
                    }
                }
                // Phone input class
                TextView textView4 = (TextView) view;
                if (!CrashGuard.isDisabled(sensitiveInputDetector)) {
                    try {
                        // Compares the whole input type rather than the class bits, so only a
                        // value exactly equal to TYPE_CLASS_PHONE matches; adding any variation or
                        // flag bit makes it fail.
                        if (textView4.getInputType() == InputType.TYPE_CLASS_PHONE) {
                            return true;
                        }
                    } catch (Throwable th) {
                        CrashGuard.handleThrowable(sensitiveInputDetector, th);
                    }
                }
                // E-mail input variation, or text that looks like an e-mail address
                TextView textView5 = (TextView) view;
                // This is the last check, so a disabled instance here ends the method with false.
                if (CrashGuard.isDisabled(sensitiveInputDetector)) {
                    return false;
                }
                try {
                    // Both the class and variation bits must match, so an e-mail variation on a
                    // non-text class does not count.
                    if ((textView5.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION)) == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)) {
                        return true;
                    }
                    // Falls back to the field's current text, which must match the platform e-mail
                    // pattern in full; null or empty text is not sensitive.
                    String text = FindChannelByKeyContinuation.getText(textView5);
                    if (text == null || text.length() == 0) {
                        return false;
                    }
                    return Patterns.EMAIL_ADDRESS.matcher(text).matches();
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(sensitiveInputDetector, th);
                    return false;
                }
            }
            return false;
        } catch (Throwable th) {
            // Failures outside the per-check guards are reported against the class rather than the
            // instance.
            CrashGuard.handleThrowable(SensitiveInputDetector.class, th);
            return false;
        }
    }

    /**
     * Removes all whitespace from the field's text, then accepts only 12 to 19 characters that are
     * all digits and pass the Luhn checksum. Any other character rejects the text.
     */
    public final boolean isCreditCardNumber(TextView textView) {
        if (CrashGuard.isDisabled(this)) {
            return false;
        }
        try {
            String text = FindChannelByKeyContinuation.getText(textView);
            // Whitespace anywhere is dropped, so 4111 1111 1111 1111 becomes 16 digits.
            String stripped = new Regex("\\s").replace(text, "");
            int length = stripped.length();
            if (length < 12 || length > 19) {
                return false;
            }
            // Luhn checksum, walking the digits from right to left
            int sum = 0;
            // Toggles between 0 and 1 on each step, so every second digit from the right is
            // doubled, starting with the one left of the last digit.
            int doubleDigit = 0;
            for (int index = length - 1; index >= 0; index--) {
                char charAt = stripped.charAt(index);
                // isDigit accepts any Unicode decimal digit, and Character.digit gives such a
                // digit its value 0 to 9.
                if (!Character.isDigit(charAt)) {
                    return false;
                }
                int digit = Character.digit((int) charAt, 10);
                if (digit < 0) {
                    // If this is thrown, the catch below reports it to CrashGuard and the result
                    // is false.
                    throw new IllegalArgumentException("Char " + charAt + " is not a decimal digit");
                }
                if (doubleDigit != 0) {
                    digit *= 2;
                    if (digit > 9) {
                        // Same as adding the two digits of the product: 7*2=14 gives 5, and 9*2=18
                        // gives 9.
                        digit = (digit % 10) + 1;
                    }
                }
                sum += digit;
                doubleDigit ^= 1;
            }
            // For 4111111111111111, the eight undoubled 1s give 8, and the doubled digits give
            // seven 2s plus 8 for the 4, which is 22. The total of 30 ends in 0, so the number is
            // accepted.
            if (sum % 10 == 0) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(this, th);
            return false;
        }
    }
}
