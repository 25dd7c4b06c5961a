// Stand-in for the Google Mobile Ads request, which is not rebuilt here: the Builder makes an empty
// request for the stand-in AdView.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
