/*
 * Callback that receives the password entry chosen for deletion.
 */
package com.pelrizo.rmbpwd.listener;

import com.pelrizo.rmbpwd.model.PasswordEntry;

public interface EntryDeleteListener {

    void deleteEntry(PasswordEntry entry);

}
