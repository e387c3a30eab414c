package com.garritia.rosewood;

public final class R$integer {
    /**
     * This is the resource id. The button count itself comes from Resources.getInteger.
     */
    public static final int abc_max_action_buttons = 2131361792;

    public R$integer() {
    }
}
