/*
 * Static helpers that take an a_2.a entry: the two value-returning ones give null, and the one
 * taking an ac.a builder leaves it untouched.
 */
package com.applovin.exoplayer2.g;

import com.android.tools.r8.annotations.SynthesizedClassV2;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.v;

@SynthesizedClassV2(kind = 8, versionHash = "b9fe669522e76a1913eadf452da56796d42e756f2af239d12ad6b753581fecaa")
public final class a$a$_CC {
    public static v $default$a(a_2.a entry) {
        return null;
    }

    public static void $default$a(a_2.a entry, ac.a builder) {
    }

    public static byte[] $default$b(a_2.a entry) {
        return null;
    }
}
