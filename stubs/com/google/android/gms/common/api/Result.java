/* Stand-in for Google Play services' Result: what an asynchronous call answers. */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
