package com.zenlevio.homeopathy.kotlin.chat;

import com.google.android.gms.tasks.OnFailureListener;
import com.zenlevio.homeopathy.kotlin.util.ToastHelper;

/**
 * Reports a failed chatlog write. The summary document has already been updated at this point.
 */
final class PostFailureListener implements OnFailureListener {
   final PostMessageListener listener;

   PostFailureListener(PostMessageListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onFailure(Exception it) {
      ToastHelper.instance.showLongToast("Something went wrong", this.listener.activity);
   }
}
