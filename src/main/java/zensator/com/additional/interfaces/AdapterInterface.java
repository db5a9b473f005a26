/*
 * Lets an adapter expose its data list and accept added elements with a refresh flag.
 */
package zensator.com.additional.interfaces;

import java.util.List;

public interface AdapterInterface<X> {

    <X> List<X> getDataFromAdapter();

    <X> void addElementsToAdapter(List<X> list, boolean refresh);

}
