// Stand-in for an internal type of the AppLovin SDK, named by com/applovin/exoplayer2/g/a$a$_CC.java (bare type).
package com.applovin.exoplayer2;

public class v {
}
