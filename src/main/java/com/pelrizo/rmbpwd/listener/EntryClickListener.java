/*
 * Callback that receives a password entry when it is clicked.
 */
package com.pelrizo.rmbpwd.listener;

import com.pelrizo.rmbpwd.model.PasswordEntry;

public interface EntryClickListener {

    void onEntryClick(PasswordEntry entry);

}
