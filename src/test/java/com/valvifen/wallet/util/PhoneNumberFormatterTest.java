/*
 * Checks PhoneNumberFormatter's two static rules. format strips a contact's number down to its
 * mobile digits and groups them 3-4-4 with the given separator. isValid accepts only eleven digits
 * starting with 1.
 */
package com.valvifen.wallet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule by which contacts' numbers become rechargeable mobile numbers. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberFormatterTest {

    @Test
    public void countryCodeAndDialPrefixesAreDroppedAndDigitsGrouped() {
        // Surrounding spaces, the +86 prefix and the dashes are removed, then the eleven digits
        // are split 3-4-4 around the separator.
        assertEquals("138 0013 8000", PhoneNumberFormatter.format(" +86 138-0013-8000 ", " "));
        // The 17951 and 190200 prefixes are dropped. An empty or null separator leaves the digits
        // ungrouped.
        assertEquals("13800138000", PhoneNumberFormatter.format("17951 13800138000", ""));
        assertEquals("13800138000", PhoneNumberFormatter.format("190200 13800138000", null));
        // Seven digits fill only the first two groups.
        assertEquals("138-0013", PhoneNumberFormatter.format("1380013", "-"));
        // Blank input gives an empty string rather than an error.
        assertEquals("", PhoneNumberFormatter.format("  ", "-"));
    }

    @Test
    public void onlyElevenDigitsStartingWithOneAreMobile() {
        assertTrue(PhoneNumberFormatter.isValid("13800138000"));
        assertFalse(PhoneNumberFormatter.isValid("23800138000"));
        assertFalse(PhoneNumberFormatter.isValid("1380013800"));
    }
}
