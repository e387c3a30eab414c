package com.garritia.rosewood;

public final class R$menu {
    /**
     * The id passed to MenuInflater.inflate. Its type byte is 0x0D, giving 0x7F0D0000.
     */
    public static final int menu_main = 2131558400;

    public R$menu() {
    }
}
