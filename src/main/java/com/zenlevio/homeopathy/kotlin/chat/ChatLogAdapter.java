package com.zenlevio.homeopathy.kotlin.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.d0;
import com.google.firebase.firestore.j_2;
import com.zenlevio.homeopathy.kotlin.commons.ListenableAdapter;
import com.zenlevio.homeopathy.kotlin.model.ChatLog;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;

import app.ui.binding.ChatLogItemBinding;

import j.n.c.h_2;

import java.util.Date;

/**
 * Shows the messages of one chat. isOutgoing decides whose point of view the sender labels use.
 */
public class ChatLogAdapter extends ListenableAdapter<ChatLogAdapter.ChatLogViewHolder> {
    private final ChatLogAdapter.ChatLogListener listener;
    private final boolean isOutgoing;

    public ChatLogAdapter(d0 query, boolean isOutgoing, ChatLogAdapter.ChatLogListener listener) {
        super(query);
        h_2.e(query, "query");
        h_2.e(listener, "listener");
        this.isOutgoing = isOutgoing;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ChatLogAdapter.ChatLogViewHolder holder, int position) {
        h_2.e(holder, "holder");
        holder.bind(getSnapshot(position), listener, isOutgoing);
    }

    @Override
    public ChatLogAdapter.ChatLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        h_2.e(parent, "parent");
        ChatLogItemBinding binding = ChatLogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        h_2.d(binding, "ChatLogItemBinding.infla….context), parent, false)");
        return new ChatLogAdapter.ChatLogViewHolder(binding);
    }

    public interface ChatLogListener {
        void onVoiceClick(ChatLog log);
    }

    public static final class ChatLogViewHolder extends RecyclerView.ViewHolder {
        private final ChatLogItemBinding binding;

        public ChatLogViewHolder(ChatLogItemBinding binding) {
            super(binding.getRoot());
            h_2.e(binding, "binding");
            this.binding = binding;
        }

        /**
         * Rows whose snapshot does not map to ChatLog are left as previously bound.
         */
        public final void bind(j_2 snapshot, ChatLogAdapter.ChatLogListener listener, boolean isOutgoing) {
            h_2.e(snapshot, "snapshot");
            ChatLog log = snapshot.i(ChatLog.class);
            if (log == null) {
                return;
            } else {
                String postedByText;
                // postedBy 1 means the clinic side. In outgoing mode it is labelled with the
                // clinic name and anything else is "You"; otherwise 1 is "You" and anything else
                // is "Patient".
                if (isOutgoing) {
                    TextView textView = binding.postedBy;
                    h_2.d(textView, "binding.postedBy");
                    if (log.getPostedBy() == 1) {
                        postedByText = "Greenleaf Clinic";
                    } else {
                        postedByText = "You";
                    }

                    textView.setText(postedByText);
                } else {
                    TextView postedByView = binding.postedBy;
                    h_2.d(postedByView, "binding.postedBy");
                    if (log.getPostedBy() == 1) {
                        postedByText = "You";
                    } else {
                        postedByText = "Patient";
                    }

                    postedByView.setText(postedByText);
                }

                // Type 0 is text and type 2 is voice. Any other type changes neither view, so a
                // recycled row keeps its earlier visibility and text.
                switch (log.getDataType()) {
                    case 0:
                        TextView messageView = binding.msgText;
                        h_2.d(messageView, "binding.msgText");
                        messageView.setVisibility(View.VISIBLE);
                        LinearLayout voiceView = binding.voiceLay;
                        h_2.d(voiceView, "binding.voiceLay");
                        voiceView.setVisibility(View.GONE);
                        TextView messageTextView = binding.msgText;
                        h_2.d(messageTextView, "binding.msgText");
                        messageTextView.setText(log.getText());
                        break;
                    case 2:
                        TextView hiddenMessageView = binding.msgText;
                        h_2.d(hiddenMessageView, "binding.msgText");
                        hiddenMessageView.setVisibility(View.GONE);
                        LinearLayout shownVoiceView = binding.voiceLay;
                        h_2.d(shownVoiceView, "binding.voiceLay");
                        shownVoiceView.setVisibility(View.VISIBLE);
                        // Only voice rows get this click listener, and it is never cleared. A
                        // recycled row that turns into a text row still has it, but the voice
                        // layout is hidden.
                        binding.voiceLay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                if (listener != null) {
                                    listener.onVoiceClick(log);
                                }

                            }
                        });
                        break;
                }

                // A missing date hides the time view but keeps its space, the same as in
                // ChatAdapter.
                if (log.getDateAdded() != null) {
                    TextView timeView = binding.time;
                    h_2.d(timeView, "binding.time");
                    timeView.setVisibility(View.VISIBLE);
                    TextView timeTextView = binding.time;
                    h_2.d(timeTextView, "binding.time");
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    Date dateAdded = log.getDateAdded();
                    h_2.c(dateAdded);

                    long time = dateAdded.getTime();
                    timeTextView.setText(dateUtils.formatDateWithPattern(new Date(time), "dd MMM, hh:mm aa"));
                } else {
                    TextView hiddenTimeView = binding.time;
                    h_2.d(hiddenTimeView, "binding.time");
                    hiddenTimeView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
