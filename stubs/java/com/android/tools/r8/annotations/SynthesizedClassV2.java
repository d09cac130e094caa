// Stand-in for R8's marker annotation com.android.tools.r8.annotations.SynthesizedClassV2 (no served
// package holds it), used by com/applovin/exoplayer2/g/a$a$_CC.java.
package com.android.tools.r8.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SynthesizedClassV2 {
    int kind();

    String versionHash();
}
