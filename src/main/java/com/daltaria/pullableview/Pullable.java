/*
 * Declares two boolean queries, canPullDown and canPullUp, for implementers to answer.
 */
package com.daltaria.pullableview;

public interface Pullable {
    boolean canPullDown();
    boolean canPullUp();
}
