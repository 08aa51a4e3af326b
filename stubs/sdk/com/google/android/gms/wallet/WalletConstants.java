// Stand-in for play-services-wallet com.google.android.gms.wallet.WalletConstants (the real SDK can't be had here).
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
