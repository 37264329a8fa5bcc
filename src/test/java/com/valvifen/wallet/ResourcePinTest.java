/*
 * Checks that the hand-kept constant classes hold the same int values as the same-named fields of
 * the matching R nested classes, and that two of those constants reach a real string and animation
 * at run time. assertPinned walks one constants class by reflection. The styleable and layout
 * checks differ: styleables need array-aware comparison, and layouts are matched in the other
 * direction, from R to WalletLayoutIds.
 */
package com.valvifen.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numeric ids that the code inlines name the same resources as the R that aapt makes. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinTest {

    /**
     * Only static int fields are compared. A constant with no same-named field in r makes getField
     * throw NoSuchFieldException, which fails the test rather than skipping it. The message names
     * the constant, for example WalletIds.btn_charge.
     */
    private static void assertPinned(Class<?> constants, Class<?> r) throws Exception {
        for (Field f : constants.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                assertEquals(constants.getSimpleName() + "." + f.getName(),
                        f.getInt(null), r.getField(f.getName()).getInt(null));
            }
        }
    }

    @Test
    public void constantsEqualR() throws Exception {
        assertPinned(WalletIds.class, R.id.class);
        assertPinned(WalletStringIds.class, R.string.class);
        assertPinned(DrawableRes.class, R.drawable.class);
        assertPinned(ColorRes.class, R.color.class);
        assertPinned(DimenRes.class, R.dimen.class);
        assertPinned(AnimRes.class, R.anim.class);
        assertPinned(ResStyles.class, R.style.class);
        // ResStyleables mixes int[] attribute lists with int indexes. The arrays are compared
        // through Arrays.toString because assertEquals on two int[] compares identity, not
        // contents.
        for (Field f : ResStyleables.class.getFields()) {
            Object value = f.get(null);
            if (value instanceof int[]) {
                assertEquals(f.getName(), java.util.Arrays.toString((int[]) value),
                        java.util.Arrays.toString((int[]) R.styleable.class.getField(f.getName()).get(null)));
            } else {
                assertEquals(f.getName(), value, R.styleable.class.getField(f.getName()).get(null));
            }
        }
        // Layouts are checked from R's side. A layout missing from WalletLayoutIds is allowed, and
        // only names present in both must agree.
        for (Field f : R.layout.class.getFields()) {
            try {
                assertEquals(f.getName(), WalletLayoutIds.class.getField(f.getName()).getInt(null), f.getInt(null));
            } catch (NoSuchFieldException onlyReachedThroughR) {
                // a layout that the code names through R alone gets a free number
            }
        }
    }

    @Test
    public void inlinedIdsReachTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving through the Context shows that the inlined number reaches a live resource, not
        // just a matching constant.
        assertEquals("确定", context.getString(WalletStringIds.qp_wallet_confirm));
        assertEquals("qp_wallet_bottom_in", context.getResources().getResourceEntryName(AnimRes.qp_wallet_bottom_in));
    }
}
