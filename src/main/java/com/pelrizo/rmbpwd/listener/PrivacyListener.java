/*
 * Callbacks for the two answers to the privacy dialog; MainActivity implements both.
 */
package com.pelrizo.rmbpwd.listener;

public interface PrivacyListener {

    void onAgree();

    void onDisagree();

}
