/*
 * Maps a two-letter country code to a flag drawable, falling back to one default drawable when the
 * code is null or not in the table. The code is lowercased with a fixed locale and matched in a
 * single when expression to a drawable resource id. That id is then turned into a Drawable through
 * ResourceUtils.
 */
package com.lorreto.chat.util

import android.graphics.drawable.Drawable
import com.lorreto.chat.R
import java.util.Locale

/**
 * Holds no fields, so each call to getFlag is independent of earlier calls and needs no setup.
 */
object CountryFlag {

    /**
     * Matching ignores case, so "US", "Us" and "us" all pick the same branch. Every input,
     * including null, ends with some resource id, so the only open outcome is how
     * ResourceUtils.getDrawable loads it.
     */
    fun getFlag(country: String?): Drawable {
        // Locale.US keeps the lowercasing independent of the device locale; under a Turkish
        // default locale, "IN".lowercase() would give a dotless ı and miss the "in" branch. A null
        // country makes the ?. call yield null, which no branch matches, so it lands in else, as
        // do longer codes such as "usa" or padded ones such as " us". New keys must be written in
        // lowercase, because an uppercase key could never equal the lowercased input.
        var flagRes = when (country?.lowercase(Locale.US)) {
            "ad" -> R.drawable.jk
            "ae" -> R.drawable.jl
            "af" -> R.drawable.jm
            "ag" -> R.drawable.jn
            "ai" -> R.drawable.jo
            "al" -> R.drawable.jp
            "am" -> R.drawable.jq
            "ao" -> R.drawable.jr
            "aq" -> R.drawable.js
            "ar" -> R.drawable.jt
            "at" -> R.drawable.ju
            "au" -> R.drawable.jv
            "aw" -> R.drawable.jw
            "az" -> R.drawable.jx
            "ba" -> R.drawable.jy
            "bb" -> R.drawable.jz
            "bd" -> R.drawable.k0
            "be" -> R.drawable.k1
            "bf" -> R.drawable.k2
            "bg" -> R.drawable.k3
            "bh" -> R.drawable.k4
            "bi" -> R.drawable.k5
            "bj" -> R.drawable.k6
            "bl" -> R.drawable.k7
            "bm" -> R.drawable.k8
            "bn" -> R.drawable.k9
            "bo" -> R.drawable.k_
            "br" -> R.drawable.ka
            "bs" -> R.drawable.kb
            "bt" -> R.drawable.kc
            "bw" -> R.drawable.kd
            "by" -> R.drawable.ke
            "bz" -> R.drawable.kf
            "ca" -> R.drawable.kg
            "cc" -> R.drawable.kh
            "cd" -> R.drawable.ki
            "cf" -> R.drawable.kj
            "cg" -> R.drawable.kk
            "ch" -> R.drawable.kl
            "ci" -> R.drawable.km
            "ck" -> R.drawable.kn
            "cl" -> R.drawable.ko
            "cm" -> R.drawable.kp
            "cn" -> R.drawable.kq
            "co" -> R.drawable.kr
            "cr" -> R.drawable.ks
            "cu" -> R.drawable.kt
            "cv" -> R.drawable.ku
            "cx" -> R.drawable.kv
            "cy" -> R.drawable.kw
            "cz" -> R.drawable.kx
            "de" -> R.drawable.ky
            "dj" -> R.drawable.kz
            "dk" -> R.drawable.l0
            "dm" -> R.drawable.l1
            "do" -> R.drawable.l2
            "dz" -> R.drawable.l3
            "ec" -> R.drawable.l4
            "ee" -> R.drawable.l5
            "eg" -> R.drawable.l6
            "er" -> R.drawable.l7
            "es" -> R.drawable.l8
            "et" -> R.drawable.l9
            "fi" -> R.drawable.l_
            "fj" -> R.drawable.la
            "fk" -> R.drawable.lb
            "fm" -> R.drawable.lc
            "fo" -> R.drawable.ld
            "fr" -> R.drawable.le
            "ga" -> R.drawable.lf
            "gb" -> R.drawable.lg
            "gd" -> R.drawable.lh
            "ge" -> R.drawable.li
            "gh" -> R.drawable.lj
            "gi" -> R.drawable.lk
            "gl" -> R.drawable.ll
            "gm" -> R.drawable.lm
            "gn" -> R.drawable.ln
            "gq" -> R.drawable.lo
            "gr" -> R.drawable.lp
            "gt" -> R.drawable.lq
            "gw" -> R.drawable.lr
            "gy" -> R.drawable.ls
            "hk" -> R.drawable.lt
            "hn" -> R.drawable.lu
            "hr" -> R.drawable.lv
            "ht" -> R.drawable.lw
            "hu" -> R.drawable.lx
            "id" -> R.drawable.ly
            "ie" -> R.drawable.lz
            "il" -> R.drawable.m0
            "im" -> R.drawable.m1
            "in" -> R.drawable.m2
            "iq" -> R.drawable.m3
            "ir" -> R.drawable.m4
            "is" -> R.drawable.m5
            "it" -> R.drawable.m6
            "jm" -> R.drawable.m7
            "jo" -> R.drawable.m8
            "jp" -> R.drawable.m9
            "kg" -> R.drawable.m_
            "kh" -> R.drawable.ma
            "ki" -> R.drawable.mb
            "km" -> R.drawable.mc
            "kn" -> R.drawable.md
            "kp" -> R.drawable.me
            "kr" -> R.drawable.mf
            "kw" -> R.drawable.mg
            "ky" -> R.drawable.mh
            "kz" -> R.drawable.mi
            "la" -> R.drawable.mj
            "lb" -> R.drawable.mk
            "lc" -> R.drawable.ml
            "li" -> R.drawable.mm
            "lk" -> R.drawable.mn
            "lr" -> R.drawable.mo
            "ls" -> R.drawable.mp
            "lt" -> R.drawable.mq
            "lu" -> R.drawable.mr
            "lv" -> R.drawable.ms
            "ly" -> R.drawable.mt
            "ma" -> R.drawable.mu
            "mc" -> R.drawable.mv
            "md" -> R.drawable.mw
            "me" -> R.drawable.mx
            "mg" -> R.drawable.my
            "mh" -> R.drawable.mz
            "mk" -> R.drawable.n0
            "ml" -> R.drawable.n1
            "mm" -> R.drawable.n2
            "mn" -> R.drawable.n3
            "mo" -> R.drawable.n4
            "mq" -> R.drawable.n5
            "mr" -> R.drawable.n6
            "ms" -> R.drawable.n7
            "mt" -> R.drawable.n8
            "mu" -> R.drawable.n9
            "mv" -> R.drawable.n_
            "mw" -> R.drawable.na
            "mx" -> R.drawable.nb
            "my" -> R.drawable.nc
            "mz" -> R.drawable.nd
            "na" -> R.drawable.ne
            "ng" -> R.drawable.nf
            "ni" -> R.drawable.ng
            "nl" -> R.drawable.nh
            "no" -> R.drawable.ni
            "np" -> R.drawable.nj
            "nr" -> R.drawable.nk
            "nu" -> R.drawable.nl
            "nz" -> R.drawable.nm
            "om" -> R.drawable.nn
            "pa" -> R.drawable.no
            "pe" -> R.drawable.np
            "pf" -> R.drawable.nq
            "pg" -> R.drawable.nr
            "ph" -> R.drawable.ns
            "pk" -> R.drawable.nt
            "pl" -> R.drawable.nu
            "pm" -> R.drawable.nv
            "pn" -> R.drawable.nw
            "pr" -> R.drawable.nx
            "ps" -> R.drawable.ny
            "pt" -> R.drawable.nz
            "pw" -> R.drawable.o0
            "py" -> R.drawable.o1
            "qa" -> R.drawable.o2
            "ro" -> R.drawable.o3
            "rs" -> R.drawable.o4
            "ru" -> R.drawable.o5
            "rw" -> R.drawable.o6
            "sa" -> R.drawable.o7
            "sb" -> R.drawable.o8
            "sc" -> R.drawable.o9
            "sd" -> R.drawable.o_
            "se" -> R.drawable.oa
            "sg" -> R.drawable.ob
            "sh" -> R.drawable.oc
            "si" -> R.drawable.od
            "sk" -> R.drawable.oe
            "sl" -> R.drawable.of
            "sm" -> R.drawable.og
            "sn" -> R.drawable.oh
            "so" -> R.drawable.oi
            "sr" -> R.drawable.oj
            "st" -> R.drawable.ok
            "sv" -> R.drawable.ol
            "sx" -> R.drawable.om
            "sy" -> R.drawable.on
            "sz" -> R.drawable.oo
            "tc" -> R.drawable.op
            "td" -> R.drawable.oq
            "tg" -> R.drawable.or
            "th" -> R.drawable.os
            "tj" -> R.drawable.ot
            "tk" -> R.drawable.ou
            "tl" -> R.drawable.ov
            "tm" -> R.drawable.ow
            "tn" -> R.drawable.ox
            "to" -> R.drawable.oy
            "tr" -> R.drawable.oz
            "tt" -> R.drawable.p1
            "tv" -> R.drawable.p2
            "tw" -> R.drawable.p3
            "tz" -> R.drawable.p4
            "ua" -> R.drawable.p5
            "ug" -> R.drawable.p6
            "us" -> R.drawable.p7
            "uy" -> R.drawable.p8
            "uz" -> R.drawable.p9
            "va" -> R.drawable.p_
            "vc" -> R.drawable.pa
            "ve" -> R.drawable.pb
            "vg" -> R.drawable.pc
            "vi" -> R.drawable.pd
            "vn" -> R.drawable.pe
            "vu" -> R.drawable.pf
            "wf" -> R.drawable.pg
            "ws" -> R.drawable.ph
            "ye" -> R.drawable.pi
            "za" -> R.drawable.pj
            "zm" -> R.drawable.pk
            "zw" -> R.drawable.pl
            else -> R.drawable.p0
        }
        // The id is resolved only after the branch is chosen, so each call loads exactly one
        // drawable. Typing the local as non-null Drawable means this method never hands null to
        // its caller.
        val drawable: Drawable = ResourceUtils.getDrawable(flagRes)
        return drawable
    }

}
