/*
 * Single-method contract that maps a non-null Intent to deep-link info, which may be null.
 */
package com.zalratra.flowr.internal;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface FlowrDeepLinkHandler {
    @Nullable
    FlowrDeepLinkInfo getDeepLinkInfoForIntent(@NonNull Intent intent);
}
