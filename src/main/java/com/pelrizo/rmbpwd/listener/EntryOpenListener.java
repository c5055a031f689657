/*
 * Callback that receives the password entry chosen to be opened.
 */
package com.pelrizo.rmbpwd.listener;

import com.pelrizo.rmbpwd.model.PasswordEntry;

public interface EntryOpenListener {

    void onEntryOpen(PasswordEntry entry);

}
