package com.garritia.rosewood;

public final class R$raw {
    /**
     * Read it with Resources.openRawResource. The id is 0x7F050000, type 0x05.
     */
    public static final int libarm = 2131034112;

    public R$raw() {
    }
}
