// Stand-in for the Appodeal ad SDK, which no registry serves: the called members only.
package com.appodeal.ads;

public interface NativeAd {
}
