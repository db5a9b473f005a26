/*
 * Callbacks reporting whether a map finished loading or failed to load.
 */
package zensator.com.fragments.map.library;

public interface MapViewListener {

    void onMapLoadSuccess();

    void onMapLoadFail();
}
