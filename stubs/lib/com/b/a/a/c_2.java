// Stands in for the image loader's "loaded from" source.
package com.b.a.a;

public enum c_2 {
    NETWORK
}
