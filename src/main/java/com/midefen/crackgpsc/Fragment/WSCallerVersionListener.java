/*
 * Callback interface that delivers one boolean result to its implementer.
 */
package com.midefen.crackgpsc.Fragment;

public interface WSCallerVersionListener {
    public void  onGetResponse(boolean onGetResponse);
}
