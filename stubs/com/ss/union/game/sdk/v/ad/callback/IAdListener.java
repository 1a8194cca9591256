// Stand-in for the ad SDK's ad listener (the ad service is not rebuilt).
package com.ss.union.game.sdk.v.ad.callback;

public interface IAdListener {
    void onError(int code, String msg);

    void onSuccess(int type);
}
