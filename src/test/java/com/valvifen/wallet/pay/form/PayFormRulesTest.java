/*
 * Tests each cashier form validator on its own, with no screen involved. Every validator is built
 * on the Robolectric application context and given literal strings through isValid. Each test is
 * therefore a table of inputs that are accepted and inputs that are refused.
 */
package com.valvifen.wallet.pay.form;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The field rules of the cashier's card and identity forms. */
@RunWith(RobolectricTestRunner.class)
public class PayFormRulesTest {
    /**
     * The application context is the only thing the validators take, and the tests use it for
     * nothing else.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void amountIsAWholePositiveNumber() {
        AmountValidator v = new AmountValidator(context);
        assertTrue(v.isValid("1"));
        assertTrue(v.isValid("2500"));
        assertFalse(v.isValid("0"));
        assertFalse(v.isValid("-5"));
        assertFalse(v.isValid("1.5"));
        // Twenty nines is longer than the largest long, which has nineteen digits, and it is
        // refused just like the zero, negative and fractional amounts above.
        assertFalse(v.isValid("99999999999999999999"));
        assertFalse(v.isValid(""));
        // getValue still returns a non-empty string right after the empty input was refused.
        assertFalse(v.getValue().isEmpty());
    }

    @Test
    public void cardNumberHas13To19DigitsAndPassesTheLuhnCheck() {
        CardNumberValidator v = new CardNumberValidator(context);
        assertTrue(v.isValid("4111111111111111"));
        assertTrue(v.isValid("6222020200112233446"));
        // This number differs from the accepted one only in its last digit. Under the Luhn sum the
        // accepted number gives 30 (the doubled digits 4 and seven 1s make 8+14=22, plus eight
        // undoubled 1s). This one gives 31, which is not a multiple of ten.
        assertFalse(v.isValid("4111111111111112"));
        assertFalse(v.isValid("411111111111"));
        assertFalse(v.isValid("41111111111111111111"));
        // Spaces are not stripped, so the grouped form of the valid number is refused.
        assertFalse(v.isValid("4111 1111 1111 1111"));
        assertFalse(v.isValid(""));
    }

    @Test
    public void cvvHasThreeOrFourCharactersAndExpiryIsMonthThenYear() {
        CvvValidator cvv = new CvvValidator(context);
        assertTrue(cvv.isValid("123"));
        assertTrue(cvv.isValid("1234"));
        assertFalse(cvv.isValid("12"));
        assertFalse(cvv.isValid("12345"));
        ExpiryDateValidator expiry = new ExpiryDateValidator(context);
        assertTrue(expiry.isValid("0128"));
        assertTrue(expiry.isValid("12/30"));
        assertFalse(expiry.isValid("1328"));
        // Months 13 and 00 both fail, so the first two digits must be 01 to 12. The slash is
        // optional, as "0128" and "12/30" both pass.
        assertFalse(expiry.isValid("0028"));
        assertFalse(expiry.isValid("128"));
        assertFalse(expiry.isValid("ab/cd"));
        assertFalse(expiry.isValid(""));
    }

    @Test
    public void idNumberIs15DigitsOr18WithItsCheckCharacter() {
        IdCardValidator v = new IdCardValidator(context);
        assertTrue(v.isValid("11010519491231002X"));
        assertTrue(v.isValid("11010519491231002x"));
        assertTrue(v.isValid("110105491231002"));
        // These are the same digits as the accepted number, but with 1 in place of the X check
        // character. So the check character is verified, not just the length.
        assertFalse(v.isValid("110105194912310021"));
        assertFalse(v.isValid("1101051949123100"));
        // null is refused rather than throwing.
        assertFalse(v.isValid(null));
    }

    @Test
    public void mobileIsElevenDigitsAndNameIsNotEmpty() {
        MobileValidator mobile = new MobileValidator(context);
        assertTrue(mobile.isValid("13800138000"));
        assertFalse(mobile.isValid("1380013800"));
        assertFalse(mobile.isValid("138001380001"));
        assertFalse(mobile.isValid("1380013800a"));
        assertFalse(mobile.isValid(""));
        NameValidator name = new NameValidator(context);
        // Non-Latin letters count as a name; the only input shown to fail is the empty one.
        assertTrue(name.isValid("张三"));
        assertFalse(name.isValid(""));
    }
}
