/*
 * Declares one callback, DeleteCom, taking an id and a uid.
 */
package com.ixnovel.mobile;

public interface DeleteComment {
    public void DeleteCom(String id, String uid);
}
