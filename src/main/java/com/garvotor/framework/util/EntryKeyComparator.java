/*
 * Orders Map.Entry objects by their String keys in natural lexicographic order.
 */
package com.garvotor.framework.util;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator {
  @Override
  public final int compare(Object lhs, Object rhs) {
    Map.Entry keyLhs = (Map.Entry) lhs;
    Map.Entry keyRhs = (Map.Entry) rhs;
    // A key that is not a String throws ClassCastException, and a null key on either side throws
    // NullPointerException.
    String keyLhsStr = ((String) keyLhs.getKey()).toString();
    String keyRhsStr = (String) keyRhs.getKey();
    return keyLhsStr.compareTo(keyRhsStr);
  }
}
