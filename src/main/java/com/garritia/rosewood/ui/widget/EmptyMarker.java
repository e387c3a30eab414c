/*
 * Package-private class that declares no fields, constructors or methods.
 */
package com.garritia.rosewood.ui.widget;

class EmptyMarker {
}
