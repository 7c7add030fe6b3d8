package com.ai.vpn;

public final class R {
    private R(){}

    public static final class raw {
        private raw(){}
        public static final int ca=2131689474;
        public static final int csvpn=2131689475;
    }

    public static final class string {
        private string(){}
        public static final int app_name=2131755061;
    }
}
