/*
 * Empty interface whose only shown use is a static field in u3029.
 */
package com.google.android.gms.internal.u3041;

interface u303a {
}
