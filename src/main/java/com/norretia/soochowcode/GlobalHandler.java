/*
 * Process-wide singleton Handler that passes each incoming message to one registered listener and
 * ignores the message's contents. Each setHandlerListener call replaces the listener rather than
 * adding another.
 */
package com.norretia.soochowcode;

import android.os.Handler;
import android.os.Message;

public class GlobalHandler extends Handler {
    private HandlerListener handlerListener;

    /**
     * Holder idiom: the instance is created on the first call, using the Looper of the thread that
     * makes that call.
     */
    public static GlobalHandler getInstance() {
        return Holder.INSTANCE;
    }

   private static class Holder {
        private static final GlobalHandler INSTANCE = new GlobalHandler();
   }
    public interface HandlerListener {

        void handleMsg();

    }
     @Override
     public void handleMessage(Message msg) {
         super.handleMessage(msg);
         if (getHandlerListener() != null) handlerListener.handleMsg();
     }
     public HandlerListener getHandlerListener() {
         return handlerListener;
     }

     public void setHandlerListener(HandlerListener handlerListener) {
         this.handlerListener = handlerListener;
     }
}
