/*
 * Starts at 1 and, for each value, multiplies the running total by 31 and then adds that value's
 * hash, so the order of values changes the result.
 */
package com.google.android.gms.auth.api.signin.internal;

// Accumulates a hash code from successive values.
public class u3029 {
	/**
	 * Static, so every instance uses this same multiplier.
	 */
	private static int ぁ = 31;
	private int 〩 = 1;

	public u3029 ぁ(Object obj) {
		this.〩 = (ぁ * this.〩) + (obj == null ? 0 : obj.hashCode());
		return this;
	}

	public final u3029 ぁ(boolean b) {
		// Worked trace: from 1, ぁ(true) gives 31*1+1 = 32, then ぁ((Object) null) gives 32*31+0 =
		// 992.
		this.〩 = (ぁ * this.〩) + (b ? 1 : 0);
		return this;
	}

	public int ぁ() {
		return this.〩;
	}
}
