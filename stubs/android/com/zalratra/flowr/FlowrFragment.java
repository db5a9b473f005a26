// Part of the stand-in for the Flowr fragment router (library not served by any registry): what
// Flowr reads from the fragment on top to set the toolbar title.
package com.zalratra.flowr;

public interface FlowrFragment {
    String getTitle();
}
