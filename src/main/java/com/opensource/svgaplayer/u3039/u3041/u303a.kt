package com.opensource.svgaplayer.u3039.u3041

object u303a {
    // Logging switch, off by default
    private var `〹`: Boolean = false
    /**
     * Defaults to the Log-backed sink. A null sink makes every u3039 call a no-op.
     */
    private var `〩`: u3029? = u3041_2()

    fun ぁ(): u3029? = `〩`

    fun `〩`(): Boolean = `〹`
}
