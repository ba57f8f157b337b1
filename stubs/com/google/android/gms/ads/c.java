// Stand-in for the ad request of the ads SDK, which is not served. It carries nothing.
package com.google.android.gms.ads;

public class c {

    // The request builder
    public static class a_2 {
        public c a() {
            return new c();
        }
    }
}
