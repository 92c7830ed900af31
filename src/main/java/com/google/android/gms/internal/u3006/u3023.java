/*
 * Empty package-private class with no fields or methods.
 */
package com.google.android.gms.internal.u3006;

final class u3023 {
}
