/*
 * Shows one row per chat document from a Firestore query. The base adapter, built from that query,
 * supplies the snapshot for each position. Each view holder converts the snapshot to a Chat and
 * fills in the patient name, latest text, update time and avatar. A tap on a row hands the
 * original snapshot back through the ChatItemListener given to the constructor.
 */
package com.zenlevio.homeopathy.kotlin.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.DocumentSnapshot;
import com.zenlevio.homeopathy.kotlin.commons.Gender;
import com.zenlevio.homeopathy.kotlin.commons.ListenableAdapter;
import com.zenlevio.homeopathy.kotlin.model.Chat;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;
import com.zenlevio.homoeopathy.R;

import app.ui.binding.ChatItemBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public class ChatAdapter extends ListenableAdapter<ChatAdapter.ChatViewHolder> {
    /**
     * One listener is shared by every row. bind passes it to each holder, so a tap reports that
     * row's own snapshot.
     */
    private final ChatItemListener listener;

    public ChatAdapter(Query query, ChatItemListener listener) {
        super(query);
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The holder is re-bound in full for whatever snapshot sits at this position, and this
        // includes its click listener, because RecyclerView reuses holders across positions.
        holder.bind(getSnapshot(position), listener);
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        ChatItemBinding binding = ChatItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "ChatItemBinding.inflate(….context), parent, false)");
        return new ChatViewHolder(binding);
    }

    public static final class ChatViewHolder extends RecyclerView.ViewHolder {
        private final ChatItemBinding binding;

        public ChatViewHolder(ChatItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * If toObject returns null, the method returns at once and resets nothing. A recycled row
         * then keeps whatever text, image and listener its previous bind left in it.
         */
        public final void bind(DocumentSnapshot snapshot, ChatItemListener listener) {
            Intrinsics.checkNotNullParameter(snapshot, "snapshot");
            Chat chat = snapshot.toObject(Chat.class);
            if (chat == null) {
                return;
            } else {
                TextView textView = binding.name;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.name");
                textView.setText(chat.getPatientName());
                textView = binding.lastMessage;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.lastMessage");
                textView.setText(chat.getLatestText());
                // The time is shown only when dateUpdated exists. Otherwise the view becomes
                // INVISIBLE rather than GONE, so it keeps its space in the layout. The pattern "dd
                // MMM, hh:mm aa" gives text such as "05 Mar, 02:30 PM".
                if (chat.getDateUpdated() != null) {
                    textView = binding.time;
                    Intrinsics.checkNotNullExpressionValue(textView, "binding.time");
                    textView.setVisibility(View.VISIBLE);
                    TextView timeView = binding.time;
                    Intrinsics.checkNotNullExpressionValue(timeView, "binding.time");
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    Date dateUpdated = chat.getDateUpdated();
                    Intrinsics.checkNotNull(dateUpdated);
                    long time = dateUpdated.getTime();
                    timeView.setText(dateUtils.formatDateWithPattern(new Date(time), "dd MMM, hh:mm aa"));
                } else {
                    TextView timeView = binding.time;
                    Intrinsics.checkNotNullExpressionValue(timeView, "binding.time");
                    timeView.setVisibility(View.INVISIBLE);
                }

                Number patientSex = chat.getPatientSex();
                // The man drawable is the default. Only a sex code that Gender.lookup maps to
                // FEMALE switches it to woman. A null code, an unknown code or any other gender
                // keeps the default.
                int imageId = R.drawable.man;
                if (patientSex != null) {
                    patientSex.intValue();

                    Integer patientSexCode = chat.getPatientSex();
                    Intrinsics.checkNotNull(patientSexCode);
                    Gender gender = Gender.lookup.fromCode(patientSexCode);
                    if (gender != null) {
                        switch (gender) {
                            case FEMALE:
                                imageId = R.drawable.woman;
                        }
                    }
                }

                ImageView image = binding.profileImage;
                Intrinsics.checkNotNullExpressionValue(image, "binding.profileImage");
                // The chosen drawable serves as the placeholder while the photo loads, and as the
                // image shown if the load fails.
                Glide.with(image.getContext()).load(chat.getPatientPhoto()).placeholder(imageId).error(imageId).into(binding.profileImage);
                // A new listener replaces the previous one on each bind, so it captures the
                // snapshot of this row and not that of an earlier position.
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        if (listener != null) {
                            listener.onChatSelected(snapshot);
                        }

                    }
                });
            }
        }
    }

    /**
     * The callback receives the snapshot itself rather than the converted Chat, so the document id
     * and raw fields are still available to the receiver.
     */
    public interface ChatItemListener {
        void onChatSelected(DocumentSnapshot snapshot);
    }
}
