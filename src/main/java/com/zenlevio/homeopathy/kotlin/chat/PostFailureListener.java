package com.zenlevio.homeopathy.kotlin.chat;

import android.widget.ImageView;

import com.google.android.gms.tasks.OnFailureListener;
import com.zenlevio.homeopathy.kotlin.util.ToastHelper;

import com.zenlevio.homoeopathy.R;

/**
 * Reports a failed chatlog write and makes the send button clickable again. The summary document
 * has already been updated at this point.
 */
final class PostFailureListener implements OnFailureListener {
   final PostMessageListener listener;

   PostFailureListener(PostMessageListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onFailure(Exception it) {
      ToastHelper.instance.showLongToast("Something went wrong", this.listener.activity);
      ((ImageView) this.listener.activity.findCachedView(R.id.send)).setClickable(true);
   }
}
