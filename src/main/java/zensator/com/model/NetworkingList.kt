/*
 * Holds one page of networking people and groups, with its row range, total and invitation counts,
 * and inherits the members of ApiCall.APIError.
 */
package zensator.com.model

import zensator.com.network.ApiCall

class NetworkingList( var start_row : Int = 0,
                      var end_row : Int = 0,
                      var total_rows : Int = 0,
                      var invitations_received : Int = 0,
                      var invitations_sent : Int = 0,
                      var people : MutableList<NetworkingPerson>? = null,
                      var networking_groups : MutableList<NetworkingGroup>? = null) : ApiCall.APIError() {

}
