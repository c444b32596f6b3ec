/*
 * A Handler that keeps a reference to the view; its handleMessage is empty, so any message sent to
 * it is dropped.
 */
package com.renrolia.hamradio;

import android.os.Handler;
import android.os.Message;

/* package */ final class ViewHandler extends Handler
{
    private ActivityView view;
    
    /* package */ ViewHandler( ActivityView view ) {this.view = view;}
    
    @Override public final void handleMessage( Message msg ) {}
}
