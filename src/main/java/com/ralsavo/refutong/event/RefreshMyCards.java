/*
 * Empty marker class with no fields or state, usable as an event whose type alone carries the
 * meaning.
 */
package com.ralsavo.refutong.event;

public class RefreshMyCards {

    public RefreshMyCards() {
    }
}
