// Stands in for the image loader's display options (none are used).
package com.b.a.a.a;

public class b {
}
