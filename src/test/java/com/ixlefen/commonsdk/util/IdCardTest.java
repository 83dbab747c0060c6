/*
 * Checks RegexUtil.isRealIDCard on 18-character ID numbers, both accepted and rejected.
 */
package com.ixlefen.commonsdk.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardTest {

    @Test
    public void realIdNumbersPassTheCheck() {
        assertTrue(RegexUtil.isRealIDCard("110101199003071233"));
        // A final X is accepted in upper or lower case.
        assertTrue(RegexUtil.isRealIDCard("11010519491231002X"));
        assertTrue(RegexUtil.isRealIDCard("11010519491231002x"));
    }

    @Test
    public void wrongIdNumbersFailTheCheck() {
        assertFalse(RegexUtil.isRealIDCard("110101199003071234")); // check digit
        assertFalse(RegexUtil.isRealIDCard("11010119900307123"));  // 17 characters
        assertFalse(RegexUtil.isRealIDCard("990101199003071237")); // no such province
        assertFalse(RegexUtil.isRealIDCard("110101199002301236")); // 30 February
        assertFalse(RegexUtil.isRealIDCard("110105203001011231")); // born in the future
        // An X anywhere but the last place is refused.
        assertFalse(RegexUtil.isRealIDCard("1101011990030712X3"));
        // null yields false rather than an exception.
        assertFalse(RegexUtil.isRealIDCard(null));
    }
}
