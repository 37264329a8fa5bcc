/*
 * Declares an empty final class with no fields or methods.
 */
package com.b.a.a.d.model;

public final class TeidAux
{
}
