/*
 * Renders the message log of one conversation, one row per log document from a Firestore query.
 * The base adapter supplies each position's snapshot, and the holder converts it to a ChatLog. The
 * holder labels the sender relative to the viewing side given by isOutgoing. It then shows either
 * the message text or a tappable voice block, together with the time the entry was added. A tap on
 * a voice block passes the ChatLog to the ChatLogListener.
 */
package com.zenlevio.homeopathy.kotlin.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.DocumentSnapshot;
import com.zenlevio.homeopathy.kotlin.commons.ListenableAdapter;
import com.zenlevio.homeopathy.kotlin.model.ChatLog;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;

import app.ui.binding.ChatLogItemBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public class ChatLogAdapter extends ListenableAdapter<ChatLogAdapter.ChatLogViewHolder> {
    private final ChatLogAdapter.ChatLogListener listener;
    /**
     * This flag is fixed for the adapter's lifetime. It decides how the postedBy code is labelled
     * in every row, so one adapter instance serves one side of the conversation.
     */
    private final boolean isOutgoing;

    public ChatLogAdapter(Query query, boolean isOutgoing, ChatLogAdapter.ChatLogListener listener) {
        super(query);
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.isOutgoing = isOutgoing;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ChatLogAdapter.ChatLogViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Every holder receives the same listener and the same isOutgoing flag. Only the snapshot
        // differs by position.
        holder.bind(getSnapshot(position), listener, isOutgoing);
    }

    @Override
    public ChatLogAdapter.ChatLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ChatLogItemBinding binding = ChatLogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // attachToParent is false because RecyclerView attaches the row itself.
        Intrinsics.checkNotNullExpressionValue(binding, "ChatLogItemBinding.infla….context), parent, false)");
        return new ChatLogAdapter.ChatLogViewHolder(binding);
    }

    public interface ChatLogListener {
        void onVoiceClick(ChatLog log);
    }

    public static final class ChatLogViewHolder extends RecyclerView.ViewHolder {
        private final ChatLogItemBinding binding;

        public ChatLogViewHolder(ChatLogItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * If toObject returns null, the method returns without touching the views. A recycled
         * holder then keeps the content of its previous bind.
         */
        public final void bind(DocumentSnapshot snapshot, ChatLogAdapter.ChatLogListener listener, boolean isOutgoing) {
            Intrinsics.checkNotNullParameter(snapshot, "snapshot");
            ChatLog log = snapshot.toObject(ChatLog.class);
            if (log == null) {
                return;
            } else {
                String postedByText;
                // postedBy code 1 marks the other party of the two sides named here. With
                // isOutgoing true, code 1 shows the fixed organisation name and every other code
                // shows "You". With isOutgoing false, code 1 shows "You" and every other code
                // shows "Patient". For example, code 0 with isOutgoing false reads "Patient".
                if (isOutgoing) {
                    TextView textView = binding.postedBy;
                    Intrinsics.checkNotNullExpressionValue(textView, "binding.postedBy");
                    if (log.getPostedBy() == 1) {
                        postedByText = "Greenleaf Clinic";
                    } else {
                        postedByText = "You";
                    }

                    textView.setText(postedByText);
                } else {
                    TextView postedByView = binding.postedBy;
                    Intrinsics.checkNotNullExpressionValue(postedByView, "binding.postedBy");
                    if (log.getPostedBy() == 1) {
                        postedByText = "You";
                    } else {
                        postedByText = "Patient";
                    }

                    postedByView.setText(postedByText);
                }

                // Only data types 0 (text) and 2 (voice) set visibility. Any other value leaves
                // messageText and voiceLayout as a previous bind of this recycled holder set them.
                // Each handled case sets both views, because a reused row may have shown the other
                // kind.
                switch (log.getDataType()) {
                    case 0:
                        TextView messageView = binding.messageText;
                        Intrinsics.checkNotNullExpressionValue(messageView, "binding.messageText");
                        messageView.setVisibility(View.VISIBLE);
                        LinearLayout voiceView = binding.voiceLayout;
                        Intrinsics.checkNotNullExpressionValue(voiceView, "binding.voiceLayout");
                        voiceView.setVisibility(View.GONE);
                        TextView messageTextView = binding.messageText;
                        Intrinsics.checkNotNullExpressionValue(messageTextView, "binding.messageText");
                        // For text rows the voice block is GONE, so a voice listener left over
                        // from an earlier bind cannot be reached.
                        messageTextView.setText(log.getText());
                        break;
                    case 2:
                        TextView hiddenMessageView = binding.messageText;
                        Intrinsics.checkNotNullExpressionValue(hiddenMessageView, "binding.messageText");
                        hiddenMessageView.setVisibility(View.GONE);
                        LinearLayout shownVoiceView = binding.voiceLayout;
                        Intrinsics.checkNotNullExpressionValue(shownVoiceView, "binding.voiceLayout");
                        shownVoiceView.setVisibility(View.VISIBLE);
                        // The listener is reattached on every voice bind, so it captures this
                        // row's ChatLog and not one from a position the holder showed before.
                        binding.voiceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                if (listener != null) {
                                    // The log passed here is the object converted in this bind,
                                    // not a fresh read of the snapshot.
                                    listener.onVoiceClick(log);
                                }

                            }
                        });
                        break;
                }

                // The timestamp uses the same pattern as the chat list, for example "05 Mar, 02:30
                // PM". Without a dateAdded, the view goes INVISIBLE but keeps its space in the
                // row.
                if (log.getDateAdded() != null) {
                    TextView timeView = binding.time;
                    Intrinsics.checkNotNullExpressionValue(timeView, "binding.time");
                    timeView.setVisibility(View.VISIBLE);
                    TextView timeTextView = binding.time;
                    Intrinsics.checkNotNullExpressionValue(timeTextView, "binding.time");
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    Date dateAdded = log.getDateAdded();
                    Intrinsics.checkNotNull(dateAdded);

                    long time = dateAdded.getTime();
                    timeTextView.setText(dateUtils.formatDateWithPattern(new Date(time), "dd MMM, hh:mm aa"));
                } else {
                    TextView hiddenTimeView = binding.time;
                    Intrinsics.checkNotNullExpressionValue(hiddenTimeView, "binding.time");
                    hiddenTimeView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
