// Stand-in for Flowr's FlowrDeepLinkInfo (library not served by any registry): the result type of
// FlowrDeepLinkHandler; the app reads no member of it.
package com.zalratra.flowr.internal;

public class FlowrDeepLinkInfo {
}
