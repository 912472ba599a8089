/*
 * Empty event class with no state; HomeActivity's subscriber reloads its card list whenever one is
 * posted.
 */
package com.ralsavo.refutong.event;

public class RefreshHomeCards {

    public RefreshHomeCards() {
    }
}
