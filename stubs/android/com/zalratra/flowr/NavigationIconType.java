// Stand-in for Flowr's NavigationIconType (library not served by any registry): the app names this
// type only as a ToolbarHandler parameter and passes no value of it.
package com.zalratra.flowr;

public enum NavigationIconType {
}
