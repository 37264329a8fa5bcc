/*
 * Declares no fields or methods; the only member is the implicit public no-argument constructor.
 */
package com.valvifen.wallet;

public final class EmptyHolder {
}
