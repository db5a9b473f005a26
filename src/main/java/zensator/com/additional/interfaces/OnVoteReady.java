/*
 * Callback that reports whether a vote was cast.
 */
package zensator.com.additional.interfaces;

public interface OnVoteReady {
    void onVote(boolean voted);
}
